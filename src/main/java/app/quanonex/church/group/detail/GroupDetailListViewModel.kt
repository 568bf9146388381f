/*
 * Sealed base for group detail list rows: section, member and "more" rows.
 */
package app.quanonex.church.group.detail

sealed class GroupDetailListViewModel
