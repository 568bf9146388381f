/*
 * Click callback for a shared post's group that reuses the delegate's onSharedGroupButtonClicked
 * with the given SharedGroup.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.post.SharedGroup

internal class OnSharedPostGroupButtonClicked(private val delegate: PostDetailView.Delegate) :
    (SharedGroup) -> Unit {

    override fun invoke(sharedGroup: SharedGroup) {
        delegate.onSharedGroupButtonClicked(sharedGroup)
    }

}
