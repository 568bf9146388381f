/*
 * Reads display details from a ResolveInfo. The activity label, the application label and the icon
 * are each loaded through the given PackageManager, with labels converted to plain strings.
 */
package app.quanonex.church.common.extension.android

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

fun ResolveInfo.getActivityName(packageManager: PackageManager) = activityInfo.loadLabel(packageManager).toString()

fun ResolveInfo.getApplicationIcon(packageManager: PackageManager): Drawable = loadIcon(packageManager)

fun ResolveInfo.getApplicationName(packageManager: PackageManager) = activityInfo.applicationInfo.loadLabel(packageManager).toString()
