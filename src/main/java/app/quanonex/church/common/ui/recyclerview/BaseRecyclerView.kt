package app.quanonex.church.common.ui.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.quanonex.church.R
import kotlin.math.min

/**
 * Shared functions of the different RecyclerView's in this app.
 */
open class BaseRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    // region Initialization

    fun initialise(attrs: AttributeSet?, adapter: RecyclerView.Adapter<BetterViewHolder>) {
        val context = context
        setLayoutManager(LinearLayoutManager(context))
        // Prevents more than one child row from taking touches at the same time.
        setMotionEventSplittingEnabled(false)

        if (attrs != null) {
            val a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.RecyclerView, 0, 0)

            // Dividers (attribute 7 must be 0); a custom drawable replaces the default one
            if (a.getInt(7, 0) == 0) {
                val divider = DividerItemDecoration(context).also {
                    val defaultDivider = AppCompatResources.getDrawable(context, R.drawable.shape_list_divider)!!
                    it.setDividerLeftInset(a.getDimensionPixelOffset(5, 0))
                    it.setDividerRightInset(a.getDimensionPixelOffset(6, 0))
                    it.setDivider(a.getDrawable(4) ?: defaultDivider)
                }

                addItemDecoration(divider)
            }

            // Layout manager
            orientation = a.getInt(0, 1)

            // Row recycling.
            val enableAggressiveRecycling = a.getBoolean(3, true)
            // Stable IDs and predictive animations are turned on only when aggressive recycling is
            // off.
            adapter.setHasStableIds(!enableAggressiveRecycling)

            // Replaces the plain manager set above so the orientation read from the attributes
            // takes effect. Without attrs, the default vertical manager stays.
            setLayoutManager(object : LinearLayoutManager(context, orientation, false) {
                override fun smoothScrollToPosition(
                    view: RecyclerView?, state: RecyclerView.State?, position: Int
                ) {
                    val smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(view!!.getContext()) {
                        public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                            val millisecondsPerInch = 5f

                            // 5 ms per inch divided by the dpi. At 480 dpi that is about 0.0104 ms
                            // per pixel, so even long jumps scroll quickly.
                            return millisecondsPerInch / displayMetrics.densityDpi
                        }
                    }

                    smoothScroller.setTargetPosition(position)
                    startSmoothScroll(smoothScroller)
                }

                override fun supportsPredictiveItemAnimations(): Boolean {
                    return !enableAggressiveRecycling
                }
            })

            // The TypedArray must be recycled after the last read.
            a.recycle()
        }

        // Set last, after the layout manager and stable-ID setting, because stable IDs cannot be
        // changed once the adapter has observers.
        setAdapter(adapter)
    }

    // endregion

    // region Extensions

    fun scrollToTop() {
        scrollToPosition(0)
    }

    fun smoothScrollToTop() {
        smoothScrollToPosition(0)
    }

    // endregion

    // region Layout manager

    var orientation = LinearLayoutManager.VERTICAL

    /**
     * Returns -1 when the layout manager is not a LinearLayoutManager.
     */
    fun findFirstCompletelyVisibleItemPosition() =
        (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1

    fun findFirstVisibleItemPosition() =
        (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1

    fun findLastVisibleItemPosition() =
        (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1

    fun isScrolledToTop(): Boolean {
        val topView = (layoutManager as? LinearLayoutManager)
            ?.findViewByPosition(findFirstVisibleItemPosition())
        // The offset is clamped to at most 0, so a first row pushed down still counts as top. Only
        // rows scrolled up past the padding give a negative value.
        val topOffset = min(
            (topView?.top ?: 0) - paddingTop,
            0,
        )

        return childCount == 0 || topOffset == 0
    }

    // endregion

    // region Scrolling

    /**
     * Returns TRUE if the list is not being scrolled at the moment.
     */
    fun isScrollStateIdle(): Boolean {
        return scrollState == SCROLL_STATE_IDLE
    }

    // endregion

    // region Animations

    /**
     * Enables or disables the animations of CHANGED items (e.g. when the data source has new data
     * and the view refreshes).
     */
    var isChangeAnimationEnabled: Boolean
        get() {
            return (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations ?: false
        }
        set(enabled) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = enabled
        }

    // endregion

    // region Touch handling

    // A disabled list swallows all touches so its children receive none.
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return if (!isEnabled) {
            true
        } else {
            super.onInterceptTouchEvent(e)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        // A disabled list reports touches as unhandled, so they pass up to the parent.
        return if (!isEnabled) {
            false
        } else {
            super.onTouchEvent(e)
        }
    }

    // endregion

}
