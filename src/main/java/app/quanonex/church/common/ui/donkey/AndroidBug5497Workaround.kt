package app.quanonex.church.common.ui.donkey

import android.app.Activity
import android.graphics.Rect

import app.quanonex.church.common.extension.android.contentView

/**
 * Keeps the first child of the content view sized to the part of the window left visible, so
 * content stays above the soft keyboard.
 */
class AndroidBug5497Workaround(activity: Activity) {

    /**
     * The first child of the content view.
     */
    private val firstChildOfContentView = activity.contentView.getChildAt(0)

    /**
     * The parent layout params of the first child of the content view.
     */
    private val frameLayoutParams = firstChildOfContentView.layoutParams

    /**
     * The previous usable height (keyboard open/closed).
     */
    private var previousUsableHeight = 0

    init {
        firstChildOfContentView.viewTreeObserver.addOnGlobalLayoutListener { this.possiblyResizeChildOfContent() }
    }

    /**
     * Called when the height of the view of the content has changed.
     */
    private fun possiblyResizeChildOfContent() {
        val usableHeight = computeUsableHeight()
        if (usableHeight != previousUsableHeight) {
            val usableHeightSansKeyboard = firstChildOfContentView.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeight
            // A shrink of more than a quarter of the root height counts as the keyboard. E.g. root
            // 2000, visible bottom 1200: difference 800 > 500, so the height becomes 1200.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeight
            }
            firstChildOfContentView.requestLayout()
            // Storing the height stops the next layout pass from resizing again when nothing
            // changed, which would otherwise loop on requestLayout.
            previousUsableHeight = usableHeight
        }
    }

    /**
     * Computes the usable height for (keyboard open/closed).
     *
     * @return the usable height.
     */
    private fun computeUsableHeight(): Int {
        val tempRect = Rect()
        firstChildOfContentView.getWindowVisibleDisplayFrame(tempRect)
        // Only the bottom edge is used, so the height is measured from the top of the window,
        // status bar area included.
        return tempRect.bottom
    }

    companion object {
        /**
         * Assists the activity to resize the content view when the keyboard appears.
         */
        fun assistActivity(activity: Activity): AndroidBug5497Workaround {
            return AndroidBug5497Workaround(activity)
        }
    }
}
