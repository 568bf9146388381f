package app.quanonex.church.common.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.dp

class RoundedCornersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Without attrs no background or elevation is applied.
        attrs?.let {
            val typedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.RoundedCornersView, 0, 0)
            // Attributes are read by styleable index; 0 is elevation, 1 the radius, and 2 to 5 the
            // per-corner flags in the order used below.
            val elevation = typedArray.getDimensionPixelSize(
                0,
                0
            ).toFloat()
            val cornerRadius = typedArray.getDimensionPixelSize(
                1,
                0
            ).toFloat()
            // Each corner flag defaults to true, so every corner is rounded unless turned off.
            val topLeft =
                typedArray.getBoolean(4, true)
            val topRight =
                typedArray.getBoolean(5, true)
            val bottomRight =
                typedArray.getBoolean(3, true)
            val bottomLeft =
                typedArray.getBoolean(2, true)

            val shape = y6.j_2.a_2()
            if (topLeft) shape.f(cornerRadius)
            if (topRight) shape.g(cornerRadius)
            if (bottomRight) shape.e(cornerRadius)
            if (bottomLeft) shape.d(cornerRadius)

            val backgroundDrawable = y6.g_2(y6.j_2(shape))
            backgroundDrawable.m(colorStateList(R.color.white))
            background = backgroundDrawable

            // The elevation is already in pixels from getDimensionPixelSize and is passed through
            // dp again.
            this.elevation = dp(elevation)
            // Shadow colour properties exist only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                outlineAmbientShadowColor = color(R.color.black_elevation)
                outlineSpotShadowColor = color(R.color.black_elevation)
            }
        }
    }
}
