package app.quanonex.church.common

import android.content.pm.PackageManager
import app.quanonex.church.common.extension.android.SendTextIntent

/**
 * Labels are compared lower-cased, so "apple" sorts before "Zed". No query flags are passed to
 * queryIntentActivities.
 */
object PackageManagerHelper {

    /**
     * The installed apps that can receive shared plain text, sorted by label, one entry per
     * receiving activity.
     */
    fun getApps(packageManager: PackageManager): List<ThirdPartyAppInfo> =
        packageManager.queryIntentActivities(SendTextIntent(), 0).map { resolveInfo ->
            ThirdPartyAppInfo(
                applicationId = resolveInfo.activityInfo.packageName,
                name = resolveInfo.loadLabel(packageManager).toString(),
                icon = resolveInfo.loadIcon(packageManager),
                activityInfo = resolveInfo.activityInfo,
            )
        }.sortedBy { it.name.lowercase() }
}
