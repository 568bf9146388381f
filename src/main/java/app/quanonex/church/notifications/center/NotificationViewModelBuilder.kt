/*
 * Turns pending app access requests, group access requests and a page of notifications into one
 * flat list of row models for the notification center. The public build method adds rows in a
 * fixed order: the app request summary, then the group request summary, then the time-span
 * sections, then an optional loading row. Each section is a header followed by its notifications.
 * The private helper picks the sections by comparing each creation time with today, the start of
 * the day six days ago and the start of the day one month ago. Nothing is kept between calls.
 */
package app.quanonex.church.notifications.center

import app.quanonex.church.common.extension.datetime.getNow
import app.quanonex.church.common.extension.datetime.isToday
import app.quanonex.church.group.GroupWithAccessRequests
import app.quanonex.church.notifications.Notification
import app.quanonex.church.user.MinimalUser

class NotificationViewModelBuilder {

    companion object {

        fun build(
            unapprovedUsers: List<MinimalUser>,
            groupsWithAccessRequests: List<GroupWithAccessRequests>,
            notifications: List<Notification>,
            nextFrom: String?,
            signedInUserId: String
        ): List<NotificationViewModel> {

            // With nothing to show, the caller gets an empty list and no loading row, even when
            // nextFrom is set.
            if (unapprovedUsers.isEmpty() && groupsWithAccessRequests.isEmpty()
                && notifications.isEmpty()
            ) return listOf()

            var models = listOf<NotificationViewModel>()

            if (unapprovedUsers.isNotEmpty()) {
                val model = listOf(
                    AppAccessRequestsNotificationViewModel(
                        numberOfUnapprovedUsers = unapprovedUsers.size,
                        hasGroupAccessRequests = groupsWithAccessRequests.isNotEmpty()
                    )
                )
                // Models is still empty here, so this row is always first when present.
                models = model + models
            }

            if (groupsWithAccessRequests.isNotEmpty()) {
                // Adds every group's members into one list and takes its size, so a user waiting
                // on two groups counts twice: two groups with 3 and 2 members give 5.
                val requestCount = groupsWithAccessRequests
                    .fold(mutableListOf<MinimalUser>()) { acc, entry ->
                        acc.addAll(entry.members)
                        acc
                    }.size
                val model = listOf(
                    GroupAccessRequestsNotificationViewModel(
                        numberOfAccessRequests = requestCount,
                        hasAppAccessRequests = unapprovedUsers.isNotEmpty()
                    )
                )
                models = models + model
            }

            if (notifications.isNotEmpty()) {

                val timeSpanModels = getNotificationsByTimeSpan(notifications).map { (timeSpan, items) ->

                    val header = listOf(TimeSpanNotificationViewModel(timeSpan))

                    // A section with one notification gets both flags true; with three, only index
                    // 0 is first and only index 2 is last.
                    val rows = items.mapIndexed { index, notification ->

                        DefaultNotificationViewModel(
                            notification = notification,
                            signedInUserId = signedInUserId,
                            isFirstInSection = index == 0,
                            isLastInSection = index == items.size - 1
                        )
                    }

                    header + rows
                }.flatten()

                models = models + timeSpanModels

                // The loading row with its paging cursor goes last, and only after notification
                // rows, so an empty notification page never asks for more.
                if (nextFrom != null) {

                    models = models.plus(
                        LoadingNotificationViewModel(
                            nextFrom = nextFrom
                        )
                    )
                }
            }

            return models
        }

        /**
         * Returns at most two sections: one main section from the first matching rule, then an
         * EARLIER section for the older rest. Because mapOf and plus keep insertion order, the
         * main section always comes before EARLIER.
         */
        private fun getNotificationsByTimeSpan(
            notifications: List<Notification>
        ): Map<NotificationTimeSpan, List<Notification>> {

            var mapped = mapOf<NotificationTimeSpan, List<Notification>>()
            val countAll = notifications.size

            val todayNotifications = notifications.filter {
                it.createdAt.isToday
            }
            val earlierThanTodayNotifications = notifications.filter {
                !it.createdAt.isToday
            }
            val countToday = todayNotifications.size
            val countEarlierThanToday = earlierThanTodayNotifications.size

            val now = getNow()
            // Start of the day six days back, so the week window covers today plus the six days
            // before. The comparisons are strict, and both week filters include today's
            // notifications.
            val lastWeek = now.minusDays(6).withTimeAtStartOfDay()

            val lastWeekNotifications = notifications.filter {
                it.createdAt.compareTo(lastWeek) > 0
            }
            val earlierThanLastWeekNotifications = notifications.filter {
                it.createdAt.compareTo(lastWeek) < 0
            }
            val countLastWeek = lastWeekNotifications.size
            val countEarlierThanLastWeek = earlierThanLastWeekNotifications.size

            val lastMonth = now.minusMonths(1).withTimeAtStartOfDay()

            val lastMonthNotifications = notifications.filter {
                it.createdAt.compareTo(lastMonth) > 0
            }
            val earlierThanLastMonthNotifications = notifications.filter {
                it.createdAt.compareTo(lastMonth) < 0
            }
            val countLastMonth = lastMonthNotifications.size
            val countEarlierThanLastMonth = earlierThanLastMonthNotifications.size

            // If there's only 1 notification today and nothing else, show it with the "Today" header.
            if (countToday == 1 && countAll == 1) {
                mapped = mapped.plus(
                    NotificationTimeSpan.TODAY to todayNotifications
                )

            // If there's only 1 notification this week and nothing else, show it with the "This week" header.
            } else if (countLastWeek == 1 && countAll == 1) {
                mapped = mapped.plus(
                    NotificationTimeSpan.THIS_WEEK to lastWeekNotifications
                )

            // If there's only 1 notification this month and nothing else, show it with the "This month" header.
            } else if (countLastMonth == 1 && countAll == 1) {
                mapped = mapped.plus(
                    NotificationTimeSpan.THIS_MONTH to lastMonthNotifications
                )

            // More than 1 notification today. Show with "Today"
            } else if (countToday >= 2) {
                mapped = mapped.plus(
                    NotificationTimeSpan.TODAY to todayNotifications
                )

            // At least 2 (or at least 1 today and 1 earlier this week). Show with "This week".
            } else if (countLastWeek >= 2) {
                // This branch is reached with at most one notification today, so THIS_WEEK may
                // still contain that one.
                mapped = mapped.plus(
                    NotificationTimeSpan.THIS_WEEK to lastWeekNotifications
                )

            // At least 2 (or at least 1 today and 1 earlier this month). Show with "This month".
            } else if (countLastMonth >= 2) {
                mapped = mapped.plus(
                    NotificationTimeSpan.THIS_MONTH to lastMonthNotifications
                )

            // Otherwise show all of them with "Earlier".
            } else if (countAll > 0) {
                // Catches mixes that meet no rule above. For example, one from today and one from
                // two months ago give counts 1, 1, 1 with countAll 2, so both go under EARLIER.
                mapped = mapped.plus(
                    NotificationTimeSpan.EARLIER to notifications
                )
            }

            // Add the remaining with "Earlier"
            return if (countToday >= 2 && countEarlierThanToday > 0) {
                // For example, 3 today, 2 from three days ago and 1 from two months ago give TODAY
                // with 3, then EARLIER with the other 3.
                mapped.plus(NotificationTimeSpan.EARLIER to earlierThanTodayNotifications)

            } else if (countLastWeek >= 2 && countEarlierThanLastWeek > 0) {
                mapped.plus(NotificationTimeSpan.EARLIER to earlierThanLastWeekNotifications)

            } else if (countLastMonth >= 2 && countEarlierThanLastMonth > 0) {
                mapped.plus(NotificationTimeSpan.EARLIER to earlierThanLastMonthNotifications)

            } else mapped
        }
    }
}
