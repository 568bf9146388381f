package app.quanonex.church.common.extension.widget

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout

/**
 * The tint is cleared before the drawable is set and applied after it, so the new icon takes only
 * the given color.
 */
fun TextInputLayout.setEndIconDrawable(@DrawableRes drawableResId: Int, @ColorRes colorResId: Int) {
    // Reset end icon tint back to default so end drawable is not tinted with last applied color
    setEndIconTintList(null)
    // Apply drawable
    setEndIconDrawable(drawableResId)
    // Update end icon tint to accommodate new end drawable icon color
    setEndIconTintList(ContextCompat.getColorStateList(context, colorResId))
}
