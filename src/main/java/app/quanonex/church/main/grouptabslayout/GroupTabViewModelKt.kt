@file:JvmName("GroupTabViewModelKt")

package app.quanonex.church.main.grouptabslayout

import app.quanonex.church.main.calendar.GroupWithEventsViewModel
import app.quanonex.church.main.mychurch.GroupWithPostsViewModel
import app.quanonex.church.model.Group
import app.quanonex.church.model.isMyChurch

fun List<GroupWithEventsViewModel>.toGroupTabViewModels(): List<GroupTabViewModel> {
    return map { it.mapToGroupTabViewModel() }
}

/**
 * Event tabs never carry a badge, so the badge is always 0.
 */
fun GroupWithEventsViewModel.mapToGroupTabViewModel(): GroupTabViewModel {
    return group.mapToGroupTabViewModel(this.isSelected, hasBadge = false)
}

fun List<GroupWithPostsViewModel>.mapToGroupTabViewModels(hideBadge: Boolean): List<GroupTabViewModel> {
    return map { it.mapToGroupTabViewModel(hideBadge) }
}

/**
 * Badge shows for every other group. For my church it shows only when hideBadge is false.
 */
fun GroupWithPostsViewModel.mapToGroupTabViewModel(hideBadge: Boolean): GroupTabViewModel {
    // hideBadge only applies to the "my church" group
    return group.mapToGroupTabViewModel(isSelected, hasBadge = (!group.isMyChurch() || !hideBadge))
}

/**
 * When hasBadge is false the badge is 0 whatever the unread count, so 5 unread posts give 0.
 */
fun Group.mapToGroupTabViewModel(isSelected: Boolean, hasBadge: Boolean): GroupTabViewModel {
    return GroupTabViewModel(
        id = _id,
        name = name,
        image = image,
        badge = if (hasBadge) numberOfUnreadPosts else 0,
        isSelected = isSelected
    )
}
