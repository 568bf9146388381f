/*
 * Pairs each extension property of the package with get/set functions and each get function with a
 * property, so callers of either style reach the same code. It also adds a View.marginEnd that can
 * be written as well as read.
 */
package app.quanonex.church.common.extension.android

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.app.NotificationManagerCompat
import com.google.android.material.tabs.TabLayout

// Function forms of the properties of this package (and property forms of its functions), for
// callers written in the other form. Each one only forwards.

fun Context.getActivity(): Activity? = activity
fun View.getActivity(): Activity? = activity
fun Activity.getContentView(): ViewGroup = contentView
fun Activity.getStatusBarHeight(): Int = statusBarHeight
fun View.getStatusBarHeight(): Int = statusBarHeight
fun Context.getScreenWidthInPixels(): Int = screenWidthInPixels
fun View.getScreenWidthInPixels(): Int = screenWidthInPixels
fun Context.getNotificationManager(): NotificationManagerCompat = notificationManager
fun Context.getDownloadManager(): DownloadManager = downloadManager
fun Context.getMaxNumberOfColumns(): Int = maxNumberOfColumns
fun Resources.getLanguageTag(): String = languageTag
fun View.getRectOnScreen(): Rect = rectOnScreen
fun View.getCenter(): PointF = center
fun View.getBackgroundColor(): Int? = backgroundColor
fun View.getLayoutHeight(): Int = layoutHeight
fun View.setLayoutHeight(height: Int) { layoutHeight = height }
fun View.setLayoutWidth(width: Int) { layoutWidth = width }
fun View.setScrollFlags(flags: Int) { scrollFlags = flags }

/**
 * Must be inline and reified so that T still reaches get<T> at run time; a plain generic function
 * could not pass it on.
 */
inline fun <reified T> SharedPreferences.getReified(key: String): T? = get<T>(key)
fun SharedPreferences.put(key: String, value: Any?) = set(key, value)

/**
 * Each read calls getChildren again, so the list reflects the children at that moment.
 */
val ViewGroup.children: List<View> get() = getChildren()
val ViewGroup.descendants: List<View> get() = getDescendants()
/**
 * The tabs are read through getTabs on every access, like children and descendants.
 */
val TabLayout.tabs: List<TabLayout.Tab> get() = getTabs()

/**
 * Unlike androidx's read-only marginEnd, this one can be set; 0 without margin layout params.
 */
var View.marginEnd: Int
    get() = (layoutParams as? MarginLayoutParams)?.marginEnd ?: 0
    set(value) = setMarginEnd(value)
