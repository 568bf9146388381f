/*
 * Wraps RecyclerView so rows come from a DataSource and row events go to a Delegate. The inner
 * Adapter asks the data source for counts, view types and holders, and forwards bind, recycle and
 * click calls to the delegate and the holder. Construction reads XML attributes for a divider and
 * orientation, always installs a LinearLayoutManager, and adds a scroll listener that can raise
 * toolbar elevation. The diff-based notifyDataSetChanged overloads push changes to the same
 * adapter, which reads the data source afresh, so the data must already be updated when updates
 * are dispatched.
 */
package app.quanonex.church.common.ui.recyclerview

import android.content.Context
import android.content.res.TypedArray
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.getActivity
import kotlin.math.min

open class BetterRecyclerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

	var dataSource: DataSource? = null
	var delegate: Delegate? = null
	var orientation = LinearLayoutManager.VERTICAL
		set(value) {
			field = value
			// Each assignment installs a new LinearLayoutManager, which drops the previous scroll
			// position. Both init branches assign this, so the list always has a linear layout
			// manager.
			layoutManager = LinearLayoutManager(context, field, false)
		}

	/**
	 * When false, the scroll listener leaves toolbar elevation untouched.
	 */
	var showElevationWhenScrollViewIsBelowToolbar = false

	inner class Adapter : RecyclerView.Adapter<BetterViewHolder>() {

		override fun getItemCount(): Int {
			return dataSource?.numberOfRows(this@BetterRecyclerView) ?: 0
		}

		override fun getItemViewType(position: Int): Int {
			return dataSource?.viewTypeForRow(this@BetterRecyclerView, position) ?: 0
		}

		override fun onBindViewHolder(holder: BetterViewHolder, position: Int) {
			delegate?.prepareViewHolderForDisplay(this@BetterRecyclerView, holder, position)
			holder.prepareForDisplay()
		}

		override fun onBindViewHolder(holder: BetterViewHolder, position: Int, payloads: MutableList<Any>) {
			if (payloads.isEmpty()) {
				// With no payloads, the base class falls back to the two-argument bind above. With
				// payloads, only the delegate's payload variant runs and the holder's
				// prepareForDisplay is skipped.
				super.onBindViewHolder(holder, position, payloads)
			} else {
				delegate?.prepareViewHolderForDisplay(this@BetterRecyclerView, holder, position, payloads)
			}
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetterViewHolder {
			// The view type doubles as the layout resource to inflate, so viewTypeForRow must
			// return a layout id.
			val view = LayoutInflater.from(context).inflate(viewType, parent, false)
			val holder = dataSource?.viewHolderForItemView(this@BetterRecyclerView, view, viewType)
			holder?.setOnClickListener {
				// The position is read at click time, not at creation, because the holder is
				// rebound to other rows. Clicks while it has no adapter position, such as during a
				// removal, are ignored.
				val bindingAdapterPosition = holder.bindingAdapterPosition
				if (bindingAdapterPosition != NO_POSITION) {
					delegate?.onRowSelected(this@BetterRecyclerView, holder, bindingAdapterPosition)
				}
			}
			// When the data source returns null, a plain holder is used and it gets no click
			// listener.
			return holder ?: BetterViewHolder(view)
		}

		override fun onViewRecycled(holder: BetterViewHolder) {
			delegate?.prepareViewHolderForReuse(this@BetterRecyclerView, holder)
			holder.prepareForReuse()
		}

	}

	init {
		val adapter = Adapter()
		// With splitting off, later pointers go to the child that took the first touch instead of
		// starting touches on other rows.
		setMotionEventSplittingEnabled(false)

		if (attrs != null) {
			val typedArray = context.theme.obtainStyledAttributes(
				attrs,
				R.styleable.RecyclerView,
				0, 0
			)

			// Styleable indices: 7 = divider mode, 0 = orientation
			if (typedArray.getInt(7, 0) == 0) {
				// The divider is added only when the divider-mode attribute is absent or 0.
				addDividerDecoration(typedArray)
			}

			orientation = typedArray.getInt(0, VERTICAL)

			typedArray.recycle()
		} else {
			orientation = VERTICAL
		}

		setAdapter(adapter)
		addScrollListener()
	}

	private fun addDividerDecoration(typedArray: TypedArray) {
		val decoration = DividerItemDecoration(context)
		val defaultDivider = ContextCompat.getDrawable(context, R.drawable.shape_list_divider)

		// Styleable indices: 5 = left inset, 6 = right inset, 4 = divider drawable
		decoration.setDividerLeftInset(
			typedArray.getDimensionPixelOffset(
				5, 0
			)
		)
		decoration.setDividerRightInset(
			typedArray.getDimensionPixelOffset(
				6, 0
			)
		)
		// Insets default to 0 px, and the drawable falls back to the shared list divider.
		decoration.setDivider(typedArray.getDrawable(4) ?: defaultDivider)
		addItemDecoration(decoration)
	}

	private fun addScrollListener() {
		addOnScrollListener(object : OnScrollListener() {

			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				if (showElevationWhenScrollViewIsBelowToolbar) {
					// canScrollVertically(-1) is true while content is hidden above. The toolbar
					// is raised once rows scroll under it and flattened again at the very top.
					val elevation = if (canScrollVertically(-1)) {
						this@BetterRecyclerView.dimen(R.dimen.toolbar_elevation).toFloat()
					} else {
						0f
					}

					supportActionBar?.elevation = elevation
					// Alternative toolbars get the same elevation even when the activity has no
					// action bar.
					alternativeToolbars.forEach { it.elevation = elevation }
				}
			}

		})
	}

	private var alternativeToolbars = setOf<View>()

	private val supportActionBar: ActionBar?
		get() {
			return (getActivity() as AppCompatActivity).supportActionBar
		}

	fun addAlternativeToolbars(vararg view: View) {
		alternativeToolbars = alternativeToolbars + view
	}

	// -------------------------------------------------------------------------
	// region: additional api
	// -------------------------------------------------------------------------

	fun findFirstCompletelyVisibleItemPosition(): Int {
		// Each of these finders returns -1 when the layout manager is not a LinearLayoutManager.
		return (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
	}

	fun findFirstVisibleItemPosition(): Int {
		return (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
	}

	fun findLastVisibleItemPosition(): Int {
		return (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
	}

	/**
	 * Reads false and ignores writes when the item animator is absent or not a SimpleItemAnimator.
	 */
	var isChangeAnimationEnabled: Boolean
		get() = (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations ?: false
		set(value) {
			(itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = value
		}

	val isScrollStateIdle: Boolean
		get() = scrollState == SCROLL_STATE_IDLE

	fun isScrolledToTop(): Boolean {
		val linearLayoutManager = layoutManager as? LinearLayoutManager
		val firstVisibleChild = linearLayoutManager?.findViewByPosition(findFirstVisibleItemPosition())
		val top = (if (linearLayoutManager != null && firstVisibleChild != null) firstVisibleChild.top else 0)
		val layoutParams = layoutParams as? MarginLayoutParams
		val topMargin = (layoutParams?.topMargin ?: 0)
		// The first row's top is measured from the content start, and positive values are clamped
		// to 0, so only a row pushed above that point counts as scrolled. With padding 16: child
		// top 16 gives 0 (top), 4 gives -12 (not top), and 30 gives 14, clamped to 0 (top). An
		// empty list counts as at the top.
		val firstItemTop = top - topMargin - paddingTop
		val adjustedFirstItemTop = min(firstItemTop, 0)

		return childCount == 0 || adjustedFirstItemTop == 0
	}

	/**
	 * A list that a pager kept aside (a page's list under its refresh layout) can come back with
	 * its own layout request set but not its parent's (which reset itself while detached), so no
	 * layout would reach it: the request is made again.
	 */
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		if (isLayoutRequested) requestLayout()
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		super.onLayout(changed, l, t, r, b)

		// Over-scroll is enabled only when the content is taller than the view.
		overScrollMode = if (computeVerticalScrollRange() > height) OVER_SCROLL_ALWAYS else OVER_SCROLL_NEVER
	}

	fun reset() {
		// Swapping in the same adapter with view removal on discards existing row views, so every
		// row is created and bound again.
		swapAdapter(adapter, true)
	}

	fun scrollToPositionWithOffset(position: Int, offSet: Int): Unit? {
		return (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offSet)
	}

	fun scrollToTop() {
		scrollToPosition(0)
	}

	/**
	 * Scroll smoothly to the first item.
	 */
	fun smoothScrollToTop() {
		smoothScrollToPosition(0)
	}

	// -------------------------------------------------------------------------
	// endregion: additional api
	// -------------------------------------------------------------------------

	// -------------------------------------------------------------------------
	// region: notify data set changed
	// -------------------------------------------------------------------------

	fun notifyDataSetChanged(callback: DiffUtil.Callback) {
		val compatibleAdapter = adapter ?: return
		// The callback must already answer for both the old and new lists, since dispatching makes
		// the adapter read the data source.
		val diff = DiffUtil.calculateDiff(callback)
		diff.dispatchUpdatesTo(AdapterListUpdateCallback(compatibleAdapter))
	}

	fun notifyDataSetChanged(
		callback: DiffUtil.Callback,
		layoutState: Parcelable? = null,
		updateData: () -> Unit
	) {
		val compatibleAdapter = adapter ?: return
		val diff = DiffUtil.calculateDiff(callback)
		// The diff and the layout state are taken before updateData changes the data. The state is
		// restored after dispatch so the scroll position survives. A caller-supplied layoutState
		// wins over the current one.
		val usableLayoutState = layoutState ?: layoutManager?.onSaveInstanceState()
		updateData()
		diff.dispatchUpdatesTo(AdapterListUpdateCallback(compatibleAdapter))
		layoutManager?.onRestoreInstanceState(usableLayoutState)
	}

	// -------------------------------------------------------------------------
	// endregion: notify data set changed
	// -------------------------------------------------------------------------


	interface DataSource {

		fun numberOfRows(recyclerView: BetterRecyclerView): Int
		fun viewHolderForItemView(
			recyclerView: BetterRecyclerView,
			itemView: View,
			viewType: Int
		): BetterViewHolder?
		fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int

	}

	interface Delegate {

		/**
		 * Every delegate method has an empty default, so an implementation overrides only the
		 * events it needs.
		 */
		fun prepareViewHolderForDisplay(
			recyclerView: BetterRecyclerView,
			viewHolder: BetterViewHolder,
			position: Int
		) { }
		fun prepareViewHolderForReuse(
			recyclerView: BetterRecyclerView,
			viewHolder: BetterViewHolder
		) { }
		fun onRowSelected(
			recyclerView: BetterRecyclerView,
			viewHolder: BetterViewHolder,
			position: Int
		) { }

		/**
		 * Called instead of the three-argument variant for partial binds that carry payloads.
		 */
		fun prepareViewHolderForDisplay(
			recyclerView: BetterRecyclerView,
			viewHolder: BetterViewHolder,
			position: Int,
			payloads: List<Any>
		) { }

	}

}
