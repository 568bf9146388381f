/*
 * Shows the detail screen for one feed item: a header with its name and image, a description text
 * and a loading indicator. Feed data and loading state are read from dataSource whenever updateUI
 * runs, so the screen shows whatever the data source holds at that moment. Back presses and the
 * toolbar home item both go to delegate, which may call navigateBack to close the screen with a
 * modal pop transition. dataSource and delegate must be assigned before onCreate, because onCreate
 * calls updateUI at once.
 */
package app.quanonex.church.feed.detail

import android.view.MenuItem
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.setUseTintForLightStatusBar
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewFeedDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.feed.Feed

class FeedDetailViewImpl : DonkeyBaseActivity(), FeedDetailView {

    // Views

    private lateinit var binding: ViewFeedDetailBinding

    // Dependencies

    override lateinit var dataSource: FeedDetailView.DataSource
    override lateinit var delegate: FeedDetailView.Delegate

    // Data

    private val feed: Feed? get() = dataSource.feed()
    /**
     * Each read of these getters queries dataSource again, and reading them while dataSource is
     * unset throws.
     */
    private val isLoading: Boolean get() = dataSource.isLoading()

    // Transitions

    override fun navigateBack() {
        finish(ModalPopActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // Lifecycle

    override fun onCreate() {
        super.onCreate()
        // binding must be set before updateUI runs, because updateUI reads it.
        binding = ViewFeedDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(
            iconRes = R.drawable.ic_close,
            color = color(R.color.churchSpecificColor)
        )
        setUseFullscreen(true)
        setUseTintForLightStatusBar(false)
        // The first render is not animated.
        updateUI(false)
    }

    // Actions

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home item takes the same path as the back button and returns true to mark
        // the event as handled.
        return when (item.itemId) {
            android.R.id.home -> {
                delegate.onBackButtonClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // UI

    override fun updateUI(animated: Boolean) {
        // The header view is left out of the transition, so only the other views animate.
        if (animated) {
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeTarget(binding.feedDetailfancyDetailView, true)
            )
        }

        // Header view
        binding.feedDetailfancyDetailView.hasBackButton = true
        // The header gets only the name; its subtitle and description are hidden and passed as
        // null.
        binding.feedDetailfancyDetailView.isSubtitleVisible = false
        binding.feedDetailfancyDetailView.isDescriptionVisible = false
        binding.feedDetailfancyDetailView.updateUI(feed?.name, null, null)
        binding.feedDetailfancyDetailView.updateImage(feed?.image)

        // Description text view
        val hasDescription = feed?.description.isNotNullOrBlank()
        with(binding) {
            // While loading, the description is hidden and only the indicator shows.
            feedDetailDescriptionTextView.isVisible = !isLoading
            feedDetailDescriptionTextView.text =
                if (hasDescription) feed?.description else getString(R.string.no_description_available)
            // A blank description such as "  " shows the fallback text in grey_1 instead.
            feedDetailDescriptionTextView.setTextColor(
                color(
                    if (hasDescription) {
                        R.color.colorPrimary
                    } else {
                        R.color.grey_1
                    }
                )
            )

            // Activity indicator view
            feedDetailActivityIndicator.isVisible = isLoading
        }
    }

}
