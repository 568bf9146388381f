package app.quanonex.church.common

import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable

/**
 * An installed app that can receive a share: its package, label and icon, and the activity that
 * takes the shared text.
 */
data class ThirdPartyAppInfo(
    val applicationId: String,
    val name: String,
    val icon: Drawable?,
    val activityInfo: ActivityInfo,
)
