package app.quanonex.church.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.activity
import app.quanonex.church.common.extension.android.dimen
import com.google.android.material.appbar.AppBarLayout

/**
 * This view solves various problems that are related to the vanilla [ScrollView]
 *
 */
class BetterNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(
    context,
    attrs,
    defStyleAttr
) {
    /**
     * Any listener passed to the overriding setter is replaced by forwardScrollChange, so the
     * elevation handling is always installed.
     */
    init {
        // The override ignores the given listener and installs the forwarding one
        setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ -> })
    }

    /**
     * When false, scrolling leaves the elevation of the toolbars unchanged.
     */
    var showElevationWhenScrollViewIsBelowToolbar = true
    private var customOnScrollChangeListener: ((Int, Int) -> Unit)? = null
    private var alternativeToolbars: List<View> = listOf()
    /**
     * Elevation only appears while content is scrolled away from the top, meaning
     * canScrollVertically(-1) is true. At the top it drops back to 0.
     */
    private val changeElevationOnScrollChangeListener = {
        if (showElevationWhenScrollViewIsBelowToolbar) {
            val elevation = if (canScrollVertically(-1)) {
                dimen(R.dimen.toolbar_elevation).toFloat()
            } else 0f

            // The toolbar and app bar are looked up on every scroll, so either one can be missing
            // from the activity without an error.
            toolbar?.elevation = elevation

            appBarLayout?.elevation = elevation

            alternativeToolbars.forEach {
                it.elevation = elevation
            }
        }
        Unit
    }

    /**
     * The activity's view tree is searched rather than this view's, because the toolbar usually
     * sits outside the scroll view.
     */
    private val toolbar: Toolbar?
        get() = activity?.findViewById(R.id.toolbar) as? Toolbar

    fun addAlternativeToolbars(vararg view: View) {
        // The list is rebuilt rather than changed in place. Earlier views are kept, and adding the
        // same view twice stores it twice.
        alternativeToolbars = ArrayList<View>(alternativeToolbars.size + view.size).apply {
            addAll(alternativeToolbars)
            addAll(view.toList())
        }
    }

    private val appBarLayout: AppBarLayout?
        get() = activity?.findViewById(R.id.appBarLayout) as? AppBarLayout

    /**
     * Forwards the scroll change to both the customOnScrollChangeListener and the
     * changeElevationOnScrollChangeListener.
     *
     * @param scrollView [BetterNestedScrollView]
     * @param scrollX Current horizontal scroll origin.
     * @param scrollY Current vertical scroll origin.
     * @param oldScrollX Previous horizontal scroll origin.
     * @param oldScrollY Previous vertical scroll origin.
     */
    private fun forwardScrollChange(
        scrollView: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // The elevation is updated before the custom listener runs, so that listener already sees
        // the new elevation.
        changeElevationOnScrollChangeListener()

        customOnScrollChangeListener?.invoke(scrollY, oldScrollY)
    }

    override fun setOnScrollChangeListener(onScrollChangeListener: NestedScrollView.OnScrollChangeListener?) {
        // The given listener is discarded. Use the (Int, Int) overload to receive scroll changes.
        super.setOnScrollChangeListener(::forwardScrollChange)
    }

    /**
     * Sets the custom scroll change listener. This listener only forwards scrollY and oldScrollY.
     *
     * @param onScrollChangeListener listener
     */
    fun setOnScrollChangeListener(onScrollChangeListener: (Int, Int) -> Unit) {
        // Only one custom listener is held; a later call replaces the earlier one.
        customOnScrollChangeListener = onScrollChangeListener
    }

    /**
     * Returns true if the vertical scroll position is 0.
     *
     * @return true if the [scrollY] is 0
     */
    val isScrollStateIdle: Boolean
        get() = scrollY == 0

    /**
     * Returns true if this ScrollView is currently showing the top of its contents.
     *
     * @return true if there are no children or the [scrollY] is 0
     */
    val isScrolledToTop: Boolean
        get() = childCount == 0 || scrollY == 0

    /**
     * Scrolls this ScrollView to the bottom.
     *
     * @return Whether this ScrollView was scrolled.
     */
    fun scrollToBottom() = fullScroll(View.FOCUS_DOWN)

    /**
     * Scrolls this ScrollView to the top.
     *
     * @return Whether this ScrollView was scrolled.
     */
    fun scrollToTop() = fullScroll(View.FOCUS_UP)
}
