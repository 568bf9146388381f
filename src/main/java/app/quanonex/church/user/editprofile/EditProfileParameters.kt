package app.quanonex.church.user.editprofile

import app.quanonex.church.model.User

/**
 * The user whose profile is edited; passed to the page as Moshi JSON in the intent.
 */
data class EditProfileParameters(val user: User)
