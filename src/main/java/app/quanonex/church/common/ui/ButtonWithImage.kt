/*
 * Compound button that shows a title and an optional image inside a clickable container. The
 * constructor applies styled attributes to the title, the container background and the image.
 * Anything not set falls back to what the inflated layout already holds. Afterwards, title,
 * setImageDrawable and setOnClickListener change the same inner views directly.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.ButtonWithImageBinding

class ButtonWithImage @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Declared above init so the inflated views exist when the attributes are applied;
     * attachToParent true makes the layout this view's child.
     */
    private val binding = ButtonWithImageBinding.inflate(layoutInflater, this, true)

    init {
        attributeSet?.let { buttonWithImage ->
            (context.obtainStyledAttributes(buttonWithImage, R.styleable.ButtonWithImage, 0, 0))
                .apply {
                    // -1 marks an absent font resource, in which case the title keeps its current
                    // typeface.
                    val titleFontFamily = getResourceId(4, -1)
                    val titleFont = if (titleFontFamily != -1) ResourcesCompat.getFont(context, titleFontFamily) else null
                    // Inside this nested apply, calls that take an index, such as getText and
                    // getColor, go to the TypedArray, while typeface and currentTextColor belong
                    // to the TextView.
                    binding.buttonWithImageTitleTextView.apply {
                        typeface = titleFont ?: typeface
                        // Title text
                        text = getText(3)
                        // Title color
                        setTextColor(
                            getColor(
                                0,
                                currentTextColor
                            )
                        )
                    }

                    val containerDrawable =
                        getResourceId(5, -1)
                            .takeIf { it != -1 }
                            ?.let { drawable(it) }
                    // With no drawable attribute, the container keeps the background from the
                    // inflated layout.
                    binding.buttonWithImageContainer.background = containerDrawable
                        ?: binding.buttonWithImageContainer.background

                    // Image source and image tint
                    setImageDrawable(
                        getResourceId(1, -1)
                            .takeIf { it != -1 }
                            ?.let { drawable(it) },
                        getColorStateList(2)
                    )

                    recycle()
                }
        }
    }

    var title: String
        get() = binding.buttonWithImageTitleTextView.text.toString()
        set(value) {
            binding.buttonWithImageTitleTextView.text = value
        }

    /**
     * A null image hides the image view with GONE, while a null tint leaves the previous tint list
     * in place.
     */
    fun setImageDrawable(image: Drawable?, imageTintColor: ColorStateList?) {
        binding.buttonWithImageView.setImageDrawable(image)
        binding.buttonWithImageView.imageTintList =
            imageTintColor ?: binding.buttonWithImageView.imageTintList
        binding.buttonWithImageView.visibility =
            if (image != null) VISIBLE else View.GONE
    }

    /**
     * Clicks are attached to the inner container rather than to this FrameLayout.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        binding.buttonWithImageContainer.setOnClickListener(onClickListener)
    }
}
