/*
 * A ConstraintLayout whose background and shadow come from XML attributes. If attributes are
 * given, it reads an elevation, one corner radius and a flag for each corner. It then builds a
 * white MaterialShapeDrawable whose enabled corners use that radius. It also applies the elevation
 * and, on API 28 and above, a shadow color. A view created without an AttributeSet keeps the
 * default ConstraintLayout background and elevation.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class RoundedCornersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        attrs?.let {
            val typedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.RoundedCornersView, 0, 0)
            val elevation = typedArray.getDimensionPixelSize(
                0,
                0
            ).toFloat()
            // A missing radius defaults to 0, which gives square corners even when the corner
            // flags are set.
            val cornerRadius = typedArray.getDimensionPixelSize(
                1,
                0
            ).toFloat()
            // Each corner flag defaults to true, so all four corners are rounded unless an
            // attribute turns one off.
            val topLeft =
                typedArray.getBoolean(4, true)
            val topRight =
                typedArray.getBoolean(5, true)
            val bottomRight =
                typedArray.getBoolean(3, true)
            val bottomLeft =
                typedArray.getBoolean(2, true)

            // A corner whose flag is false keeps the builder's default size of 0 and stays square.
            // For example, a 16px radius with only the top flags set rounds just the top two
            // corners.
            val shape = ShapeAppearanceModel.builder()
            if (topLeft) shape.setTopLeftCornerSize(cornerRadius)
            if (topRight) shape.setTopRightCornerSize(cornerRadius)
            if (bottomRight) shape.setBottomRightCornerSize(cornerRadius)
            if (bottomLeft) shape.setBottomLeftCornerSize(cornerRadius)

            val backgroundDrawable = MaterialShapeDrawable(shape.build())
            // The fill is always white, whatever the XML sets as the background.
            backgroundDrawable.setFillColor(colorStateList(R.color.white))
            background = backgroundDrawable

            // The elevation is already in pixels from getDimensionPixelSize and is used as is.
            this.elevation = elevation
            // The ambient and spot shadow color setters exist only from API 28, so older devices
            // keep the system's default shadow color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                outlineAmbientShadowColor = color(R.color.black_elevation)
                outlineSpotShadowColor = color(R.color.black_elevation)
            }
        }
    }
}
