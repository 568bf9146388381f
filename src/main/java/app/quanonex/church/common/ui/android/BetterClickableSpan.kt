/*
 * Clickable span that runs a plain callback and draws no underline unless asked to.
 */
package app.quanonex.church.common.ui.android

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class BetterClickableSpan(private val onClickListener: () -> Unit, private val isUnderlineText: Boolean = false) : ClickableSpan() {

    override fun onClick(view: View) {
        // Collapses the selection to the start before calling back; the casts require a TextView
        // holding spannable text.
        Selection.setSelection((view as TextView).text as Spannable, 0)
        onClickListener.invoke()
    }

    override fun updateDrawState(textPaint: TextPaint) {
        super.updateDrawState(textPaint)
        textPaint.isUnderlineText = isUnderlineText
    }
}
