/*
 * Implements CommentApi over HTTP, with each public method wrapping one call to the
 * Retrofit-generated Api inside the inherited withExceptionHandler and returning that block's
 * value. Create and update wrap their arguments in request-body data classes, while get and delete
 * send ids as a query or path value. The authorization interceptor is the same instance handed to
 * BackendClient, so setAccessToken updates the object the base class received.
 */
package app.quanonex.church.api.comment

import android.content.res.Resources
import androidx.annotation.Keep
import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.model.Comment
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@Keep
class CommentApiImpl(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor(),
) : BackendClient(baseUrl, resources, authorizationInterceptor), CommentApi {

    /**
     * Retrofit generates the Api implementation at runtime. This initializer runs after the
     * BackendClient constructor, so the inherited retrofit already exists.
     */
    private val api = retrofit.create(Api::class.java)

    override suspend fun getComments(postId: String) =
        withExceptionHandler {
            api.getComments(postId = postId)
        }

    override suspend fun createComment(
        postId: String,
        message: String,
    ) = withExceptionHandler {
        // Here postId travels in the request body, not in the URL as it does for getComments.
        api.createComment(createCommentBody = CreateCommentBody(postId = postId, message = message))
    }

    override suspend fun updateComment(
        commentId: String,
        message: String,
    ) =
        withExceptionHandler {
            api.updateComment(commentId = commentId, updateCommentBody = UpdateCommentBody(message = message))
        }

    override suspend fun deleteComment(commentId: String) =
        withExceptionHandler {
            api.deleteComment(commentId = commentId)
        }

    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    interface Api {
        /**
         * The postId argument becomes a query parameter, for example v1/comments?postId=42.
         */
        @GET("v1/comments")
        suspend fun getComments(@Query("postId") postId: String?): List<Comment>

        @POST("v1/comments")
        suspend fun createComment(
            @Body createCommentBody: CreateCommentBody,
        ): Comment

        /**
         * The commentId fills the {commentId} placeholder, so "7" gives v1/comments/7, and the
         * body carries only the new message.
         */
        @PATCH("v1/comments/{commentId}")
        suspend fun updateComment(
            @Path("commentId") commentId: String,
            @Body updateCommentBody: UpdateCommentBody,
        ): Comment

        @DELETE("v1/comments/{commentId}")
        suspend fun deleteComment(@Path("commentId") commentId: String)
    }
}
