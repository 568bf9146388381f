/*
 * Resolves colors, dimensions, drawables, fonts and strings for a BottomSheetDialog through its
 * context. The resources property defined here feeds dimen, dp, getPluralString and getString,
 * since a dialog has no resources of its own.
 */
package app.quanonex.church.common.extension.android

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog

fun BottomSheetDialog.color(resId: Int) =
    ContextCompat.getColor(context, resId)

fun BottomSheetDialog.colorStateList(resId: Int): ColorStateList? =
    ContextCompat.getColorStateList(context, resId)

/**
 * getDimensionPixelOffset truncates toward zero, so this can give 0 where Activity.dimen would
 * round up to 1.
 */
fun BottomSheetDialog.dimen(resId: Int) =
    resources.getDimensionPixelOffset(resId)

fun BottomSheetDialog.dp(value: Float) = resources.dp(value)

fun BottomSheetDialog.dp(value: Int) = resources.dp(value)

fun BottomSheetDialog.drawable(resId: Int): Drawable? =
    ContextCompat.getDrawable(context, resId)

fun BottomSheetDialog.font(resId: Int): Typeface? =
    ResourcesCompat.getFont(context, resId)

/**
 * quantity both picks the plural form and fills the format argument; for example, 3 with English
 * resources picks "other" and puts 3 into %d.
 */
fun BottomSheetDialog.getPluralString(resourceId: Int, quantity: Int): String =
    resources.getQuantityString(resourceId, quantity, quantity)

val BottomSheetDialog.resources: Resources
    get() = context.resources

fun BottomSheetDialog.getString(resourceId: Int, vararg parameters: Any): String =
    resources.getString(resourceId, *parameters)
