/*
 * A card that inflates its own content into itself, scales when touched and sets its corner radius
 * and elevation in code, so every layout using it gets the same look without extra attributes.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.databinding.CreateGroupCardBinding
import com.google.android.material.card.MaterialCardView

class CreateGroupCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialCardView(context, attrs, defStyleAttr) {

    init {
        CreateGroupCardBinding.inflate(layoutInflater, this, true)
        setScaleEffectOnTouch()

        // Shadow colours can only be set from Android 9 (API 28) on. Older devices keep the
        // default shadow colour and also get half the elevation below: 4dp instead of 8dp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outlineAmbientShadowColor = color(R.color.black_elevation)
            outlineSpotShadowColor = color(R.color.black_elevation)
        }
        radius = dp(25f)
        cardElevation = dp(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) 8f else 4f)
    }
}
