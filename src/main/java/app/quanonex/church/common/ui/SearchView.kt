/*
 * Shows and hides a search bar with a circular reveal centred on a stored point, which
 * determineAnimationCenter computes from a toolbar menu item. show makes the view visible as the
 * circle grows, then focuses the text field with the keyboard. hide shrinks the circle to nothing,
 * then empties the field, drops focus and hides the view. The close button notifies the caller
 * before hiding.
 */
package app.quanonex.church.common.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.clearFocusAndHideKeyboard
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.pointOnScreen
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.android.viewTreeObserver
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.addOnAnimationStartListener
import app.quanonex.church.databinding.ViewSearchBinding
import kotlin.math.hypot

class SearchView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    var onCloseButtonClicked: (() -> Unit)? = null
    private val binding = ViewSearchBinding.inflate(layoutInflater, this, true)
    /**
     * Both stay 0 until the layout callback registered by determineAnimationCenter sets them.
     */
    var animationCenterX = 0
    var animationCenterY = 0

    var text: String?
        get() = binding.searchEditText.plainText
        set(value) = binding.searchEditText.setText(value)

    var onTextChangedListener
        get() = binding.searchEditText.onTextChangedListener
        set(value) {
            // The stored callback is a wrapper, so the getter returns it rather than the value
            // passed in. It shows the clear button only for non-empty text, and it does this even
            // when the value set is null.
            binding.searchEditText.onTextChangedListener = {
                binding.clearSearchButton.isVisible = it.isNotEmpty()
                value?.invoke(it)
            }
        }

    fun determineAnimationCenter(activity: Activity, @IdRes searchMenuItemViewId: Int) {
        activity.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val view = activity.findViewById<View>(searchMenuItemViewId) ?: return
                val locationOnScreen = view.pointOnScreen

                // A 48-pixel-wide item at screen x 1000 gives a centre of 1024; the vertical
                // centre is half the toolbar height dimension.
                animationCenterX = locationOnScreen.x + view.width / 2
                animationCenterY = dimen(R.dimen.toolbar_height) / 2

                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    fun hide() {
        // The diagonal of the bounds, about 1093 for 1080 by 168, is at least the distance from
        // any point inside the view to its farthest corner, so the circle covers the whole view
        // wherever the centre lies.
        val finalRadius = hypot(width.toDouble(), height.toDouble()).toFloat()
        ViewAnimationUtils.createCircularReveal(this, animationCenterX, animationCenterY, finalRadius, 0f)
                .addOnAnimationEndListener {
                    binding.searchEditText.setText("")
                    binding.searchEditText.clearFocusAndHideKeyboard()
                    this.isVisible = false
                }.start()
    }

    fun show() {
        val finalRadius = hypot(width.toDouble(), height.toDouble()).toFloat()
        ViewAnimationUtils.createCircularReveal(this, animationCenterX, animationCenterY, 0f, finalRadius)
                .addOnAnimationStartListener { this.isVisible = true }
                .addOnAnimationEndListener {
                    binding.searchEditText.requestFocusAndShowKeyboard()
                }.start()
    }

    private fun onClearButtonTapped(clickedView: View) {
        binding.searchEditText.setText("")
        binding.searchEditText.requestFocusAndShowKeyboard()
    }

    private fun onCloseButtonTapped(clickedView: View) {
        onCloseButtonClicked?.invoke()
        hide()
    }

    init {
        binding.closeSearchButton.setOnClickListener { onCloseButtonTapped(it) }
        binding.clearSearchButton.setOnClickListener { onClearButtonTapped(it) }
    }
}
