package app.quanonex.church.common.extension.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Scrolls to the page with the provided number.
 * This will emulate a manual swipe when [smooth] is true and the page is adjacent to the current one.
 * This will not work while a fake drag is in progress and will be ignored.
 *
 * @param [page] The number of the page to scroll to
 * @param [smooth] Whether the scrolling should be eased in and out.
 */
fun ViewPager2.scrollToPage(page: Int, smooth: Boolean) {
    // Negative pages are dropped silently; pages past the end are handed to the pager unchecked.
    if (page < 0) return

    // Smoothly scroll to an adjacent page
    if (smooth && abs(currentItem - page) == 1) {
        // The pager width is read once, so a resize during the animation does not change the total
        // distance.
        val width = width
        // The animator runs from 0 to one page width in pixels, signed by direction. For example,
        // on a 1080 px pager, moving from page 2 to page 3 animates 0 to 1080 and moving to page 1
        // animates 0 to -1080.
        ValueAnimator.ofInt(0, (page - currentItem) * width).apply {
            var previousValue = 0
            addUpdateListener {
                val currentValue = it.animatedValue as Int
                // Only the change since the last frame is passed on, because fakeDragBy moves the
                // pager relative to where it is now.
                val currentDelta: Float = (currentValue - previousValue).toFloat()

                // Drag the pager by the distance animated since the previous frame
                fakeDragBy(-currentDelta)
                // Each frame's delta depends on this value, so the deltas add up to exactly (page
                // - currentItem) * width.
                previousValue = currentValue
            }
            addListener(object : Animator.AnimatorListener {

                // The drag starts when the animator starts, so no update frame can reach
                // fakeDragBy before the fake drag exists.
                override fun onAnimationStart(animation: Animator) {
                    // Start the fake drag that the animator drives
                    beginFakeDrag()
                }

                // Ending the fake drag lets the pager settle on the nearest page, which after a
                // full page of dragging is the target.
                override fun onAnimationEnd(animation: Animator) {
                    // Stop the fake drag so the pager settles on the page
                    endFakeDrag()
                }

                // A cancel is followed by onAnimationEnd, so the fake drag is still ended there.
                override fun onAnimationCancel(animation: Animator) {
                    // Ignore
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // Ignore
                }
            })
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
            start()
        }
    } else {
        // We're not scrolling smoothly or scrolling more than one page away
        if (!isFakeDragging) {
            // A call made during a fake drag is skipped entirely rather than queued.
            setCurrentItem(page, smooth)
        }
    }
}

/**
 * Add a listener that will be invoked when the user (manually) scrolls on the ViewPager.
 *
 * @param handler The callback that will run
 */
inline fun ViewPager2.onUserScroll(crossinline handler: () -> Unit) {
    this.onPageScrollStateChanged {
        // Only the dragging state counts as a user scroll, so settling after a programmatic scroll
        // does not trigger the handler.
        if (it == ViewPager2.SCROLL_STATE_DRAGGING) {
            handler()
        }
    }
}

/**
 * Add a listener that will be invoked whenever the page changes or is incrementally scrolled.
 * The callback signature is (position: Int, positionOffset: Float, positionOffsetPixels: Int).
 */
fun ViewPager2.onPageScrolled(handler: (Int, Float, Int) -> Unit) {
    val listener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            handler(position, positionOffset, positionOffsetPixels)
        }
    }
    // The callback is registered and never kept, so it cannot be unregistered and lasts as long as
    // the pager.
    this.registerOnPageChangeCallback(listener)
}

/**
 * Add a listener that will be invoked whenever a new page becomes selected.
 * The callback parameter is the position index of the new selected page.
 */
fun ViewPager2.onPageSelected(handler: (Int) -> Unit) {
    val listener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            handler(position)
        }
    }
    this.registerOnPageChangeCallback(listener)
}

/**
 * Add a listener that will be invoked when the scroll state has changed.
 * The callback parameter is the new scroll state.
 */
fun ViewPager2.onPageScrollStateChanged(handler: (Int) -> Unit) {
    val listener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            handler(state)
        }
    }
    this.registerOnPageChangeCallback(listener)
}
