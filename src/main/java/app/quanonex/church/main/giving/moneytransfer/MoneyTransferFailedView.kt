/*
 * Shows a failed money transfer as a card whose title, description and image properties read and
 * write straight through to the inflated binding's views, so the view keeps no copy of its own.
 * The init block builds a white Material shape background and puts it on the container. It gives
 * the container elevation and shadow colours only on newer Android versions. The properties can be
 * set in any order after construction.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.ui.material.CircleEdgeTreatment
import app.quanonex.church.databinding.MoneyTransferFailedViewBinding

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class MoneyTransferFailedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Properties
     */

    private val binding = MoneyTransferFailedViewBinding.inflate(
        layoutInflater,
        this,
        true
    )

    var description: String
        get() = binding.moneyTransferFailedDescriptionTextView.text.toString()
        set(value) { binding.moneyTransferFailedDescriptionTextView.text = value }

    var image: Drawable?
        get() = binding.moneyTransferFailedImageView.drawable
        set(value) { binding.moneyTransferFailedImageView.setImageDrawable(value) }

    var title: String
        get() = binding.moneyTransferFailedTitleTextView.text.toString()
        set(value) { binding.moneyTransferFailedTitleTextView.text = value }

    /**
     * Create the view by inflating the XML layout and setting initial values
     */

    init {
        // Update the background
        val shapeAppearanceModel = ShapeAppearanceModel.Builder().apply {
            // Every corner is rounded with a 32dp radius, converted to pixels for the current
            // screen density.
            setAllCornerSizes(dp(32f))
            // The top edge uses CircleEdgeTreatment with a 48dp size instead of a straight edge.
            setTopEdge(CircleEdgeTreatment(dp(48f)))
        }.build()
        val backgroundShape = MaterialShapeDrawable(
            /* shapeAppearanceModel = */ shapeAppearanceModel
        ).apply {
            // The fill is given as a colour state list because MaterialShapeDrawable takes its
            // fill colour in that form.
            fillColor = colorStateList(R.color.white)
        }

        binding.moneyTransferFailedContainer.background = backgroundShape

        // Update the elevation
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.moneyTransferFailedContainer.elevation = dp(8f)

            binding.moneyTransferFailedContainer.outlineAmbientShadowColor = color(R.color.black_elevation)
            binding.moneyTransferFailedContainer.outlineSpotShadowColor = color(R.color.black_elevation)
        }
    }
}
