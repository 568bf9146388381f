package app.quanonex.church.user.approvedusers

import android.content.res.Resources

import app.quanonex.church.R
import app.quanonex.church.user.MinimalUser

sealed class ApprovedUserListViewModel {

    companion object {

        /**
         * Builds a sectioned view model collection with a section header per alphabetic key.
         *
         * @param usersByAlphabeticKey Users grouped by alphabetic key.
         * @param signedInUserId The UID of the signed-in user.
         * @return A collection of view models.
         */
        fun build(
            usersByAlphabeticKey: Map<String, List<MinimalUser>>,
            signedInUserId: String?,
            isCheckable: Boolean = false,
            isCheckedFor: ((MinimalUser) -> Boolean)? = null,
            isGroupAdminFor: ((MinimalUser) -> Boolean)? = null
        ): List<ApprovedUserListViewModel> {

            return usersByAlphabeticKey.flatMap { (alphabeticKey, users) ->
                val key = if (alphabeticKey.isEmpty()) alphabeticKey else alphabeticKey[0].uppercase() + alphabeticKey.substring(1)
                // Each key adds a header followed by its users. First and last flags are per
                // section, so each section begins and ends its own run of rows.
                listOf(ApprovedUserSectionViewModel(key)) + users.mapIndexed { index, user ->
                    ApprovedUserViewModel(user, user.id == signedInUserId, index == 0, index == users.size - 1, isCheckable, isCheckedFor?.invoke(user) ?: false, isGroupAdminFor?.invoke(user) ?: false)
                }
            }
        }

        /**
         * Builds a view model collection with a search result section header.
         *
         * @param approvedUsers The users to show below the search results header.
         * @param resources Resources to get search result section title from.
         * @param signedInUserId The UID of the signed-in user.
         * @param searchQuery Search query passed on to each user view model.
         * @return A collection of view models.
         */
        fun build(
            approvedUsers: List<MinimalUser>,
            resources: Resources,
            signedInUserId: String?,
            isCheckable: Boolean = false,
            isCheckedFor: ((MinimalUser) -> Boolean)? = null,
            isGroupAdminFor: ((MinimalUser) -> Boolean)? = null,
            searchQuery: String = ""
        ): List<ApprovedUserListViewModel> {

            // Always starts with one "search results" header, even when approvedUsers is empty.
            // The search query is passed to every user row.
            return listOf<ApprovedUserListViewModel>(ApprovedUserSectionViewModel(resources.getString(R.string.search_results))) + approvedUsers.mapIndexed { index, user ->
                ApprovedUserViewModel(user, user.id == signedInUserId, index == 0, index == approvedUsers.size - 1, isCheckable, isCheckedFor?.invoke(user) ?: false, isGroupAdminFor?.invoke(user) ?: false, searchQuery)
            }
        }
    }
}
