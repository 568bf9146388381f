/*
 * List row holding only a member count, numberOfMembers.
 */
package app.quanonex.church.group.detail

data class GroupDetailMoreViewModel(
    val numberOfMembers: Int
): GroupDetailListViewModel()
