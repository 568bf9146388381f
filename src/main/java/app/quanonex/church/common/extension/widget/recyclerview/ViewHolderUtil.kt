package app.quanonex.church.common.extension.widget.recyclerview

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getScreenWidthInPixels
import app.quanonex.church.common.extension.android.getString

/**
 * Gets colorStateList from resource id.
 *
 * @param resId The identifier of the color.
 */
fun RecyclerView.ViewHolder.colorStateList(@ColorRes resId: Int): ColorStateList? {
    return ContextCompat.getColorStateList(this.context, resId)
}

/**
 * Gets color from resource id.
 *
 * @param resId the resource identifier of the color.
 */
fun RecyclerView.ViewHolder.color(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this.context, resId)
}

val RecyclerView.ViewHolder.layoutInflater: LayoutInflater
    get() = LayoutInflater.from(context)

val RecyclerView.ViewHolder.resources: Resources
    get() = this.itemView.resources!!

val RecyclerView.ViewHolder.context: Context
    get() = this.itemView.context!!

@JvmName("contextOf")
fun RecyclerView.ViewHolder.getContext(): Context = context

@JvmName("resourcesOf")
fun RecyclerView.ViewHolder.getResources(): Resources = resources

val RecyclerView.ViewHolder.screenWidthInPixels: Int
    get() = itemView.context.getScreenWidthInPixels()

/**
 * The arguments are spread so the format arguments reach the string formatter one by one, not as a
 * single array.
 */
fun RecyclerView.ViewHolder.getString(@StringRes resId: Int, vararg parameters: Any): String =
    itemView.getString(resId, *parameters)

/**
 * Returns string from plural resources by id.
 *
 * @param resourceId The resource identifier.
 * @param quantity The quantity identifier.
 */
fun RecyclerView.ViewHolder.getPluralString(resourceId: Int, quantity: Int): String {
    // The quantity is used twice: once to pick the plural form and once as the format argument, so
    // "%d" in the plural string shows that number.
    return resources.getQuantityString(resourceId, quantity, quantity)
}

/**
 * Gets font from resource id.
 *
 * @param resId The identifier of the font.
 */
fun RecyclerView.ViewHolder.font(@FontRes resId: Int): Typeface? {
    return ResourcesCompat.getFont(this.context, resId)
}

/**
 * Gets drawable from resource id.
 *
 * @param resId The identifier of the drawable.
 */
fun RecyclerView.ViewHolder.drawable(@DrawableRes resId: Int): Drawable? {
    return ContextCompat.getDrawable(this.context, resId)
}

/**
 * Get dimension from resource id.
 *
 * @param resId The identifier of the dimension.
 */
fun RecyclerView.ViewHolder.dimen(@DimenRes resId: Int): Int {
    // The pixel offset truncates the scaled dimension toward zero instead of rounding it.
    return this.resources.getDimensionPixelOffset(resId)
}

/**
 * Calculates and returns the dp as Int.
 *
 * @param value The value to convert
 */
fun RecyclerView.ViewHolder.dp(value: Int) = this.resources.dp(value)

/**
 * Calculates and returns the dp as Float.
 *
 * @param value The value to convert
 */
fun RecyclerView.ViewHolder.dp(value: Float) = this.resources.dp(value)
