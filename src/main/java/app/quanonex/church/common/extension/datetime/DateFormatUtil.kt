package app.quanonex.church.common.extension.datetime

import android.content.Context
import android.text.format.DateUtils
import org.joda.time.DateTime
import org.joda.time.Duration
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import java.text.SimpleDateFormat
import java.util.Locale
import android.text.format.DateFormat as AndroidDateFormat

/** yyyy-MM-dd'T'HH:mm:ss.SSSZZ, e.g. 2024-05-01T23:59:59.999+02:00. */
val ISO_DATE_TIME_FORMATTER: DateTimeFormatter = ISODateTimeFormat.dateTime()

/** yyyy-MM-dd. */
val ISO_DATE_FORMATTER: DateTimeFormatter = ISODateTimeFormat.date()

fun getNow(): DateTime = now

// - Styles that follow the user's locale and 12/24 hour setting

fun LocalDate.toShortStyleString(context: Context): String =
    AndroidDateFormat.getDateFormat(context).format(toDate())

fun LocalDate.toMediumStyleString(context: Context): String =
    AndroidDateFormat.getMediumDateFormat(context).format(toDate())

fun LocalDate.toLongStyleString(context: Context): String =
    AndroidDateFormat.getLongDateFormat(context).format(toDate())

/**
 * Today's date only supplies a day for the conversion; only the time fields are printed.
 */
fun LocalTime.toShortStyleString(context: Context): String =
    AndroidDateFormat.getTimeFormat(context).format(toDateTimeToday().toDate())

/**
 * "start - end", both in the short time style.
 */
fun ClosedRange<LocalTime>.localTimeRangeToShortStyleString(context: Context): String =
    "${start.toShortStyleString(context)} - ${endInclusive.toShortStyleString(context)}"

/**
 * Formats with android.text.format.DateUtils flags (e.g. FORMAT_SHOW_DATE or FORMAT_SHOW_YEAR).
 */
fun LocalDate.format(context: Context, flags: Int): String =
    DateUtils.formatDateTime(context, toDateTimeAtStartOfDay().millis, flags)

// - Fixed layouts, in the locale's own order and names of the given fields

private fun LocalDate.formatWithSkeleton(skeleton: String): String {
    // The same locale picks both the pattern and the month and weekday names, so names and order
    // agree.
    val locale = Locale.getDefault()
    // getBestDateTimePattern reorders the skeleton's fields and adds the locale's separators, so
    // only the set of fields is fixed, not their order.
    return SimpleDateFormat(AndroidDateFormat.getBestDateTimePattern(locale, skeleton), locale).format(toDate())
}

/** Weekday, day and month, e.g. "Wednesday 1 May". */
fun LocalDate.toEventSectionStyleString(): String = formatWithSkeleton("EEEEdMMMM")

/** Weekday, day, month and year, e.g. "Wednesday 1 May 2024". */
fun LocalDate.toEventSectionStyleStringWithYear(): String = formatWithSkeleton("EEEEdMMMMyyyy")

/** Day and month without the weekday, e.g. "1 May". */
fun LocalDate.toEventSectionStyleStringWithoutDay(): String = formatWithSkeleton("dMMMM")

/** Abbreviated weekday, day, month and year, e.g. "Wed 1 May 2024". */
fun LocalDate.toEventDetailStyleString(): String = formatWithSkeleton("EEEdMMMMyyyy")

/** Day, month and year, e.g. "1 May 2024". */
fun LocalDate.toGivingDirectDebitDateStyleString(): String = formatWithSkeleton("dMMMMyyyy")

/** Day, abbreviated month and year, e.g. "1 May 2024". */
fun LocalDate.toNotificationCreatedAtStyleString(): String = formatWithSkeleton("dMMMyyyy")

/**
 * A media duration as m:ss, or h:mm:ss from one hour on, e.g. 75 seconds gives "1:15".
 */
fun Duration.formatPeriod(): String {
    // standardSeconds drops the milliseconds, so 59.9 seconds shows as "0:59".
    val seconds = standardSeconds
    return if (seconds >= 3600) {
        // For example, 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, so "1:02:05".
        // Locale.ROOT keeps the digits ASCII in every locale.
        String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    } else {
        // Minutes are neither padded nor capped below an hour, so 600 seconds gives "10:00".
        String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
    }
}
