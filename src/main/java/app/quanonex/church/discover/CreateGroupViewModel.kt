/*
 * Discover item holding one flag, canCreateGroups, with data-class value equality.
 */
package app.quanonex.church.discover

data class CreateGroupViewModel(
    val canCreateGroups: Boolean
) : DiscoverItemViewModel()
