/*
 * Declares post operations. These cover creating and updating posts with local image, video and
 * PDF files, reading single posts, pages of posts and likes, liking, and deleting. Only
 * setAccessToken is not a suspend function, so the token can be set outside a coroutine.
 */
package app.quanonex.church.api.post

import androidx.annotation.Keep

import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.model.LikeType
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostLike

import java.io.File

/**
 * API for post operations.
 */
@Keep
interface PostApi {

    /**
     * Create a post.
     */
    suspend fun createPost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit
    ): Post

    /**
     * Takes only the post id, with no LikeType, unlike likePost.
     */
    suspend fun deleteLike(postId: String)

    suspend fun deletePost(post: Post)

    suspend fun getLikes(postId: String): List<PostLike>

    suspend fun getPost(postId: String): Post

    /**
     * A null groupId is allowed here; limit and from are passed through as given.
     */
    suspend fun getPosts(groupId: String?, limit: Int, from: String): List<Post>

    suspend fun likePost(postId: String, likeType: LikeType)

    fun setAccessToken(accessToken: String?)

    /**
     * Update the given post.
     */
    suspend fun updatePost(
        post: Post,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit
    ): Post

}
