package app.quanonex.church.common.extension.android

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.TypedValue

import androidx.annotation.PluralsRes

import java.util.Locale

fun Resources.dp(value: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, displayMetrics)

fun Resources.dp(value: Int) = dp(value.toFloat()).toInt()

val Resources.currentLocale: Locale?
    @SuppressLint("AppBundleLocaleChanges")
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales[0] else configuration.locale

/**
 * Falls back to "nl-NL" when no locale is available.
 */
val Resources.languageTag
    get() = currentLocale?.toLanguageTag() ?: "nl-NL"

fun Resources.getPluralString(@PluralsRes resourceId: Int, quantity: Int): String =
    getQuantityString(resourceId, quantity, quantity)

/**
 * Multiplies by densityDpi / 160 in float arithmetic, so fractional densities are kept; the
 * resulting pixel count is truncated to an integer.
 */
fun Resources.dpToPx(value: Int) = (value * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()).toInt()

/**
 * Same float scaling as the Int overload, with the result truncated to an integer.
 */
fun Resources.dpToPx(value: Float) = (value * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()).toInt()

fun Resources.sp(value: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, displayMetrics)

fun Resources.sp(value: Int) = sp(value.toFloat()).toInt()
