/*
 * `LocalTime` versions of the `DateTime` hour helpers.
 */
package app.quanonex.church.common.extension.datetime

import org.joda.time.LocalTime

val LocalTime.millisOfHour: Int
    get() = minuteOfHour * 60000 + secondOfMinute * 1000 + millisOfSecond

/**
 * `LocalTime` wraps at midnight, so 23:30 rounds up to 00:00.
 */
fun LocalTime.roundUpToNearestHour(): LocalTime {
    return plusHours(if (millisOfHour == 0) 0 else 1)
        .withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0)
}
