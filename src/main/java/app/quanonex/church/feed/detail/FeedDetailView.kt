/*
 * Sets the contract for the feed detail screen: the view reads the feed and loading state from a
 * data source and reports back-button clicks to a delegate.
 */
package app.quanonex.church.feed.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.feed.Feed

interface FeedDetailView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    interface DataSource {

        fun feed(): Feed?

        fun isLoading(): Boolean
    }

    interface Delegate {

        fun onBackButtonClicked()
    }
}
