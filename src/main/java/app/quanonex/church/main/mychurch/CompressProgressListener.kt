package app.quanonex.church.main.mychurch

import app.quanonex.church.model.Media
import app.quanonex.church.post.Post
import kotlin.jvm.internal.Ref

// Stores the compress progress of a media item on the post and publishes the updated post
internal class CompressProgressListener(
    private val updatedPost: Ref.ObjectRef<Post>,
    private val controller: MyChurchController
) : (Media, Int) -> Unit {

    override fun invoke(media: Media, progress: Int) {
        // The shared reference is replaced rather than mutated, so later callbacks build on the
        // newest copy and keep progress for other media.
        updatedPost.element = updatedPost.element.copy(
            compressProgressByMedia = updatedPost.element.compressProgressByMedia + (media to progress)
        )
        controller.postRepository.notifyPostUpdated(updatedPost.element)
    }
}
