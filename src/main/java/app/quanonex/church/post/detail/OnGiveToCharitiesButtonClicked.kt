/*
 * No-argument click callback that forwards straight to the delegate's
 * onGiveToCharitiesButtonClicked.
 */
package app.quanonex.church.post.detail

internal class OnGiveToCharitiesButtonClicked(private val delegate: PostDetailView.Delegate) :
    () -> Unit {

    override fun invoke() {
        delegate.onGiveToCharitiesButtonClicked()
    }

}
