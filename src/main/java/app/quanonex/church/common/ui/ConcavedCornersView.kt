/*
 * Constraint layout whose background is a white Material shape with concave rounded corners, set
 * up from styled attributes. The init block reads the elevation, the corner size and the
 * per-corner flags, and builds a ShapeAppearanceModel from them. It wraps that model in a
 * MaterialShapeDrawable and sets it as the background. On Q and later it also applies the
 * elevation and shadow colors. Without attributes, the view keeps its default background.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.ui.material.ConcaveRoundedCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class ConcavedCornersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        attrs?.let { attrsSet ->
            context.theme.obtainStyledAttributes(attrsSet, R.styleable.ConcavedCornersView, 0, 0).apply {
                // Elevation is read in pixels here and applied as is below.
                val elevation = getDimensionPixelSize(0, 0).toFloat()
                // The corner size defaults to 0 when the attribute is absent and applies to all
                // four corners, concave or not.
                val cornerSize = getDimensionPixelSize(5, 0).toFloat()
                // Each flag defaults to true, so a corner is concave unless an attribute turns it
                // off; corners left unflagged keep the builder's default treatment.
                val topLeftCornerConcave = getBoolean(3, true)
                val topRightCornerConcave = getBoolean(4, true)
                val bottomRightCornerConcave = getBoolean(2, true)
                val bottomLeftCornerConcave = getBoolean(2, true)

                val shapeModelBuilder = ShapeAppearanceModel.Builder().apply {
                    setAllCornerSizes(cornerSize)

                    if (topLeftCornerConcave) {
                        val concaveCorner = ConcaveRoundedCornerTreatment()
                        setTopLeftCorner(concaveCorner)
                    }
                    if (topRightCornerConcave) {
                        val concaveCorner = ConcaveRoundedCornerTreatment()
                        setTopRightCorner(concaveCorner)
                    }
                    if (bottomRightCornerConcave) {
                        val concaveCorner = ConcaveRoundedCornerTreatment()
                        setBottomRightCorner(concaveCorner)
                    }
                    if (bottomLeftCornerConcave) {
                        val concaveCorner = ConcaveRoundedCornerTreatment()
                        setBottomLeftCorner(concaveCorner)
                    }
                }

                val shape = MaterialShapeDrawable(shapeModelBuilder.build()).apply {
                    fillColor = colorStateList(R.color.white)
                }

                // Inside the TypedArray apply, background resolves to this view's property.
                background = shape

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The qualifier is needed because the local elevation value shadows the view
                    // property; below Q the view keeps its default elevation and shadow colors.
                    this@ConcavedCornersView.elevation = elevation
                    outlineAmbientShadowColor = color(R.color.black_elevation)
                    outlineSpotShadowColor = color(R.color.black_elevation)
                }
            }
        }
    }
}
