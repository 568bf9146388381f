package app.quanonex.church.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.scrollToPage
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.lang.reflect.Field

/**
 * A more powerful wrapper around [ViewPager2] that also integrates better with [androidx.recyclerview.widget.DiffUtil]
 */
class BetterViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * The data source for views
     */
    var dataSource: DataSource? = null

    /**
     * The delegate for several actions, like preparing the views of a viewHolder
     */
    var delegate: Delegate? = null
    /**
     * The same attribute set is passed on, so ViewPager2 reads its own XML attributes from it too.
     */
    val viewPager: ViewPager2 = ViewPager2(context, attributeSet)
    val adapter = Adapter()

    /**
     * The adapter and page callback are set before the view is added, so no layout runs without an
     * adapter.
     */
    init {
        viewPager.adapter = adapter
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Every page callback is forwarded with this view rather than the inner ViewPager2, so
        // delegates never have to touch viewPager directly.
        viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                delegate?.onPageScrollStateChanged(this@BetterViewPager, state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                delegate?.onPageScrolled(this@BetterViewPager, position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                delegate?.onPageSelected(this@BetterViewPager, position)
            }
        })

        // Only runs when inflated from XML; code-built instances keep the default over-scroll
        // mode.
        attributeSet?.let {
            (context.obtainStyledAttributes(it, R.styleable.BetterViewPager, 0, 0)).apply {
                // Over scroll mode attribute
                overScrollMode = getInt(0, View.OVER_SCROLL_ALWAYS)
                recycle()
            }
        }

        // Until this runs the ViewPager2 has no parent, so nothing is measured or drawn.
        addView(viewPager)
    }

    /**
     * Notify the adapter of data changes based on the [DiffUtil.Callback] given.
     */
    fun notifyDataSetChanged(callback: DiffUtil.Callback) {
        // The diff is computed against whatever the data source holds now, so the callback must
        // already see the new data.
        val diffResult = DiffUtil.calculateDiff(callback)
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    }

    /**
     * Notify the adapter of data changes based on the [DiffUtil.Callback] given.
     * This can be usefull when you have to modify the data source in order for the [DiffUtil.Callback] to work.
     *
     * This will also update the view's state as the data might cause the state to slightly differ
     * @param previousViewState The state to restore afterwards, the current state is used when null
     */
    fun notifyDataSetChanged(
        callback: DiffUtil.Callback,
        previousViewState: Parcelable? = null,
        updateData: () -> Unit
    ) {
        // The diff is computed before updateData runs, so the callback can compare old and new
        // data while the old data is still in the data source.
        val diffResult = DiffUtil.calculateDiff(callback)
        // State is captured before the update so the page position from before the change can be
        // put back afterwards.
        val viewState = previousViewState ?: onSaveInstanceState()

        // Update data source
        updateData()

        // Do DiffUtil updates
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))

        // Reset view state, otherwise it might jump/reset
        onRestoreInstanceState(viewState)
    }

    /**
     * Returns the viewHolder at [page]
     * @return  ViewHolder at page or null if it can't be found
     */
    fun findViewHolder(page: Int): RecyclerView.ViewHolder? =
        getRecyclerView()?.findViewHolderForAdapterPosition(page)

    /**
     * Returns the view at the current page
     * @return View at currentPage or null if data source is empty
     */
    val currentViewHolder: RecyclerView.ViewHolder? get() = findViewHolder(currentPage)

    /**
     * Convenience function to get/set the viewPager's current page
     * @see ViewPager2.getCurrentItem, ViewPager2.setCurrentItem
     */
    var currentPage: Int
        get() = viewPager.currentItem
        set(value) {
            // Setting the page always animates, because scrollToPageAtIndex defaults animated to
            // true.
            scrollToPageAtIndex(value)
        }

    val scrollState
        get() = viewPager.scrollState

    var offscreenPageLimit: Int
        get() = viewPager.offscreenPageLimit
        set(value) {
            viewPager.offscreenPageLimit = value
        }

    val isScrollStateDragging: Boolean
        get() = scrollState == ViewPager2.SCROLL_STATE_DRAGGING

    val isScrollStateIdle: Boolean
        get() = scrollState == ViewPager2.SCROLL_STATE_IDLE

    val isScrollStateSettling: Boolean
        get() = scrollState == ViewPager2.SCROLL_STATE_SETTLING

    /**
     * Link a [TabLayout] to the pages of the viewPager
     */
    fun linkToTabLayout(
        tabLayout: TabLayout,
        tabConfiguration: (TabLayout.Tab, Int) -> Unit
    ) {
        // The false argument turns off auto refresh, so tabs follow adapter notifications only as
        // TabLayoutMediator's non-refreshing mode allows.
        TabLayoutMediator(tabLayout, viewPager, false) { tab: TabLayout.Tab, index: Int ->
            tabConfiguration(tab, index)
        }.attach()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // While disabled, touches are intercepted and then not handled, so they never reach the
        // inner pager and swiping to another page is blocked.
        return !isEnabled || super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return isEnabled && super.onTouchEvent(ev)
    }

    /**
     * Reduce drag sensitivity of ViewPager2
     */
    fun reduceDragSensitivity() {
        // The inner RecyclerView is reached by reflection on its private touch slop field; if the
        // field is missing or the child is not a RecyclerView, the exception is logged and the
        // sensitivity stays as it was.
        val recyclerView = getRecyclerView()

        try {
            val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true

            val touchSlop = touchSlopField.get(recyclerView) as Int
            // A drag must travel four times the usual slop before paging starts; with a slop of 8
            // px that is 32 px.
            touchSlopField.set(recyclerView, touchSlop * 4)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Scroll the ViewPager to the view at [position]
     * @param position: index of the view
     * @param animated: Indication whether or not to animate the scroll
     */
    fun scrollToPageAtIndex(position: Int, animated: Boolean = true) {
        viewPager.scrollToPage(position, animated)
    }

    /**
     * Sets spacing between pages in pixels. The spacing is visible as a thin sliver of the
     * RecyclerView's background. See [MarginPageTransformer] for more details.
     * @param marginPx The size of the margin in pixels.
     */
    fun setPageMargin(marginPx: Int) {
        viewPager.setPageTransformer(MarginPageTransformer(marginPx))
    }

    /**
     * Add/set a custom transformer for this ViewPager. This will overwrite any existing page transformers.
     * @see ViewPager2.setPageTransformer
     */
    fun setPageTransformer(transformer: ViewPager2.PageTransformer) {
        viewPager.setPageTransformer(transformer)
    }

    /**
     * @see View.setOverScrollMode
     */
    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)

        // Called from the super constructor before viewPager is initialized
        if (viewPager != null) {
            // Over-scroll has to be set on the inner RecyclerView, because that view draws the
            // edge glow.
            getRecyclerView()?.overScrollMode = mode
        }
    }

    /**
     * The [Delegate] is the interface responsible to respond to various actions.
     * It functions a little like the [RecyclerView.OnScrollListener], some functions are just
     * copies of the [ViewPager2.OnPageChangeCallback].
     */
    interface Delegate {

        /**
         * Responsible to prepare things like images/listeners
         *
         * This is the place each time a page is displayed
         *
         * @param viewPager The ViewPager that is being displayed
         * @param viewHolder The viewHolder that is being displayed
         * @param position The position in the dataSource
         */
        fun prepareViewHolderForDisplay(
            viewPager: BetterViewPager,
            viewHolder: BetterViewPager.ViewHolder,
            position: Int
        ) { }

        /**
         * Responsible to prepare things like images/listeners
         *
         * This is the non destructive counterpart of the above prepareViewHolderForDisplay(…) function
         *
         * @param viewPager The ViewPager that is being displayed
         * @param viewHolder The viewHolder that is being displayed
         * @param position The position in the dataSource
         * @param payload The payload changes, in order to optimise views that are bound multiple times
         */
        fun prepareViewHolderForDisplay(
            viewPager: BetterViewPager,
            viewHolder: BetterViewPager.ViewHolder,
            position: Int,
            payload: MutableList<Any>
        ) { }

        /**
         * Prepare things like images/listeners in order to minimise memory footprint
         * @see BetterViewPager.ViewHolder.prepareForReuse()
         *
         * This is the place where things are cleaned up / to save memory
         */
        fun prepareViewHolderForReuse(
            viewPager: BetterViewPager,
            viewHolder: BetterViewPager.ViewHolder
        ) { }

        /**
         * The ViewPager is being requested to scroll to a new page, this callback can be used for animations
         * @see ViewPager2.OnPageChangeCallback.onPageScrollStateChanged
         */
        fun onPageScrollStateChanged(viewPager: BetterViewPager, state: Int) { }

        /**
         * A new page has been requested to be scrolled to, this is only a request
         * @see ViewPager2.OnPageChangeCallback.onPageScrolled
         */
        fun onPageScrolled(viewPager: BetterViewPager, position: Int, positionOffset: Float, pixelsOffset: Int) { }

        /**
         * The viewPager has transitioned to page at [position], this is a final state in the page changes.
         * @see ViewPager2.OnPageChangeCallback.onPageSelected
         */
        fun onPageSelected(viewPager: BetterViewPager, position: Int) { }
    }

    /**
     * Provide your implementation of a dataSource that properly responds to data changes
     * @see android.widget.ListAdapter
     */
    interface DataSource {

        /**
         * The number of pages you want to show
         */
        fun numberOfPages(viewPager: BetterViewPager): Int

        /**
         * The custom viewType to identify custom views
         */
        fun viewTypeForPageAt(viewPager: BetterViewPager, position: Int): Int = 0

        /**
         * Stable IDs can be returned to identify pages with eg. objectIdentifiers, this can improve scroll segue animations
         * NOTE: enable the ability to have stableIds on an [androidx.recyclerview.widget.RecyclerView.Adapter]
         */
        fun stableIdForPageAt(viewPager: BetterViewPager, position: Int): Long = 0L

        /**
         * Returns the viewHolder for the layout of the given [viewType]
         *
         * @param viewPager: The viewPager that is being responsible for the cell's display
         * @param itemView: The inflated layout of the given viewType
         * @param viewType: The custom viewType to identify custom views
         */
        fun viewHolderForItemView(
            viewPager: BetterViewPager,
            itemView: View,
            viewType: Int
        ): ViewHolder?
    }

    /**
     * Every query goes to the data source; with no data source there are zero pages and view type
     * 0.
     */
    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int = dataSource?.numberOfPages(this@BetterViewPager) ?: 0

        /**
         * With a data source set, its id is always used, and the default of 0L gives every page
         * the same id; super's id is used only when there is no data source.
         */
        override fun getItemId(position: Int): Long =
            dataSource?.stableIdForPageAt(this@BetterViewPager, position) ?: super.getItemId(position)

        override fun getItemViewType(position: Int): Int =
            dataSource?.viewTypeForPageAt(this@BetterViewPager, position) ?: 0

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            delegate?.prepareViewHolderForDisplay(this@BetterViewPager, holder, position)
            holder.prepareForDisplay()
        }

        /**
         * An empty payload list means a full rebind, which super sends to the two-argument
         * onBindViewHolder; a non-empty list goes only to the payload overload, so
         * holder.prepareForDisplay is skipped.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                delegate?.prepareViewHolderForDisplay(this@BetterViewPager, holder, position, payloads)
            }
        }

        /**
         * The view type is used directly as a layout resource id, so viewTypeForPageAt must return
         * a layout id; the default 0 would fail to inflate.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflatedView = LayoutInflater.from(context)
                .inflate(viewType, parent, false)

            // If the data source returns null, a plain ViewHolder wraps the inflated view.
            dataSource?.viewHolderForItemView(this@BetterViewPager, inflatedView, viewType)?.let {
                return it
            }

            return ViewHolder(inflatedView)
        }

        /**
         * The delegate cleans up first, then the holder itself.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            delegate?.prepareViewHolderForReuse(this@BetterViewPager, holder)
            holder.prepareForReuse()
        }
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Place to prepare the viewHolder if needed
         */
        open fun prepareForDisplay() { }

        /**
         * Place to clean the viewHolder, prevent extra memory consumption resulting from images etc.
         */
        open fun prepareForReuse() { }
    }

    /**
     * ViewPager2 holds its RecyclerView as child 0; null is returned if that is not the case.
     */
    private fun getRecyclerView(): RecyclerView? =
        viewPager.getChildAt(0) as? RecyclerView
}
