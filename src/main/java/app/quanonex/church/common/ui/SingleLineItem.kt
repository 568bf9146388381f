/*
 * Implements a single-row item view with a title, optional accessory text, an optional tinted
 * image and top and bottom dividers. The binding's layout is inflated into this FrameLayout. XML
 * attributes are read once in init to set the dividers, their start margins, the title, the title
 * color and the image. After that, code can change the same parts through the properties and
 * setImageDrawable.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setMarginStart
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.databinding.SingleLineItemBinding

class SingleLineItem @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Passing true as the attach flag makes the inflated layout a child of this view, and the
     * binding must exist before init reads attributes into it.
     */
    private val binding = SingleLineItemBinding.inflate(layoutInflater, this, true)

    /**
     * The setter keeps the field and the view's visibility in step, so the init block assigns
     * through it.
     */
    var isTopDividerVisible = false
        set(isVisible) {
            field = isVisible
            binding.topDividerView.isVisible = isVisible
        }

    var isBottomDividerVisible = false
        set(isVisible) {
            field = isVisible
            binding.bottomDividerView.isVisible = isVisible
        }

    /**
     * Has no backing field, so reads always return whatever the text view currently shows.
     */
    var title: String
        get() = binding.singleLineItemTitleTextView.text.toString()
        set(title) {
            binding.singleLineItemTitleTextView.text = title
        }

    var accessoryText: String? = null
        set(text) {
            field = text
            binding.singleLineItemAccessoryTextView.text = text
            // The accessory view is hidden whenever isNotNullOrBlank is false for the new text.
            binding.singleLineItemAccessoryTextView.isVisible = text.isNotNullOrBlank()
        }

    init {
        attributeSet?.let {
            // Attribute indices within R.styleable.SingleLineItem
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.SingleLineItem, 0, 0)
            isTopDividerVisible = typedArray.getBoolean(6, false)
            // With no attribute, the margin is 16dp converted to pixels and then truncated to an
            // Int.
            binding.topDividerView.setMarginStart(
                typedArray.getDimension(7, dp(16f))
                    .toInt()
            )
            isBottomDividerVisible = typedArray.getBoolean(4, false)
            binding.bottomDividerView.setMarginStart(
                typedArray.getDimension(5, dp(16f))
                    .toInt()
            )
            binding.singleLineItemTitleTextView.text =
                typedArray.getText(3)
            // Passing the current color as the default leaves the layout's own color when the
            // attribute is absent.
            binding.singleLineItemTitleTextView.setTextColor(
                typedArray.getColor(
                    0,
                    binding.singleLineItemTitleTextView.currentTextColor
                )
            )
            // A result of -1 marks a missing attribute, which gives a null drawable and hides the
            // image.
            val imageResourceId = typedArray.getResourceId(1, -1)
            val drawable = if (imageResourceId != -1) drawable(imageResourceId) else null
            val colorStateList = typedArray.getColorStateList(2)
            setImageDrawable(drawable, colorStateList)
            // All reads happen before recycle, because the TypedArray must not be used after it is
            // recycled.
            typedArray.recycle()
        }
    }

    fun setImageDrawable(drawable: Drawable?, colorStateList: ColorStateList?) {
        binding.singleLineItemImageView.setImageDrawable(drawable)
        binding.singleLineItemImageView.imageTintList =
            colorStateList ?: binding.singleLineItemImageView.imageTintList
        binding.singleLineItemImageView.isGone = drawable == null
    }

    override fun setOnClickListener(onClickListener: OnClickListener?) {
        // The listener is set on the inner container rather than on this frame.
        binding.singleLineItemContainer.setOnClickListener(onClickListener)
    }
}
