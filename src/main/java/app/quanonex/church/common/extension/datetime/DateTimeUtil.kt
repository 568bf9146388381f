/*
 * Extension helpers on Joda `DateTime`: current-date values, ISO printing and parsing, end-of-day
 * and hour rounding, and a relative "created at" label. The `today`, `tomorrow` and `yesterday`
 * getters feed the `LocalDate` same-day checks that the `DateTime` checks delegate to.
 */
package app.quanonex.church.common.extension.datetime

import android.content.Context

import app.quanonex.church.R

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Hours
import org.joda.time.LocalDate
import org.joda.time.Minutes
import org.joda.time.format.ISODateTimeFormat

/**
 * A getter, so each read takes the current system date rather than a value fixed when first used.
 */
val today: LocalDate
    get() = LocalDate.now()

val tomorrow: LocalDate
    get() = today.plusDays(1)

val yesterday: LocalDate
    get() = today.minusDays(1)

val now: DateTime
    get() = DateTime.now()

fun DateTime.getIsoString(): String = ISO_DATE_TIME_FORMATTER.print(this)

fun DateTime.getEndOfDay(): DateTime = withTime(23, 59, 59, 999)

val DateTime.isToday: Boolean
    get() = toLocalDate().isToday

val DateTime.isTomorrow: Boolean
    get() = toLocalDate().isTomorrow

val DateTime.isYesterday: Boolean
    get() = toLocalDate().isYesterday

/**
 * Milliseconds past the top of the hour, e.g. 10:15:30.250 gives 15*60000 + 30*1000 + 250 =
 * 930250.
 */
val DateTime.millisOfHour: Int
    get() = minuteOfHour * 60000 + secondOfMinute * 1000 + millisOfSecond

/**
 * Only an exact hour stays put: 10:00:00.000 returns itself, while 10:00:00.001 becomes
 * 11:00:00.000.
 */
fun DateTime.roundUpToNearestHour(): DateTime {
    return plusHours(if (millisOfHour == 0) 0 else 1)
        .withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
}

fun String.toDateTime(): DateTime? {
    return try {
        DateTime.parse(this, ISODateTimeFormat.dateTimeParser())
    } catch (iae: IllegalArgumentException) {
        iae.printStackTrace()
        // Malformed input yields null instead of throwing.
        null
    }
}

// Relative description for the last week, a formatted date beyond that.
fun DateTime.toCreatedAtString(context: Context): String? {
    val now = DateTime.now()
    // Each count is in whole units, truncated, and a future time gives negatives that fall through
    // to the "just placed" text.
    val days = Days.daysBetween(this, now).days
    val hours = Hours.hoursBetween(this, now).hours
    val minutes = Minutes.minutesBetween(this, now).minutes
    return when {
        // More than 7 means 8 or more whole days, so exactly 7 days still reads "7 days ago".
        days > 7 -> toLocalDate()?.toNotificationCreatedAtStyleString()
        days > 0 -> context.getString(R.string.placed_days_ago, days)
        hours > 0 -> context.getString(R.string.placed_hours_ago, hours)
        minutes > 0 -> context.getString(R.string.placed_minutes_ago, minutes)
        else -> context.getString(R.string.just_placed)
    }
}
