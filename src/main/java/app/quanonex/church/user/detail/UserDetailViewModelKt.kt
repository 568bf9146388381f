/*
 * Builds UserDetailViewModel from a full User, from a MinimalUser with an optional loaded User, or
 * from navigation parameters.
 */
@file:JvmName("UserDetailViewModelKt")

package app.quanonex.church.user.detail

import app.quanonex.church.model.Group
import app.quanonex.church.model.User
import app.quanonex.church.model.name
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.name

fun User.toUserDetaiLViewModel(groups: List<Group>): UserDetailViewModel {
    return UserDetailViewModel(
        _id,
        false,
        image,
        name,
        functions,
        about,
        this,
        groups
    )
}

/**
 * Stays loading until a full user is passed; null groups become an empty list.
 */
fun MinimalUser.toUserDetaiLViewModel(user: User?, groups: List<Group>?) = UserDetailViewModel(
    id,
    user == null,
    image,
    name,
    functions,
    about,
    user,
    groups ?: emptyList()
)

/**
 * Create a UserDetailViewModel from given UserDetailParameters.
 */
fun UserDetailParameters.toUserDetailViewModel(): UserDetailViewModel? {
    // Takes userId first, then the minimal user's id, and returns null when neither exists.
    val id = this.userId ?: this.minimalUser?.id ?: return null

    // Loading is flagged only when a minimal user is present; with just a userId it is false.
    val isLoading = (this.minimalUser != null)

    // Values passed directly in the parameters take precedence over the minimal user's values.
    val image = this.image ?: this.minimalUser?.image

    val name = this.name ?: this.minimalUser?.name

    val functions = this.minimalUser?.functions ?: emptyList()

    val about = this.minimalUser?.about

    return UserDetailViewModel(
        id,
        isLoading,
        image,
        name,
        functions,
        about,
        null,
        emptyList()
    )
}
