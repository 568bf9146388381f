/*
 * Hosts one page that holds a swipe-to-refresh layout, a list of unapproved users and an
 * empty-state container. Swipe gestures and the delayed manual refresh both end in onRefresh.
 * User, approve and deny taps from the recycler view are forwarded to this holder's own nullable
 * callbacks. The forwarding lambdas read those callbacks when they fire, so the owner can assign
 * them at any time after construction. updateWith pushes new rows, the search filter and the
 * refreshing flag into the views and decides whether the empty state shows.
 */
package app.quanonex.church.user.unapprovedusers

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.databinding.PageUnapprovedUserListBinding
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser

class UnapprovedUserListPageViewHolder(itemView: View) : PageViewHolder(itemView) {

    // region Private properties

    private val binding = PageUnapprovedUserListBinding.bind(itemView)

    // endregion

    // region Public properties

    var isRefreshEnabled: Boolean = true
        set(value) {
            field = value
            // Disabling the layout turns off the pull gesture, so a user cannot start a refresh
            // while the flag is false.
            binding.unapprovedUserListPageSwipeToRefreshLayout.isEnabled = value
        }

    /**
     * Each of these callbacks stays null until the owner sets it; a tap or refresh that fires
     * while it is null is silently dropped.
     */
    var onApproveUserClicked: ((user: MinimalUser) -> Unit)? = null
    var onDenyUserClicked: ((user: MinimalUser) -> Unit)? = null
    var onRefresh: (() -> Unit)? = null
    var onUserClicked: ((user: MinimalUser) -> Unit)? = null

    // endregion

    // region Lifecycle

    init {
        // The listener calls through to onRefresh when it fires, so a later reassignment of
        // onRefresh still takes effect.
        binding.unapprovedUserListPageSwipeToRefreshLayout.setOnRefreshListener {
            onRefresh?.invoke()
        }

        binding.unapprovedUserListPageRecyclerView.addAlternativeToolbars(
                binding.unapprovedUserListPageFakeToolbarForElevation)
        binding.unapprovedUserListPageRecyclerView.showElevationWhenScrollViewIsBelowToolbar = true
        // Wrapping the call in a lambda, instead of passing onUserClicked directly, lets the
        // page's callback be replaced after this init block has run.
        binding.unapprovedUserListPageRecyclerView.onUserClicked = { user ->
            onUserClicked?.invoke(user)
        }

        binding.unapprovedUserListPageRecyclerView.onDenyUserClicked = { user ->
            onDenyUserClicked?.invoke(user)
        }

        binding.unapprovedUserListPageRecyclerView.onApproveUserClicked = { user ->
            onApproveUserClicked?.invoke(user)
        }
    }

    override fun manuallyPullToRefreshIfPossible() {
        // Returning early keeps a second programmatic refresh from queuing another delayed
        // onRefresh while the spinner is already showing.
        if (binding.unapprovedUserListPageSwipeToRefreshLayout.isRefreshing) return
        binding.unapprovedUserListPageSwipeToRefreshLayout.isRefreshing = true
        // The spinner shows at once, but onRefresh runs only after 1000 ms, and it is read at that
        // moment.
        binding.unapprovedUserListPageSwipeToRefreshLayout.postDelayed({
            onRefresh?.invoke()
        }, 1000L)
    }

    // endregion

    // region API

    fun updateWith(newViewModels: List<UnapprovedUserListViewModel>, filter: SearchQueryFilter?, refreshing: Boolean) {
        binding.unapprovedUserListPageSwipeToRefreshLayout.update(refreshing)
        binding.unapprovedUserListPageRecyclerView.notifyDataChanged(
                newViewModels = newViewModels,
                usersFilter = filter)

        // The empty state shows only when loading has finished and no rows came back. For example,
        // refreshing = true with an empty list keeps it hidden. UnapprovedUserListViewModel.build
        // returns an empty list when there are no users, so the section header never counts as a
        // row here.
        binding.unapprovedUserListPageEmptyStateContainer.isVisible = !refreshing
                && newViewModels.isEmpty()
    }

    // endregion

    // region PageViewHolder

    override val canScrollUp: Boolean get() = binding.unapprovedUserListPageRecyclerView.canScrollVertically(-1)
    override fun isScrolledToTop() = binding.unapprovedUserListPageRecyclerView.isScrolledToTop()
    override fun isScrollStateIdle() = binding.unapprovedUserListPageRecyclerView.isScrollStateIdle

    override fun scrollToTop() = binding.unapprovedUserListPageRecyclerView.scrollToTop()

    // endregion

}
