/*
 * Draws a group-picker button in one of two sizes. It shows the selected group's thumbnail and
 * name, or a chevron and a prompt when no group is set. Assigning size re-applies the container
 * height, image dimensions, text orientation and text size through updateSize. setEnabled and
 * setOnClickListener act on the inner container, so the container takes the clicks, and disabling
 * also shows the overlay. updateWith clears the image tint first, then chooses between the remote
 * thumbnail, the group placeholder and the no-group chevron.
 */
package app.quanonex.church.common.ui.donkey.selectgroup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.font
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setLayoutWidth
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.databinding.SelectGroupButtonViewBinding
import app.quanonex.church.model.Group
import app.quanonex.church.model.thumbnailUrl

class SelectGroupButtonView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SelectGroupButtonViewBinding.inflate(layoutInflater, this, true)

    // The initializer sets the field directly and skips this setter. Without XML attributes,
    // updateSize never runs and the inflated dimensions stay. With attributes but no size value,
    // the default ordinal 0 goes through the setter, so updateSize runs with NORMAL.
    var size: Size = Size.NORMAL
        set(value) {
            field = value
            updateSize()
        }

    init {
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.SelectGroupButtonView, 0, 0)
            val sizeOrdinal = typedArray.getInt(R.styleable.SelectGroupButtonView_size, size.ordinal)
            // The stored integer indexes the enum, so it must be 0 (NORMAL) or 1 (SMALL).
            size = Size.values()[sizeOrdinal]
            typedArray.recycle()
        }
    }

    //region Types
    enum class Size {
        NORMAL,
        SMALL
    }
    //endregion

    //region Attributes
    private val buttonSize: Int
        get() = dp(when (size) {
            // Each of these getters reads size at the moment it is called, so updateSize always
            // sees the size just assigned.
            Size.NORMAL -> 56
            Size.SMALL -> 36
        })

    private val chevronDownResourceId: Int
        get() = when (size) {
            Size.NORMAL -> R.drawable.ic_chevron_down
            Size.SMALL -> R.drawable.ic_chevron_down_small
        }

    private val groupPlaceholderResourceId: Int
        get() = when (size) {
            Size.NORMAL -> R.drawable.ic_group_placeholder
            Size.SMALL -> R.drawable.ic_group_placeholder_small
        }

    // The single-argument TextView.setTextSize treats this number as scaled pixels.
    private val groupTextSize: Float
        get() = when (size) {
            Size.NORMAL -> 14f
            Size.SMALL -> 12f
        }

    private val imageViewSize: Int
        get() = dp(when (size) {
            Size.NORMAL -> 40
            Size.SMALL -> 20
        })

    private val textContainerOrientation: Int
        get() = when (size) {
            // NORMAL stacks the text views in a column; SMALL puts them in one row.
            Size.NORMAL -> LinearLayout.VERTICAL
            Size.SMALL -> LinearLayout.HORIZONTAL
        }
    //endregion

    private fun setGroupImagePlaceHolder() {
        // Runs when a group has no thumbnail URL, and also from the loadThumbnail lambda. It
        // brings back the white tint that updateWith cleared.
        binding.selectGroupButtonImageView.apply {
            background = drawable(R.drawable.ic_picture_placeholder)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageTintList = colorStateList(R.color.white)
            setImageDrawable(drawable(groupPlaceholderResourceId))
        }
    }

    private fun updateSize() {
        binding.selectGroupButtonContainer.apply {
            setLayoutHeight(buttonSize)
        }
        binding.selectGroupButtonImageView.apply {
            setLayoutHeight(imageViewSize)
            setLayoutWidth(imageViewSize)
        }
        binding.selectGroupButtonTextContainer.apply {
            orientation = textContainerOrientation
        }
        binding.selectGroupButtonNameTextView.apply {
            setTextSize(groupTextSize)
        }
    }

    // This is the laid-out width, which is 0 until the container has gone through layout.
    val containerWidth: Int
        get() = binding.selectGroupButtonContainer.width

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        binding.selectGroupButtonContainer.apply {
            this.isEnabled = enabled
        }
        binding.selectGroupButtonDisabledImageViewOverlay.apply {
            visibility = if (!enabled) View.VISIBLE else View.GONE
        }

        // Enabled name text
        binding.selectGroupButtonNameTextView.apply {
            typeface = font(if (enabled) R.font.lato_bold else R.font.lato_regular)
            setTextColor(color(if (enabled) R.color.churchSpecificColor else R.color.grey_1))
        }
    }

    // The listener goes to the inner container, not to this frame, so taps count only inside the
    // container's bounds.
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.selectGroupButtonContainer.setOnClickListener(listener)
    }

    /**
     * Update the view with the given group.
     *
     * @param group The group to display.
     */
    fun updateWith(group: Group?) {
        binding.selectGroupButtonNameTextView.text = group?.name ?: getString(R.string.select_a_group)

        // Setup ImageView
        binding.selectGroupButtonImageView.apply {
            // The tint is cleared so a loaded photo is not tinted. The placeholder and chevron
            // branches each set their own tint again.
            imageTintList = null
        }
        if (group != null) { // There is a group selected
            val imageUrl = group.image.thumbnailUrl

            if (imageUrl != null) {
                // The trailing lambda is handed to loadThumbnail and applies the group
                // placeholder. When it runs is decided inside loadThumbnail.
                binding.selectGroupButtonImageView.loadThumbnail(imageUrl, true) {
                    setGroupImagePlaceHolder()
                }
            } else {
                setGroupImagePlaceHolder()
            }
        } else { // No group selected
            // With no group, the button shows a grey circle with an unscaled chevron tinted in the
            // church color.
            binding.selectGroupButtonImageView.apply {
                background = drawable(R.drawable.shape_circle_grey_3)
                scaleType = ImageView.ScaleType.CENTER
                imageTintList = colorStateList(R.color.churchSpecificColor)
                setImageDrawable(drawable(chevronDownResourceId))
            }
        }
    }
}
