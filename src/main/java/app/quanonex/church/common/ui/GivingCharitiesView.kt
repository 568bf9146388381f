/*
 * Card view with give and delete actions that inflates its own layout and forwards button taps to
 * callbacks set by the owner. Two properties restyle it: isEditable shows or hides the delete
 * button, and hasWhiteBackground swaps the background and illustration between white and grey
 * variants.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.GivingCharitiesViewBinding

class GivingCharitiesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = GivingCharitiesViewBinding
        .inflate(layoutInflater, this, true)

    init {
        with(binding) {
            // Clips children to the container's outline, so its content stays inside the rounded
            // corners.
            givingCharitiesContainer.clipToOutline = true
            // The callbacks are read at tap time, so they can be assigned after construction;
            // while a callback is null, the tap does nothing.
            givingCharitiesDeleteButton.setOnClickListener { onDeleteButtonClicked?.invoke() }
            givingCharitiesGiveButton.setOnClickListener { onGiveButtonClicked?.invoke() }
        }
    }

    var onGiveButtonClicked: (() -> Unit)? = null
    var onDeleteButtonClicked: (() -> Unit)? = null
    /**
     * The setters do not run for the initial values, so until a property is assigned, the delete
     * button and drawables keep whatever the layout defines.
     */
    var isEditable: Boolean = true
        set(value) {
            field = value
            binding.givingCharitiesDeleteButton.isVisible = value
        }

    var hasWhiteBackground: Boolean = false
        set(value) {
            field = value
            with(binding) {
                val backgroundDrawable = if (value) {
                    R.drawable.shape_white_rounded_corner_16dp
                } else {
                    R.drawable.shape_grey_3_rounded_corner_16dp
                }
                givingCharitiesContainer.background = this@GivingCharitiesView.drawable(backgroundDrawable)

                val imageDrawable = if (value) {
                    R.drawable.img_giving_charities_white
                } else {
                    R.drawable.img_giving_charities_grey_3
                }
                givingCharitiesImageView.setImageDrawable(this@GivingCharitiesView.drawable(imageDrawable))
            }
        }
}
