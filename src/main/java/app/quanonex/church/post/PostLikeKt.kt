/*
 * Converts a like into a MinimalUser only when both first and last name are present, else returns
 * null.
 */
package app.quanonex.church.post

import app.quanonex.church.user.MinimalUser

fun PostLike.toMinimalUser(): MinimalUser? {
    return if (firstName != null && lastName != null) {
        MinimalUser(
            id = userId,
            emailAddress = "",
            firstName = firstName,
            lastName = lastName,
            image = image,
            functions = functions,
            about = about
        )
    } else {
        null
    }
}
