/*
 * Sends the post detail screen to its comments, as a no-argument callable. When built with
 * isKeyboardVisible true, it first focuses the comment field and shows the keyboard. It then
 * registers a callback on the comments list's view tree. That callback starts a main-dispatcher
 * coroutine on postDetailViewImpl, which must therefore be a CoroutineScope.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.common.extension.android.addViewTreeObserver
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NavigateToCommentsSections(
    private val isKeyboardVisible: Boolean,
    private val postDetailViewImpl: PostDetailViewImpl,
) : () -> Unit {

    override fun invoke() {
        // The keyboard is requested only when this flag is true; the scrolling below is set up in
        // both cases.
        if (isKeyboardVisible) {
            postDetailViewImpl.binding.commentEditText.requestFocusAndShowKeyboard()
        }

        postDetailViewImpl.binding.commentsRecyclerView.addViewTreeObserver {
            postDetailViewImpl.launch(Dispatchers.Main) {
                // Give the comments list time to lay out before scrolling
                delay(300L)

                val uniqueId = postDetailViewImpl.highlightedCommentId
                // A non-null highlighted comment id wins. Otherwise the nested scroll view
                // animates to x = 0, y = bottomOfActionsView.
                if (uniqueId != null) {
                    postDetailViewImpl.scrollToHighlightedCommentId()
                } else {
                    postDetailViewImpl.binding.postDetailNestedScrollView.smoothScrollTo(
                        0, postDetailViewImpl.bottomOfActionsView
                    )
                }
            }
        }
    }

}
