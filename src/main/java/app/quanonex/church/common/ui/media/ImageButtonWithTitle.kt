/*
 * Shows an image button with a title label and reads both from XML attributes when it is
 * constructed. The title also becomes the content description. Click listeners are set on both the
 * container and the inner image button, so either one runs the same handler.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.ViewImageButtonWithTitleBinding

class ImageButtonWithTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding =
        ViewImageButtonWithTitleBinding.inflate(layoutInflater, this, true)

    /*
     * Properties
     * */
    var title: CharSequence?
        get() = binding.titleTextView.text
        set(value) {
            binding.titleTextView.text = value
        }

    /*
     * Initialization
     * */
    init {
        // This makes the container focusable as a whole.
        isFocusable = true

        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.ImageButtonWithTitle,
                0,
                0
            )
            // Attributes are read by index within R.styleable.ImageButtonWithTitle. The value -1
            // marks a missing image.
            val title = attributes.getText(1)
            val imageResource = attributes.getResourceId(0, -1)
            this.title = title
            contentDescription = title
            if (imageResource != -1) {
                setImageResource(imageResource)
            }
            // The typed array is recycled only after every value has been read.
            attributes.recycle()
        }
    }

    /*
     * Public functions
     * */
    fun setImageResource(resourceId: Int) {
        binding.imageButton.setImageResource(resourceId)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)

        // The inner button would otherwise consume its own clicks. Passing null clears both
        // listeners.
        binding.imageButton.setOnClickListener(listener)
    }

}
