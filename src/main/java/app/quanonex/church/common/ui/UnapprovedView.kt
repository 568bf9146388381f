/*
 * Inflates the ViewUnapprovedBinding layout into this frame and, when the view is built from XML,
 * copies the android:subtitle attribute into the subtitle text view.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.ViewUnapprovedBinding

class UnapprovedView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Inflated in the property initialiser, so the binding exists before init reads attributes;
     * attachToParent is true, so the views are added to this frame.
     */
    private val binding = ViewUnapprovedBinding.inflate(layoutInflater, this, true)

    init {
        attributeSet?.let {
            context.obtainStyledAttributes(
                attributeSet,
                R.styleable.UnapprovedView,
                0,
                0
            ).apply {
                // getText returns null when the attribute is missing, which leaves the subtitle
                // empty.
                binding.subtitleTextView.text = getText(R.styleable.UnapprovedView_android_subtitle)
                recycle()
            }
        }
    }
}
