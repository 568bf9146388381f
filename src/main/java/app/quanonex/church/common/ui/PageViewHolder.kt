/*
 * Declares the pull-to-refresh and scroll hooks that every EasyViewPager page holder must
 * implement, so callers can refresh a page or return it to the top.
 */
package app.quanonex.church.common.ui

import android.view.View

abstract class PageViewHolder(itemView: View) : EasyViewPager.ViewHolder(itemView) {

    // region Pull to Refresh

    abstract fun manuallyPullToRefreshIfPossible()

    // endregion

    // region Scrolling

    abstract fun scrollToTop()
    abstract fun isScrolledToTop(): Boolean
    abstract val canScrollUp: Boolean
    abstract fun isScrollStateIdle(): Boolean

    // endregion
}
