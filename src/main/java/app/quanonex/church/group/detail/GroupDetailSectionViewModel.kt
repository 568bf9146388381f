/*
 * List row that shows a section heading given by title.
 */
package app.quanonex.church.group.detail

data class GroupDetailSectionViewModel(
    val title: String
): GroupDetailListViewModel()
