/*
 * Exposes the backend's user endpoints to the app through a Retrofit interface built from the base
 * client's `retrofit` instance. Each public method forwards its arguments to the matching `Api`
 * call inside `withExceptionHandler` and returns that call's parsed result. The
 * `AuthorizationInterceptor` given to the constructor is both handed to `BackendClient` and kept
 * here, so `setAccessToken` updates the same object the base client was built with. Only the image
 * upload does work of its own, turning two local files into multipart parts first.
 */
package app.quanonex.church.api.user

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.Image
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.SignedInUser
import app.quanonex.church.model.UpdateUserProperties
import app.quanonex.church.model.User
import app.quanonex.church.user.MinimalUser

import okhttp3.MultipartBody

import retrofit2.http.POST
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Part
import retrofit2.http.Body
import retrofit2.http.Multipart

import java.io.File

/**
 * The default argument creates a fresh interceptor, so callers that need to share a token across
 * clients must pass their own instance.
 */
@Keep
class HttpUserApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor), UserApi {

    /**
     * Created once per instance; the base constructor runs before this initializer, so `retrofit`
     * is already available here.
     */
    private val api: Api = retrofit.create(Api::class.java)

    override suspend fun approveUser(userId: String) = withExceptionHandler {
        api.approveUser(userId)
    }

    override suspend fun deleteUser(userId: String) = withExceptionHandler {
        api.deleteUser(userId)
    }

    override suspend fun denyUser(userId: String) = withExceptionHandler {
        api.denyUser(userId)
    }

    override suspend fun resendMFAConfirmationCode() = withExceptionHandler {
        api.resendMFAConfirmationCode()
    }

    override suspend fun confirmMFA(body: ConfirmMFABody): SignedInUser = withExceptionHandler {
        api.confirmMFA(body)
    }

    /**
     * Uses the same endpoint as `getUser`; only the type the response is parsed into differs.
     */
    override suspend fun getSignedInUser(userId: String): SignedInUser = withExceptionHandler {
        api.getSignedInUser(userId)
    }

    override suspend fun getUser(userId: String): User = withExceptionHandler {
        api.getUser(userId)
    }

    override suspend fun getUsers(isApproved: Boolean): List<MinimalUser> = withExceptionHandler {
        api.getUsers(isApproved)
    }

    /**
     * The endpoint returns a wrapper object, and only its `hasBalance` flag is passed back to the
     * caller.
     */
    override suspend fun hasBalance(userId: String): Boolean = withExceptionHandler {
        api.hasBalance(userId).hasBalance
    }

    /**
     * Not a network call, so it is neither suspending nor wrapped; passing null is accepted by the
     * signature.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    /**
     * Both parts are built from `localImage` and carry its `name` as file name; only the file
     * content and the part names `fullSizeImage` and `thumbnailImage` differ.
     */
    override suspend fun updateImage(userId: String, localImage: LocalImage, fullSizeImage: File, thumbnailImage: File): Image  = withExceptionHandler {
        val requestBodyFull = createRequestBody(localImage, fullSizeImage)
        val requestBodyFullSize = createPartBody("fullSizeImage", localImage.name, requestBodyFull)
        val requestBodyThumbnail = createRequestBody(localImage, thumbnailImage)
        val requestBodyThumbnailSize = createPartBody("thumbnailImage", localImage.name, requestBodyThumbnail)
        api.updateImage(userId, requestBodyFullSize, requestBodyThumbnailSize)
    }

    override suspend fun updateMFASettings(userId: String, body: UpdateMFASettingsBody): SignedInUser = withExceptionHandler {
        api.updateMFASettings(userId, body)
    }

    override suspend fun updateUser(userId: String, updateUserProperties: UpdateUserProperties): SignedInUser = withExceptionHandler {
        // The caller's `UpdateUserProperties` is converted to the wire body here, so callers never
        // build `UpdateUserBody` themselves.
        api.updateUser(userId, updateUserProperties.toUpdateUserBody())
    }

    interface Api {

        @GET("v1/users/{userId}")
        suspend fun getSignedInUser(@Path("userId") userId: String): SignedInUser

        @GET("v1/users/{userId}")
        suspend fun getUser(@Path("userId") userId: String): User

        /**
         * Only this listing uses the v2 path; the boolean goes in the query string to choose
         * approved or unapproved users.
         */
        @GET("v2/users")
        suspend fun getUsers(@Query("isApproved") isApproved: Boolean): List<MinimalUser>

        @PATCH("v1/users/{userId}/approve")
        suspend fun approveUser(@Path("userId") userId: String)

        @PATCH("v1/users/{userId}/deny")
        suspend fun denyUser(@Path("userId") userId: String)

        @DELETE("v1/users/{userId}")
        suspend fun deleteUser(@Path("userId") userId: String)

        @POST("v1/users/mfasettings/resendconfirmationcode")
        suspend fun resendMFAConfirmationCode()

        @POST("v1/users/mfasettings/confirm")
        suspend fun confirmMFA(@Body body: ConfirmMFABody): SignedInUser

        @PATCH("v1/users/{userId}")
        suspend fun updateUser(@Path("userId") userId: String, @Body updateUserBody: UpdateUserBody): SignedInUser

        @PATCH("v1/users/{userId}/mfasettings")
        suspend fun updateMFASettings(
            @Path("userId") userId: String,
            @Body updateMFASettingsBody: UpdateMFASettingsBody
        ): SignedInUser

        @Multipart
        @PATCH("v1/users/{userId}/image")
        suspend fun updateImage(
            @Path("userId") userId: String,
            @Part fullSizeImage: MultipartBody.Part,
            @Part thumbnailImage: MultipartBody.Part
        ): Image

        /**
         * Lives under the admin path, unlike the other user endpoints, and is parsed into
         * `HasBalanceResponse`.
         */
        @GET("v1/admin/users/{userId}/hasbalance")
        suspend fun hasBalance(@Path("userId") userId: String): HasBalanceResponse
    }
}
