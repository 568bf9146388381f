/*
 * Click callback that passes the given PostFundraiser unchanged to the delegate's
 * onGiveToFundraiserButtonClicked, keeping fundraiser choice out of the view.
 */
package app.quanonex.church.post.detail

import app.quanonex.church.model.PostFundraiser

internal class OnGiveToFundraiserButtonClicked(private val delegate: PostDetailView.Delegate) :
    (PostFundraiser) -> Unit {

    override fun invoke(postFundraiser: PostFundraiser) {
        delegate.onGiveToFundraiserButtonClicked(postFundraiser)
    }

}
