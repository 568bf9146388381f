/*
 * Declares the scroll-position, scroll-to-top and pull-to-refresh operations that each concrete
 * BetterViewPager page holder must implement.
 */
package app.quanonex.church.common.ui

import android.view.View

abstract class BetterPageViewHolder(itemView: View) : BetterViewPager.ViewHolder(itemView) {

    abstract val canScrollUp: Boolean
    abstract fun scrollToTop()
    abstract fun isScrolledToTop(): Boolean
    abstract fun isScrollStateIdle(): Boolean
    abstract fun manuallyPullToRefreshIfPossible()

}
