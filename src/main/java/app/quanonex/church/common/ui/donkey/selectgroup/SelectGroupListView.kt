/*
 * Shows a list of groups as an overlay that opens with a circular reveal placed over a
 * SelectGroupButtonView and closes with a shrinking reveal. show() positions the list container
 * from the button's screen location and margins, fades in the dismiss view and expands the
 * container. hide() runs the reverse, and it is called both by a tap on the dismiss view and by a
 * row selection. The view is its own recycler data source and delegate, so rows read groups
 * directly by position, and each change to groups is diffed against previousGroups.
 */
package app.quanonex.church.common.ui.donkey.selectgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.FrameLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.pointOnScreen
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginEnd
import app.quanonex.church.common.extension.android.setMarginStart
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.addOnAnimationStartListener
import app.quanonex.church.common.extension.android.animation.alphaAnimator
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.SelectGroupListViewBinding
import app.quanonex.church.model.Group
import app.quanonex.church.model.Position

import kotlin.math.hypot

@Suppress("LeakingThis")
class SelectGroupListView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), BetterRecyclerView.DataSource,
  BetterRecyclerView.Delegate {

  interface Delegate {

    fun onShowSelectGroupListView() {}

    fun onSelectGroupListViewHidden() {}
  }

  private val binding = SelectGroupListViewBinding.inflate(layoutInflater, this, true)

  /**
   * Center of the reveal in the container's coordinates, recomputed by show() before each opening.
   */
  private var animationCenterX = 0
  private var animationCenterY = 0

  private val duration: Long = 300

  var delegate: Delegate? = null

  var onGroupSelected: ((Group) -> Unit)? = null

  private var previousGroups: List<Group> = emptyList()

  /**
   * Starts as the same empty list as previousGroups, and every assignment reruns the diff, even
   * when the new list is equal to the old one.
   */
  var groups: List<Group> = previousGroups
    set(value) {
      field = value
      updateRecyclerView()
    }

  init {
    // Hidden until show(); hide() restores INVISIBLE only after its closing animation ends.
    visibility = View.INVISIBLE
    binding.selectGroupListContainer.clipToOutline = true
    binding.selectGroupDismissView.setOnClickListener {
      hide()
    }
    binding.selectGroupRecyclerview.dataSource = this
    binding.selectGroupRecyclerview.delegate = this
  }

  fun show(selectGroupButtonView: SelectGroupButtonView, touchDownPosition: Position) {
    delegate?.onShowSelectGroupListView()
    // Diffs before the reveal so the rows match the current groups when they appear.
    updateRecyclerView()

    val location = selectGroupButtonView.pointOnScreen
    val endX = location.x + selectGroupButtonView.containerWidth
    // True when the touch x lies in the inclusive range from the button's left edge to that edge
    // plus containerWidth; e.g. left 100 and width 200 accept a touch at 250 but not at 350.
    val isHorizontallyInView = (location.x.toInt() .. endX).contains(touchDownPosition.x.toInt())

    // Container diagonal, so a circle of this radius covers the container from any point inside
    // it; e.g. 300 by 400 gives 500.
    val finalRadius = hypot(
      binding.selectGroupListContainer.width.toDouble(),
      binding.selectGroupListContainer.height.toDouble()
    ).toFloat()

    // The reveal grows from the touch point when it falls inside the button, otherwise from the
    // left edge, at half the button's height.
    animationCenterX = if (isHorizontallyInView) touchDownPosition.x.toInt() else 0
    animationCenterY = selectGroupButtonView.height / 2

    // Aligns the container's top with the button's on-screen y.
    binding.selectGroupListContainer.setMarginTop(location.y.toInt())

    val originalLayoutParams = selectGroupButtonView.layoutParams
    // Copies the button's start and end margins when its layout params carry margins, otherwise
    // uses 0.
    val marginStart = (originalLayoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
    binding.selectGroupListContainer.setMarginStart(marginStart)

    val marginEnd = (originalLayoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
    binding.selectGroupListContainer.setMarginEnd(marginEnd)

    binding.selectGroupListContainer.setMarginBottom(dp(72))

    visibility = View.VISIBLE

    binding.selectGroupDismissView.alphaAnimator(1.0f).setDuration(duration).start()
    // The container becomes visible only when the reveal starts, so it is not shown at full size
    // before the animation begins.
    ViewAnimationUtils.createCircularReveal(
      binding.selectGroupListContainer,
      animationCenterX,
      animationCenterY,
      0f,
      finalRadius
    ).addOnAnimationStartListener {
      binding.selectGroupListContainer.visibility = View.VISIBLE
    }.setDuration(duration).start()
  }

  private fun updateRecyclerView() {
    binding.selectGroupRecyclerview.notifyDataSetChanged(
      DiffCallback(previousGroups, groups)
    )
    // Must follow the diff so the next diff starts from the list the recycler view now shows.
    previousGroups = groups
  }

  fun hide() {
    // Closing shrinks the container from its full diagonal to zero around its top-left corner.
    val initialRadius = hypot(
      binding.selectGroupListContainer.width.toDouble(),
      binding.selectGroupListContainer.height.toDouble()
    ).toFloat()

    binding.selectGroupDismissView.alphaAnimator(0.0f).setDuration(duration).start()
    ViewAnimationUtils.createCircularReveal(
      binding.selectGroupListContainer,
      0,
      0,
      initialRadius,
      0f
    ).addOnAnimationEndListener {
      // Runs only after the shrink ends, so the animation stays visible until the container
      // collapses and the delegate is told.
      binding.selectGroupListContainer.visibility = View.GONE
      visibility = View.INVISIBLE
      delegate?.onSelectGroupListViewHidden()
    }.setDuration(duration).start()
  }

  override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
    return groups.size
  }

  override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
    // Every row uses the same layout, with its resource id serving as the view type.
    return R.layout.row_select_group
  }

  override fun viewHolderForItemView(
    recyclerView: BetterRecyclerView,
    itemView: View,
    viewType: Int
  ): SelectGroupRowViewHolder {
    return SelectGroupRowViewHolder(itemView)
  }

  override fun onRowSelected(
    recyclerView: BetterRecyclerView,
    viewHolder: BetterViewHolder,
    position: Int
  ) {
    // Positions past the end of groups are ignored; the callback runs before the list starts
    // hiding.
    val group = groups.getOrNull(position) ?: return
    onGroupSelected?.invoke(group)
    hide()
  }

  override fun prepareViewHolderForDisplay(
    recyclerView: BetterRecyclerView,
    viewHolder: BetterViewHolder,
    position: Int
  ) {
    // The cast relies on viewHolderForItemView creating only SelectGroupRowViewHolder.
    val group = groups.getOrNull(position) ?: return
    (viewHolder as SelectGroupRowViewHolder).updateWith(group)
  }

  class DiffCallback(
    oldList: List<Group>,
    newList: List<Group>
  ) : BetterDiffCallback<Group>(oldList, newList) {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldList.getOrNull(oldItemPosition)
      val newItem = newList.getOrNull(newItemPosition)
      // Identity is decided by _id alone; two out-of-range positions both give null and count as
      // the same.
      return oldItem?._id == newItem?._id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
      val oldItem = oldList.getOrNull(oldItemPosition)
      val newItem = newList.getOrNull(newItemPosition)
      // Only the four shown fields are compared, so other changes to a group do not cause a
      // rebind.
      return oldItem?.image == newItem?.image &&
          oldItem?.name == newItem?.name &&
          oldItem?.numberOfApprovedMembers == newItem?.numberOfApprovedMembers &&
          oldItem?.isSelected == newItem?.isSelected
    }
  }
}
