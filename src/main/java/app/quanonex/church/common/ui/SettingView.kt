/*
 * Builds a settings row from an inflated layout with an optional icon, a title, an optional
 * information line, a switch and optional top and bottom dividers. At construction every child
 * gets a random id and the constraints between the children are rewired to those ids. When XML
 * attributes are present, they then set the icon, dividers, texts, padding and background. Row
 * taps and switch changes both go to onCheckedChangeListener, but a row tap only reports the
 * opposite of the current state and leaves the switch unchanged, so the caller must assign
 * isChecked.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setMarginStart
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.android.setPaddingTop
import app.quanonex.church.databinding.SettingViewBinding
import kotlin.random.Random

class SettingView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * On a row tap this gets the requested state; on a switch change it gets the switch's new
     * state. Assigning a different isChecked therefore calls it again through the switch.
     */
    var onCheckedChangeListener: ((Boolean) -> Unit)? = null
    private val binding = SettingViewBinding.inflate(layoutInflater, this, true)

    val button: ConstraintLayout get() = binding.settingViewButton
    val container: ConstraintLayout get() = binding.settingViewContainer
    val imageView: AppCompatImageView get() = binding.settingsImageView

    var information: String
        get() = binding.settingInfoTextView.text.toString()
        set(value) {
            binding.settingInfoTextView.text = value
            // Blank text, including the empty default from attributes, hides the line; the row
            // padding chosen in init is not recalculated here.
            binding.settingInfoTextView.isVisible = !value.isBlank()
        }

    var isChecked
        get() = binding.settingSwitch.isChecked
        set(value) {
            binding.settingSwitch.isChecked = value
        }

    var title: CharSequence
        get() = binding.settingTitleTextView.text
        set(value) {
            binding.settingTitleTextView.text = value
            binding.settingTitleTextView.isVisible = !value.isBlank()
        }

    fun setImageDrawable(drawable: Drawable?, imageTint: ColorStateList? = null) {
        binding.settingsImageView.setImageDrawable(drawable)
        // A null tint keeps the tint the image view already has, and a null drawable hides the
        // view.
        binding.settingsImageView.imageTintList = imageTint ?: binding.settingsImageView.imageTintList
        binding.settingsImageView.isVisible = drawable != null
    }

    private fun onSettingButtonTapped(clickedView: View) {
        onCheckedChangeListener?.invoke(!isChecked)
    }

    init {
        // Randomized ids keep the child ids unique across SettingView instances
        val viewIdGenerator = Random.Default

        // Each id is the hash code of a name prefix joined to a fresh random int, drawn separately
        // for every child.
        binding.settingViewContainer.id = "settingViewContainer_${viewIdGenerator.nextInt()}".hashCode()

        binding.settingsViewTopDividerView.id = "settingsViewTopDividerView_${viewIdGenerator.nextInt()}".hashCode()
        binding.settingsImageView.id = "settingsImageView_${viewIdGenerator.nextInt()}".hashCode()
        binding.textContainer.id = "settingsTextContainer_${viewIdGenerator.nextInt()}".hashCode()
        binding.settingTitleTextView.id = "settingTitleTextView_${viewIdGenerator.nextInt()}".hashCode()
        binding.settingInfoTextView.id = "settingInfoTextView_${viewIdGenerator.nextInt()}".hashCode()
        binding.settingSwitch.id = "settingSwitch_${viewIdGenerator.nextInt()}".hashCode()
        binding.settingsViewBottomDividerView.id = "settingsViewBottomDividerView_${viewIdGenerator.nextInt()}".hashCode()

        // Re-link the constraints to the new ids
        binding.settingViewButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // The XML constraints still name the old ids, so without this the button would lose
            // its place between the two dividers.
            bottomToTop = binding.settingsViewBottomDividerView.id
            topToBottom = binding.settingsViewTopDividerView.id
        }
        binding.textContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // This likewise keeps the text container between the icon and the switch.
            endToStart = binding.settingSwitch.id
            startToEnd = binding.settingsImageView.id
        }

        if (attributeSet != null) {
            val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingView, 0, 0)

            // The -1 default marks a missing icon attribute, which becomes a null drawable and
            // hides the icon.
            val settingsImageResourceId = typedArray.getResourceId(0, -1)
            val settingsImage = if (settingsImageResourceId != -1) { drawable(settingsImageResourceId) } else { null }
            val imageTint = typedArray.getColorStateList(1)

            setImageDrawable(settingsImage, imageTint)

            binding.settingsViewTopDividerView.isVisible = typedArray.getBoolean(5, false)
            // Without the attribute the divider is inset by 16 dp; toInt truncates the float pixel
            // size.
            binding.settingsViewTopDividerView.setMarginStart(typedArray.getDimension(6, dp(16f)).toInt())

            binding.settingsViewBottomDividerView.isVisible = typedArray.getBoolean(3, false)
            binding.settingsViewBottomDividerView.setMarginStart(typedArray.getDimension(4, dp(16f)).toInt())

            title = typedArray.getText(8)?.toString() ?: ""
            information =  typedArray.getText(7)?.toString() ?: ""

            val hideBackground = typedArray.getBoolean(2, false)

            // This must follow the information assignment above, which sets the visibility read
            // here. With information the row gets 16 dp top and bottom padding; without it, 8 dp.
            val paddingVertical = if (binding.settingInfoTextView.isVisible) { dp(16) } else { dp(8) }
            binding.settingViewButton.setPaddingTop(paddingVertical)
            binding.settingViewButton.setPaddingBottom(paddingVertical)

            // Resource 0 removes the background, so hideBackground leaves the row without a
            // ripple.
            binding.settingViewButton.setBackgroundResource(
                    if (!hideBackground) { R.drawable.shape_square_transparent_with_ripple } else { 0 }
            )

            typedArray.recycle()
        }

        binding.settingViewButton.setOnClickListener { onSettingButtonTapped(it) }
        binding.settingSwitch.setOnCheckedChangeListener { _, isChecked -> onCheckedChangeListener?.invoke(isChecked) }
    }
}
