package app.quanonex.church.common.ui.android

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.annotation.ColorInt

/**
 * Marks a matched search term: the text is drawn in [color] and in bold.
 */
class HighlightSpan(@ColorInt private val color: Int) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = color
        // Fake bold thickens the current typeface, so it works without a bold font.
        textPaint.isFakeBoldText = true
    }
}
