/*
 * Joins a liker's first and last name with one space.
 */
@file:JvmName("LikeOnPostNotificationPayloadKt")

package app.quanonex.church.notifications.push.payloads

val LikeCreator.name get() = "${firstName} ${lastName}"
