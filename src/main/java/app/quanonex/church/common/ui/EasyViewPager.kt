/*
 * Wraps a ViewPager2 in a FrameLayout and drives it through a DataSource and Delegate pair instead
 * of a raw adapter. The inner Adapter asks the data source for page count, view type and view
 * holders, and inflates each view type as a layout resource. The delegate hears scroll, selection,
 * bind and recycle events. Assigning dataSource reloads every page, so pages appear only after it
 * is set, while paging, margins, touch handling and tab linking are forwarded to the inner pager
 * or its RecyclerView child.
 */
package app.quanonex.church.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.onPageScrollStateChanged
import app.quanonex.church.common.extension.widget.onPageScrolled
import app.quanonex.church.common.extension.widget.onPageSelected
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class EasyViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    interface Delegate {

        fun onPageScrolled(
            viewPager: EasyViewPager,
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) = Unit

        fun onPageSelected(viewPager: EasyViewPager, position: Int) = Unit

        fun onPageScrollStateChanged(viewPager: EasyViewPager, state: Int) = Unit

        fun prepareViewHolderForDisplay(
            viewPager: EasyViewPager,
            viewHolder: ViewHolder,
            position: Int
        ) = Unit

        fun prepareViewHolderForReuse(viewPager: EasyViewPager, viewHolder: ViewHolder) = Unit
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        open fun prepareForDisplay() = Unit

        open fun prepareForReuse() = Unit
    }

    interface DataSource {

        fun numberOfPages(viewPager: EasyViewPager): Int

        /**
         * Read by Adapter.getItemId, and returns 0 for every page unless overridden.
         */
        fun stableIdForPageAt(viewPager: EasyViewPager, position: Int): Long = 0L

        /**
         * The returned value is inflated as a layout resource in onCreateViewHolder, so it must
         * name a layout.
         */
        fun viewTypeForPageAt(viewPager: EasyViewPager, position: Int): Int = 0

        fun viewHolderForItemView(
            viewPager: EasyViewPager,
            itemView: View,
            viewType: Int
        ): ViewHolder
    }

    var delegate: Delegate? = null

    var dataSource: DataSource? = null
        set(value) {
            field = value
            // Any change of data source, including to null, rebuilds all pages.
            notifyDataSetChanged()
        }

    /**
     * Built with this view's own attributes, so XML attributes set on this view also reach the
     * inner pager.
     */
    private val viewPager = ViewPager2(context, attributeSet)
    private val adapter = Adapter()

    init {
        viewPager.adapter = adapter
        viewPager.orientation = RecyclerView.HORIZONTAL

        viewPager.onPageScrollStateChanged { state -> delegate?.onPageScrollStateChanged(this, state) }
        viewPager.onPageSelected { position -> delegate?.onPageSelected(this, position) }
        viewPager.onPageScrolled { position, positionOffset, positionOffsetPixels ->
            delegate?.onPageScrolled(this, position, positionOffset, positionOffsetPixels)
        }

        if (attributeSet != null) {
            // Index 0 of the EasyViewPager styleable is read as the over-scroll mode, defaulting
            // to 0, and forwarded to the inner RecyclerView.
            val a = context.obtainStyledAttributes(attributeSet, R.styleable.EasyViewPager, 0, 0)
            setOverScrollMode(a.getInt(0, 0))
            a.recycle()
        }

        addView(viewPager)
    }

    /**
     * ViewPager2 keeps its RecyclerView as its first child, and this is null if that child is not
     * a RecyclerView.
     */
    private val recyclerView: RecyclerView?
        get() =
            viewPager.getChildAt(0) as? RecyclerView

    fun linkToTabLayout(tabLayout: TabLayout, tabConfiguration: (TabLayout.Tab, Int) -> Unit) {
        // With autoRefresh set to true, the tabs are rebuilt whenever the adapter's data changes.
        TabLayoutMediator(tabLayout, viewPager, true) { tab, position ->
            tabConfiguration(tab, position)
        }.attach()
    }

    var isScrollable: Boolean
        set(value) { viewPager.isUserInputEnabled = value }
        get() = viewPager.isUserInputEnabled

    var currentPage: Int
        set(value) { scrollToPageAtIndex(value) }
        get() = viewPager.currentItem

    /**
     * Takes an adapter position and returns null for pages that are not currently laid out.
     */
    fun findViewHolder(page: Int) = recyclerView?.findViewHolderForAdapterPosition(page)

    fun getCurrentViewHolder() = findViewHolder(currentPage)

    var offscreenPageLimit: Int
        set(value) { viewPager.offscreenPageLimit = value }
        get() = viewPager.offscreenPageLimit

    val isScrollStateIdle: Boolean
        get() =
            viewPager.scrollState == ViewPager2.SCROLL_STATE_IDLE

    fun notifyDataSetChanged() = adapter.notifyDataSetChanged()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // While this view is disabled, it neither intercepts nor consumes touches.
        return isEnabled && super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        isEnabled && super.onTouchEvent(ev)

    /**
     * Uses reflection on RecyclerView's private touch slop and multiplies it by four, so a slop of
     * 8 px becomes 32 and a drag must travel farther before paging starts. Each call multiplies it
     * again, and any failure is only printed.
     */
    fun reduceDragSensitivity() {
        try {
            val recyclerViewField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            recyclerViewField.isAccessible = true

            val touchSlop: Int = recyclerViewField.get(recyclerView) as Int
            recyclerViewField.set(recyclerView, touchSlop * 4)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scrollToPageAtIndex(page: Int, smoothScroll: Boolean = true) {
        if (page < 0) return
        return viewPager.setCurrentItem(page, smoothScroll)
    }

    fun setPageMargin(margin: Int) =
        viewPager.setPageTransformer(MarginPageTransformer(margin))

    override fun setOverScrollMode(mode: Int) {
        super.setOverScrollMode(mode)

        // Called from the View constructor before viewPager is initialized
        viewPager?.let { viewPager ->
            recyclerView?.let { recyclerView ->
                recyclerView.overScrollMode = mode
            }
        }
    }

    inner class Adapter : RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int =
            dataSource?.numberOfPages(this@EasyViewPager) ?: 0

        override fun getItemId(position: Int): Long =
            dataSource!!.stableIdForPageAt(this@EasyViewPager, position)

        override fun getItemViewType(position: Int): Int =
            dataSource?.viewTypeForPageAt(this@EasyViewPager, position) ?: 0

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The delegate prepares the holder before the holder's own hook runs, and the same
            // order is used on recycle.
            delegate?.prepareViewHolderForDisplay(this@EasyViewPager, holder, position)
            holder.prepareForDisplay()
        }

        /**
         * The layoutRes parameter is the view type from getItemViewType, and it is passed back to
         * the data source unchanged.
         */
        override fun onCreateViewHolder(parent: ViewGroup, layoutRes: Int): ViewHolder {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(layoutRes, parent, false)
            return dataSource!!.viewHolderForItemView(this@EasyViewPager, view, layoutRes)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            delegate?.prepareViewHolderForReuse(this@EasyViewPager, holder)
            holder.prepareForReuse()
        }
    }
}
