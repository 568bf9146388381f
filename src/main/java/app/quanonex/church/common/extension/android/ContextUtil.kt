/*
 * Helpers on Context that build notifications and intents, read system services, check
 * connectivity, copy text to the clipboard and derive layout values from screen size. The
 * extensions are mostly independent, but a few build on each other. maxNumberOfColumns relies on
 * isMostCompactSupportedWith, which relies on screenWidthInPixels. The Java-facing
 * chooseActivityIfPossible forwards to the extension of the same name.
 */
package app.quanonex.church.common.extension.android

import android.app.Activity
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.widget.Toast

import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.quanonex.church.R

import kotlin.reflect.KClass

/**
 * Returns the builder unbuilt, so callers can add content intents or actions before calling
 * build().
 */
fun Context.defaultNotificationBuilder(
    channelId: String,
    title: String?,
    message: String?,
    groupKey: String? = null,
    isGroupSummary: Boolean? = null
): NotificationCompat.Builder {
    // Uses the device's default notification sound, resolved each time a builder is made.
    val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    return NotificationCompat.Builder(this, channelId).apply {
        setContentTitle(title)
        setContentText(message)
        // The expanded notification shows the full message as big text, while the collapsed one
        // shows the single-line content text.
        setStyle(NotificationCompat.BigTextStyle().bigText(message))
        @Suppress("DEPRECATION")
        setColor(ContextCompat.getColor(this@defaultNotificationBuilder, R.color.churchSpecificColor))

        setSound(soundUri)
        setTicker(title)
        setSmallIcon(R.drawable.ic_notification)

        priority = 3
        setAutoCancel(true)

        // Grouping is applied only when asked for; null leaves the builder's own default
        // unchanged.
        if (groupKey != null) setGroup(groupKey)
        if (isGroupSummary != null) setGroupSummary(isGroupSummary)
    }
}

/**
 * Creates a fresh NotificationManagerCompat wrapper on each access.
 */
val Context.notificationManager
    get() = NotificationManagerCompat.from(this)

/**
 * The action is always set. The extras are copied into a Bundle through Intent.putExtras(Map). The
 * flags replace any flags already on the intent rather than being added to them.
 */
fun <T : Any>  Context.Intent(activityClass: KClass<T>, action: String, extras: Map<String, Any>?, flags: Int? = null): Intent {
    val intent = Intent(this, activityClass.java).apply {
        this.action = action
        if (extras != null) putExtras(extras)
        if (flags != null) this.flags = flags
    }
    return intent
}

fun Context.chooseActivityIfPossible(intent: Intent, chooserTitle: String?) {
    val chooser = Intent.createChooser(intent, chooserTitle)
    // Resolution is checked on the original intent, not on the chooser. When no activity can
    // handle it, nothing starts and nothing is reported.
    if (intent.resolveActivity(packageManager) != null) startActivity(chooser)
}

fun Context.copyToClipboardAndShowToast(label: String, text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(label, text)
    clipboard.setPrimaryClip(clip)

    // The toast text is the copied string resource formatted with the label, not with the copied
    // text.
    val message = getString(R.string.copied, label)
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Unwraps nested ContextWrapper layers recursively until an Activity is found. Activity is itself
 * a ContextWrapper, so it must be matched first. An application context ends in null.
 */
val Context.activity: Activity?
    get() = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.activity
        else -> null
    }

val Context.downloadManager
    get() = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

val Context.hasInternetConnection: Boolean
    get() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // On API 23 and later, only the active network's transports count. A network that has none
        // of Wi-Fi, cellular or Ethernet, or has no capabilities at all, yields false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            networkCapabilities?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
        } else {
            // On older APIs, a missing active network is treated as DISCONNECTED, so only an
            // exactly CONNECTED state returns true.
            val networkState = connectivityManager.activeNetworkInfo?.detailedState ?: NetworkInfo.DetailedState.DISCONNECTED
            networkState == NetworkInfo.DetailedState.CONNECTED
        }
    }

val Context.maxNumberOfColumns: Int
    get() = when {
        // The threshold is in raw pixels, not dp. For example, a 320 px wide screen gets 3 columns
        // and a 720 px screen gets 4.
        isMostCompactSupportedWith -> 3
        else -> 4
    }

/**
 * The quantity is passed twice: once to pick the plural form and once as the format argument. For
 * example, quantity 1 selects the "one" form and fills its %d with 1.
 */
fun Context.getPluralString(@PluralsRes resourceId: Int, quantity: Int): String = resources.getQuantityString(resourceId, quantity, quantity)

val Context.screenHeightInPixels: Int
    get() = resources.displayMetrics.heightPixels

val Context.screenWidthInPixels: Int
    get() = resources.displayMetrics.widthPixels

fun Context.getString(@StringRes resourceId: Int, vararg parameters: Any): String = resources.getString(resourceId, *parameters)

val Context.isMostCompactSupportedWith
    get() = screenWidthInPixels <= 320

/**
 * The JvmName gives this function a JVM signature distinct from the extension above, which
 * compiles to the same static parameters (Context, Intent, String), so it lets Java callers call
 * it as a plain static.
 */
@JvmName("chooseActivityIfPossibleWith")
fun chooseActivityIfPossible(context: Context, intent: Intent, chooserTitle: String?) = context.chooseActivityIfPossible(intent, chooserTitle)
