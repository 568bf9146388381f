/*
 * Implements PostApi by sending each operation as an HTTP call through a Retrofit proxy of the
 * nested Api interface. Each override wraps its call in withExceptionHandler from BackendClient.
 * Create and update first build a multipart form from the Post fields and local files, then wrap
 * it with the progress listener before sending. The access token is written into the shared
 * authorization interceptor, which later requests go through.
 */
package app.quanonex.church.api.post

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.common.extension.okhttp3.addFormDataPartWithOptionalValue
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.quanonex.church.api.UploadProgressRequestBody
import java.io.File

/**
 * The interceptor instance is both passed to BackendClient and kept as a property, so
 * setAccessToken can change it after construction. This client is built with readTimeoutInSeconds
 * set to zero.
 */
@Keep
class PostApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
) : BackendClient(baseUrl, resources, authorizationInterceptor, readTimeoutInSeconds = 0L), PostApi {

    /**
     * Created once per instance from the retrofit provided by BackendClient, and every override
     * delegates to it.
     */
    private val api = retrofit.create(Api::class.java)

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    override suspend fun getPosts(
        groupId: String?,
        limit: Int,
        from: String
    ) = withExceptionHandler {
        // Arguments follow the Api parameter order of limit, from, then groupId. Retrofit leaves a
        // null @Query value out of the URL, so a null groupId sends no groupId parameter.
        api.getPosts(limit, from, groupId)
    }

    override suspend fun getPost(postId: String) = withExceptionHandler {
        api.getPost(postId)
    }

    override suspend fun getLikes(postId: String) = withExceptionHandler {
        api.getLikes(postId)
    }

    override suspend fun deleteLike(postId: String) = withExceptionHandler {
        api.deleteLike(postId)
    }

    override suspend fun likePost(
        postId: String,
        likeType: LikeType
    ) = withExceptionHandler {
        // The LikeType travels in the request body wrapped in LikePostBody. No result is returned.
        api.likePost(postId, LikePostBody(likeType))
    }

    override suspend fun createPost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (uploadPercentage: Int) -> Unit
    ) = withExceptionHandler {
        // groupId and contentType are always sent, with contentType as the enum constant's name.
        // Nullable fields go through addFormDataPartWithOptionalValue. fundraiserId comes from the
        // nested fundraiser and is null when the post has none.
        val multiPartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)

            .addFormDataPart("groupId", post.groupId)
            .addFormDataPart("contentType", post.contentType.name)
            .addFormDataPartWithOptionalValue("fundraiserId", post.fundraiser?._id)
            .addFormDataPartWithOptionalValue("sharedPostId", post.sharedPostId)
            .addFormDataPartWithOptionalValue("sharedGroupId", post.sharedGroupId)
            .addFormDataPartWithOptionalValue("message", post.message)
            .addFormDataImageFiles(localImageFiles)
            .addFormDataVideoFiles(localVideoFiles)
            .addFormDataPdfFiles(localPdfFiles)
            .addFormDataLinkPreviews(post.linkPreviews)
            .build()
        // Wraps the built form together with the caller's listener, which receives upload progress
        // as an Int percentage.
        val requestBody = UploadProgressRequestBody(
            multiPartBody,
            onUploadProgressUpdatedListener
        )
        api.createPost(requestBody)
    }

    override suspend fun updatePost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (uploadPercentage: Int) -> Unit
    ) = withExceptionHandler {
        // Unlike createPost, this form has no groupId part. The post's existing images, videos and
        // pdfs are written before the new local files, so both kinds go in one request.
        val multiPartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("contentType", post.contentType.name)
            .addFormDataPartWithOptionalValue("fundraiserId", post.fundraiser?._id)
            .addFormDataPartWithOptionalValue("sharedPostId", post.sharedPostId)
            .addFormDataPartWithOptionalValue("sharedGroupId", post.sharedGroupId)
            .addFormDataPartWithOptionalValue("message", post.message)
            .addFormDataImages(post.images)
            .addFormDataVideos(post.videos)
            .addFormDataPdfs(post.pdfs)
            .addFormDataLinkPreviews(post.linkPreviews)
            .addFormDataImageFiles(localImageFiles)
            .addFormDataVideoFiles(localVideoFiles)
            .addFormDataPdfFiles(localPdfFiles)
            .build()
        val requestBody = UploadProgressRequestBody(
            multiPartBody,
            onUploadProgressUpdatedListener
        )
        // The post's _id picks the resource that the PATCH updates.
        api.updatePost(post._id, requestBody)
    }

    override suspend fun deletePost(post: Post) = withExceptionHandler {
        api.deletePost(post._id)
    }

    /**
     * The like endpoints use the v1 path prefix and all the others use v4. Functions with no
     * declared return type complete with Unit, so the body of the response is not read for them.
     */
    interface Api {
        @GET("v4/posts")
        suspend fun getPosts(
            @Query("limit") limit: Int,
            @Query("from") from: String,
            @Query("groupId") groupId: String?
        ): List<Post>

        @GET("v4/posts/{postId}")
        suspend fun getPost(@Path("postId") postId: String): Post

        @GET("v4/posts/{postId}/likes")
        suspend fun getLikes(@Path("postId") postId: String): List<PostLike>

        @DELETE("v1/posts/{postId}/like")
        suspend fun deleteLike(@Path("postId") postId: String)

        @POST("v1/posts/{postId}/like")
        suspend fun likePost(
            @Path("postId") postId: String,
            @Body body: LikePostBody
        )

        @POST("v4/posts")
        suspend fun createPost(@Body body: RequestBody): Post

        @PATCH("v4/posts/{postId}")
        suspend fun updatePost(
            @Path("postId") postId: String,
            @Body body: RequestBody
        ): Post

        @DELETE("v4/posts/{postId}")
        suspend fun deletePost(@Path("postId") postId: String)
    }
}
