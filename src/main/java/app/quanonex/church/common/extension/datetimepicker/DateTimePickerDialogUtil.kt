/*
 * Adds chainable extensions to the material date and time picker dialogs. Each one applies one
 * option and returns the same dialog, so calls can be strung together before the dialog is shown.
 * The listener wrappers turn the raw numbers the dialog reports into Joda LocalDate or LocalTime
 * values for a lambda. Date bounds become GregorianCalendar values, and time options become
 * Timepoint values.
 */
package app.quanonex.church.common.extension.datetimepicker

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

/** Extension methods on the DateTimePickers' Date- and TimePickerDialogs,
 *  so that callbacks can be added as lambdas and the dialogs can be configured fluently.
 */

// region DatePickerDialog

fun DatePickerDialog.onDateSet(callback: (LocalDate) -> Unit): DatePickerDialog {
    // The dialog reports a zero-based month
    setOnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        callback(LocalDate(year, monthOfYear + 1, dayOfMonth))
    }
    return this
}

fun DatePickerDialog.title(title: String): DatePickerDialog {
    setTitle(title)
    return this
}

fun DatePickerDialog.positiveButtonTitle(resourceId: Int): DatePickerDialog {
    setOkText(resourceId)
    return this
}

fun DatePickerDialog.vibrateOnChange(enable: Boolean): DatePickerDialog {
    vibrate(enable)
    return this
}

fun DatePickerDialog.range(min: LocalDate? = null, max: LocalDate? = null): DatePickerDialog {
    // A null bound leaves that side open. For example, range(max = today) keeps the minimum at
    // year 0 and caps the dates at the start of today.
    val dtMin: DateTime = min?.toDateTimeAtStartOfDay() ?: DISTANT_PAST
    this.minDate = dtMin.toGregorianCalendar()
    val dtMax: DateTime = max?.toDateTimeAtStartOfDay() ?: DISTANT_FUTURE
    this.maxDate = dtMax.toGregorianCalendar()
    return this
}

fun DatePickerDialog.firstDayOfWeek(startOfWeek: Int): DatePickerDialog {
    firstDayOfWeek = startOfWeek
    return this
}

// endregion

// region TimePickerDialog

fun TimePickerDialog.title(title: String): TimePickerDialog {
    setTitle(title)
    return this
}

fun TimePickerDialog.onTimeSet(callback: (LocalTime) -> Unit): TimePickerDialog {
    setOnTimeSetListener { _, hourOfDay, minute, _ ->
        callback(LocalTime(hourOfDay, minute))
    }
    return this
}

fun TimePickerDialog.vibrateOnChange(enable: Boolean): TimePickerDialog {
    vibrate(enable)
    return this
}

/**
 * Builds every selectable time on a grid, and each step must be positive or the range throws. For
 * example, interval(minutes = 15) gives 24 hours × minutes 0, 15, 30, 45 × second 0 only, which is
 * 96 times.
 */
fun TimePickerDialog.interval(hours: Int = 1, minutes: Int = 60, seconds: Int = 60): TimePickerDialog {
    val array = ArrayList<Timepoint>()
    for (h in 0..23 step hours) {
        for (m in 0..59 step minutes) {
            for (s in 0..59 step seconds) {
                array.add(Timepoint(h, m, s))
            }
        }
    }
    setSelectableTimes(array.toTypedArray())
    // The default step of 60 yields only second 0, so seconds are shown only for steps from 1 to
    // 59.
    val showSeconds = seconds in 1..59
    enableSeconds(showSeconds)

    return this
}

fun TimePickerDialog.range(min: LocalTime, max: LocalTime): TimePickerDialog {
    setMinTime(min)
    setMaxTime(max)
    return this
}

/**
 * Unpacks a Kotlin range such as from..to into the two-argument overload, and both ends are
 * inclusive.
 */
fun TimePickerDialog.range(range: ClosedRange<LocalTime>): TimePickerDialog =
    this.range(range.start, range.endInclusive)

fun DatePickerDialog.range(range: ClosedRange<LocalDate>): DatePickerDialog =
    this.range(range.start, range.endInclusive)

/** Tries to set a minTime; without a value the start of the day is used. */
fun TimePickerDialog.setMinTime(min: LocalTime?): TimePickerDialog {
    // This goes to the dialog's own setMinTime(Timepoint), not back to this extension, because the
    // argument type differs.
    val time: Timepoint = (min ?: LocalTime(0, 0, 0)).toTimePoint()
    setMinTime(time)
    return this
}

/** Tries to set a maxTime; without a value the end of the day is used. */
fun TimePickerDialog.setMaxTime(max: LocalTime?): TimePickerDialog {
    // The fallback is the last whole second of the day.
    val time: Timepoint = (max ?: LocalTime(23, 59, 59)).toTimePoint()
    setMaxTime(time)
    return this
}

// endregion

val DISTANT_PAST: DateTime = DateTime.parse("0000-01-01T00:00:00")
val DISTANT_PAST_IN_SQL: DateTime = DateTime.parse("1753-01-01T12:00:00")
val DISTANT_FUTURE: DateTime = DateTime.parse("9999-12-31T23:59:59")

/**
 * Milliseconds are dropped, since only hour, minute and second reach the Timepoint.
 */
fun LocalTime.toTimePoint(): Timepoint {
    return Timepoint(hourOfDay, minuteOfHour, secondOfMinute)
}
