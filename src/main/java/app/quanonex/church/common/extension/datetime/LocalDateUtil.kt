/*
 * `LocalDate` counterparts: ISO printing, same-day checks against the shared current-date getters,
 * end-of-day conversion and lenient string parsing.
 */
package app.quanonex.church.common.extension.datetime

import org.joda.time.DateTime
import org.joda.time.LocalDate

fun LocalDate.getIsoString(): String = ISO_DATE_FORMATTER.print(this)

val LocalDate.isToday: Boolean
    get() {
        return this == today
    }

val LocalDate.isTomorrow: Boolean
    get() {
        return this == tomorrow
    }

val LocalDate.isYesterday: Boolean
    get() {
        return this == yesterday
    }

fun LocalDate.toDateTimeAtEndOfDay(): DateTime {
    // Starts at the start of day in the default zone, then moves to its last millisecond.
    return toDateTimeAtStartOfDay().withTime(23, 59, 59, 999)
}

/**
 * Parses a full ISO date-time and keeps only the date; on failure it returns null without logging.
 */
fun String.toLocalDate(): LocalDate? {
    return try {
        DateTime.parse(this).toLocalDate()
    } catch (iae: IllegalArgumentException) {
        null
    }
}
