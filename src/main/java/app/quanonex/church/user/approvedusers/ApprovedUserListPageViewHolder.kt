/*
 * A pager page that wraps a swipe-to-refresh layout around the approved-user list. It reports
 * scroll position to the pager and forwards refresh, tap and long-press events to nullable
 * callbacks that the owner assigns.
 */
package app.quanonex.church.user.approvedusers

import android.view.View

import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.databinding.PageApprovedUserListBinding
import app.quanonex.church.model.SearchQueryFilter
import app.quanonex.church.user.MinimalUser

class ApprovedUserListPageViewHolder(itemView: View) : PageViewHolder(itemView) {

    /**
     * canScrollVertically(-1) is true while content remains above, meaning the list is not at its
     * top.
     */
    override val canScrollUp get() = binding.approvedUserListPageRecyclerView.canScrollVertically(-1)
    override fun isScrollStateIdle() = binding.approvedUserListPageRecyclerView.isScrollStateIdle
    override fun isScrolledToTop() = binding.approvedUserListPageRecyclerView.isScrolledToTop()

    private val binding = PageApprovedUserListBinding.bind(itemView)
    var isRefreshEnabled = true
        set(value) {
            field = value
            binding.approvedUserListPageSwipeToRefreshLayout.isEnabled = value
        }

    var onRefresh: (() -> Unit)? = null
    var onUserClicked: ((MinimalUser) -> Unit)? = null
    var onUserLongPress: ((MinimalUser) -> Unit)? = null

    init {
        // The callbacks are read when each event fires, so they can be assigned after
        // construction.
        binding.approvedUserListPageSwipeToRefreshLayout.setOnRefreshListener { onRefresh?.invoke() }
        binding.approvedUserListPageRecyclerView.addAlternativeToolbars(binding.fakeToolbarForElevation)
        binding.approvedUserListPageRecyclerView.showElevationWhenScrollViewIsBelowToolbar = true
        binding.approvedUserListPageRecyclerView.onUserClickListener = { onUserClicked?.invoke(it.user) }
        binding.approvedUserListPageRecyclerView.onUserLongClickListener = { onUserLongPress?.invoke(it.user) }
    }

    override fun manuallyPullToRefreshIfPossible() {
        // Returns early while a refresh is already showing, so onRefresh is not triggered twice.
        if (binding.approvedUserListPageSwipeToRefreshLayout.isRefreshing) return
        binding.approvedUserListPageSwipeToRefreshLayout.isRefreshing = true
        // The spinner appears at once, and onRefresh runs after 1000 ms.
        binding.approvedUserListPageSwipeToRefreshLayout.postDelayed({ onRefresh?.invoke() }, 1000L)
    }

    override fun scrollToTop() = binding.approvedUserListPageRecyclerView.scrollToTop()

    fun updateWith(newViewModels: List<ApprovedUserListViewModel>, usersFilter: SearchQueryFilter, refreshable: Boolean) {
        binding.approvedUserListPageSwipeToRefreshLayout.update(refreshable)
        binding.approvedUserListPageRecyclerView.notifyDataChanged(newViewModels, usersFilter)
    }
}
