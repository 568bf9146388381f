/*
 * Binds one fundraiser page: the fundraiser content, a pull-to-refresh layout and a separate
 * loading indicator. Refreshes, media taps and web-link taps go to the GivingView delegate. The
 * content tap handlers read the lateinit fundraiser, so updateWith must run before any tap is
 * forwarded. While loading, one spinner shows. It is the swipe-refresh spinner when a swipe or
 * manuallyPullToRefreshIfPossible started the refresh, and the activity indicator otherwise.
 */
package app.quanonex.church.main.giving

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.PageFundraiserBinding
import app.quanonex.church.model.Fundraiser
import kotlin.properties.Delegates.observable

class FundraiserPageViewHolder(itemView: View) : PageViewHolder(itemView) {
    private val binding = PageFundraiserBinding.bind(itemView)
    var delegate: GivingView.Delegate? = null

    /**
     * Each new height becomes the scroll content's bottom padding and the indicator's bottom
     * margin, so neither sits under a bottom sheet of that height.
     */
    var bottomSheetHeight by observable(0) { _, _, newValue ->
        binding.fundraiserNestedScrollView.setPaddingBottom(newValue)
        binding.fundraiserActivityIndicator.setMarginBottom(newValue)
    }

    /**
     * Set by updateWith and read by the media tap handlers below.
     */
    private lateinit var fundraiser: Fundraiser

    init {
        binding.fundraiserSwipeRefreshLayout.setColorSchemeColors(
            color(R.color.churchSpecificColor)
        )

        binding.fundraiserSwipeRefreshLayout.setOnRefreshListener {
            delegate?.onRefresh()
        }

        binding.fundraiserNestedScrollView.addAlternativeToolbars(
            binding.fundraiserFakeToolbarForElevation,
        )

        binding.fundraiserContentView.onImageOrVideoButtonClicked = {
          delegate?.onMediaButtonClicked(fundraiser, it)
        }

        binding.fundraiserContentView.onShowMoreImagesOrVideosButtonClicked = {
            delegate?.onMediaButtonClicked(fundraiser, it)
        }

        binding.fundraiserContentView.onPdfButtonClicked = {
            delegate?.onMediaButtonClicked(fundraiser, it)
        }

        binding.fundraiserContentView.onWebLinkPreviewButtonClicked = {
            delegate?.onWebLinkPreviewButtonClicked(it)
        }
    }

    override val canScrollUp: Boolean
        get() = binding.fundraiserNestedScrollView.canScrollVertically(-1)

    override fun isScrollStateIdle(): Boolean {
        return binding.fundraiserNestedScrollView.isScrollStateIdle
    }

    override fun isScrolledToTop(): Boolean {
        return binding.fundraiserNestedScrollView.isScrolledToTop
    }

    /**
     * Does nothing if a refresh is already showing. Otherwise it shows the spinner at once and
     * asks the delegate to refresh only after 1_000 ms.
     */
    override fun manuallyPullToRefreshIfPossible() {
        if (binding.fundraiserSwipeRefreshLayout.isRefreshing) return
        binding.fundraiserSwipeRefreshLayout.isRefreshing = true
        binding.fundraiserSwipeRefreshLayout.postDelayed({
            delegate?.onRefresh()
        }, 1_000)
    }

    override fun scrollToTop() {
        binding.fundraiserNestedScrollView.smoothScrollTo(0, 0)
    }

    /**
     * This can only keep the spinner on or turn it off, never start it. A load not begun by a
     * swipe or a manual pull therefore falls to the activity indicator.
     */
    private fun updateSwipeToRefreshLayout(isLoading: Boolean) {
        if (binding.fundraiserSwipeRefreshLayout.isRefreshing)
            binding.fundraiserSwipeRefreshLayout.isRefreshing = isLoading
    }

    fun updateWith(fundraiser: Fundraiser, isLoading: Boolean) {
        this.fundraiser = fundraiser

        updateSwipeToRefreshLayout(isLoading)
        // Starts a transition so the content update and visibility changes that follow are
        // animated.
        binding.fundraiserContentView.beginDelayedTransition(ParallelAutoTransition())
        binding.fundraiserContentView.updateWith(fundraiser)
        binding.fundraiserContentView.isVisible = !isLoading
        // Loading after a swipe keeps isRefreshing true, so only the swipe spinner shows. Any
        // other load shows this indicator. Once isLoading is false, both are hidden and the
        // content is visible again.
        binding.fundraiserActivityIndicator.isVisible =
            isLoading && !binding.fundraiserSwipeRefreshLayout.isRefreshing
    }
}
