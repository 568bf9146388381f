/*
 * Click callback that hands the tapped SharedGroup, unchanged, to the delegate's
 * onSharedGroupActionButtonClicked for that group.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.post.SharedGroup

internal class OnSharedGroupActionButtonClicked(private val delegate: PostDetailView.Delegate) :
    (SharedGroup) -> Unit {

    override fun invoke(sharedGroup: SharedGroup) {
        delegate.onSharedGroupActionButtonClicked(sharedGroup)
    }

}
