/*
 * Serves as the base holder BetterRecyclerView creates: the list calls prepareForDisplay after
 * each full bind and prepareForReuse on recycle, and routes row taps through setOnClickListener.
 * Subclasses pick a section-shaped background from getBackgroundDrawable.
 */
package app.quanonex.church.common.ui.recyclerview

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.drawable

open class BetterViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

	open fun prepareForDisplay() { }
	open fun prepareForReuse() { }

	open var hasDivider: Boolean = true

	open fun setOnClickListener(listener: ((View) -> Unit)?) {
		// The wrapper is installed even for a null listener, so the item view stays clickable.
		itemView.setOnClickListener { view -> listener?.invoke(view) }
	}

	private var longClickListener: ((View) -> Unit)? = null
	val hasOnLongClickListener: Boolean get() = longClickListener != null
	open fun setOnLongClickListener(longClickListener: ((View) -> Unit)?) {
		this.longClickListener = longClickListener
		itemView.setOnLongClickListener { view ->
			longClickListener?.invoke(view)
			// Returning true consumes the long press, so no click follows it.
			true
		}
	}

	fun getBackgroundDrawable(
		isFirstInSection: Boolean,
		isLastInSection: Boolean,
		useChurchSpecificHighlight: Boolean = false
	): Drawable {
		// Highlight cases are tested first. A row that is both first and last in its section, such
		// as a one-row section, gets rounded corners top and bottom.
		val drawableResource = when {
			(useChurchSpecificHighlight && isFirstInSection && isLastInSection) ->
				R.drawable.shape_square_rounded_corner_16dp_church_specific_highlight_with_ripple
			(useChurchSpecificHighlight && isFirstInSection) ->
				R.drawable.shape_square_top_rounded_corner_16dp_church_specific_highlight_with_ripple
			(useChurchSpecificHighlight && isLastInSection) ->
				R.drawable.shape_square_bottom_rounded_corner_16dp_church_specific_highlight_with_ripple
			(useChurchSpecificHighlight) ->
				R.drawable.shape_square_church_specific_highlight_with_ripple
			isFirstInSection && isLastInSection -> R.drawable.shape_square_rounded_corner_16dp_white_with_ripple
			isFirstInSection -> R.drawable.shape_square_top_rounded_corner_16dp_white_with_ripple
			isLastInSection -> R.drawable.shape_square_bottom_rounded_corner_16dp_white_with_ripple
			else -> R.drawable.shape_square_white_with_ripple
		}
		// !! throws if the lookup gives null.
		return drawable(drawableResource)!!
	}

}
