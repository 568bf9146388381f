/*
 * Holds the inputs for opening a user detail page; every field is null by default except
 * canDeleteUserIfAllowed, which defaults to true.
 */
package app.quanonex.church.user.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Image
import app.quanonex.church.user.MinimalUser

data class UserDetailParameters(
    val minimalUser: MinimalUser? = null,
    val userId: String? = null,
    val image: Image? = null,
    val name: String? = null,
    val closePageTransitionType: TransitionType? = null,
    val canDeleteUserIfAllowed: Boolean = true
)
