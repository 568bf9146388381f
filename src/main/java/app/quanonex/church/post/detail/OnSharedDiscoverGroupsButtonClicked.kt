/*
 * No-argument click callback that forwards to the delegate's onSharedDiscoverGroupsButtonClicked.
 */
package app.quanonex.church.post.detail

internal class OnSharedDiscoverGroupsButtonClicked(private val delegate: PostDetailView.Delegate) :
    () -> Unit {

    override fun invoke() {
        delegate.onSharedDiscoverGroupsButtonClicked()
    }

}
