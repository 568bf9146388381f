/*
 * Runs the feed detail screen as the view's data source and delegate. It loads the feed on the IO
 * dispatcher when the view is created. It saves the feed id and the feed, as JSON, through view
 * save and restore. A loading flag brackets each fetch, and its setter asks the view to refresh,
 * so the view sees both the start and the end of a load.
 */
package app.quanonex.church.feed.detail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.feed.Feed
import app.quanonex.church.feed.FeedRepository
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository

import kotlinx.coroutines.Dispatchers

class FeedDetailController(private val view: FeedDetailView,
                           private val feedRepository: FeedRepository,
                           sessionRepository: SessionRepository) : DonkeyController(view, sessionRepository),
    FeedDetailView.DataSource,
    FeedDetailView.Delegate {

    // Data from outside
    var feedId: String? = null

    // Internal use
    private var isLoading: Boolean = false
        set(value) {
            // The field is set before the view is notified, so the view reads the new value when
            // it refreshes.
            field = value
            view.notifyDataChanged()
        }
    var feed: Feed? = null

    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun loadFeedIfPossible() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Uses the id of a feed already loaded or restored before the outside feedId. If
            // neither exists, nothing is fetched and the loading flag stays unchanged.
            val id = feed?.id ?: feedId ?: return@launchWithSupervisorScope
            isLoading = true
            try {
                feed = feedRepository.getFeed(id)
            } catch (error: Exception) {
                // On failure the error is reported and the old feed is kept; the loading flag is
                // still cleared below.
                onErrorOccurred(DonkeyError(error))
            }
            isLoading = false
        }
    }

    // region Data Source
    override fun feed() = feed

    override fun isLoading() = isLoading
    // endregion

    // region Delegate
    override fun onBackButtonClicked() {
        view.navigateBack()
    }
    // endregion

    override fun onViewCreate() {
        super.onViewCreate()
        loadFeedIfPossible()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        var bundle = savedState.bundle
        feedId = if (bundle.containsKey("feedId")) bundle["feedId"] as String else null
        bundle = savedState.bundle
        var restoredFeed: Feed? = null
        if (bundle.containsKey("feed")) {
            val json = bundle.getString("feed", null)
            if (json != null) {
                try {
                    restoredFeed = getMoshi().adapter(Feed::class.java).fromJson(json)
                } catch (error: Exception) {
                    error.printStackTrace()
                    // Parse errors are logged and rethrown, so a corrupt saved feed stops the
                    // restore instead of leaving feed null.
                    throw error
                }
            }
        }
        // If no feed was saved, any feed held before is cleared.
        feed = restoredFeed
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val feedId = feedId
        var bundle = state.bundle
        // An absent id removes the key, so a value left from an earlier save can't come back on
        // restore.
        if (feedId == null) bundle.remove("feedId") else bundle.putCharSequence("feedId", feedId)
        val feed = feed
        bundle = state.bundle
        if (feed == null) {
            bundle.remove("feed")
        } else {
            bundle.putString("feed", getMoshi().adapter(Feed::class.java).toJson(feed))
        }
    }
}
