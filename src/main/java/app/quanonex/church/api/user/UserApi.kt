/*
 * Contract for user operations: loading the signed-in user or another user, updating the profile
 * and image, deleting users, approving or denying users, and confirming and configuring MFA. Every
 * member except setAccessToken is a suspend function, so callers need a coroutine.
 */
package app.quanonex.church.api.user

import androidx.annotation.Keep

import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.user.MinimalUser

import java.io.File

@Keep
interface UserApi {

    fun setAccessToken(accessToken: String?)

    suspend fun getSignedInUser(userId: String): SignedInUser

    suspend fun getUser(userId: String): User

    suspend fun hasBalance(userId: String): Boolean

    /**
     * Takes the model type; toUpdateUserBody turns it into the request body.
     */
    suspend fun updateUser(
        userId: String,
        updateUserProperties: UpdateUserProperties
    ): SignedInUser

    /**
     * A full-size file and a thumbnail file are supplied together, and the resulting Image is
     * returned.
     */
    suspend fun updateImage(
        userId: String,
        localImage: LocalImage,
        fullSizeImage: File,
        thumbnailImage: File
    ): Image

    suspend fun deleteUser(userId: String)

    suspend fun getUsers(isApproved: Boolean): List<MinimalUser>

    suspend fun approveUser(userId: String)

    suspend fun denyUser(userId: String)

    suspend fun resendMFAConfirmationCode()

    suspend fun confirmMFA(body: ConfirmMFABody): SignedInUser

    suspend fun updateMFASettings(userId: String, body: UpdateMFASettingsBody): SignedInUser
}
