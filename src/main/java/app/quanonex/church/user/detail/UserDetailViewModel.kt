/*
 * Immutable display state for one user; as a data class, it compares all eight fields for
 * equality.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.User

data class UserDetailViewModel(
    val userId: String,
    val isLoading: Boolean,
    val image: Image?,
    val name: String?,
    val functions: List<String>,
    val about: String?,
    val user: User?,
    val groups: List<Group>
) {
}
