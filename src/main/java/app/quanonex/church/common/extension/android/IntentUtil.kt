/*
 * Factory functions that build ready-to-start intents for dialing, picking files or media, opening
 * settings, browsing, calendar inserts, mail, sharing, maps and PDF viewing. Beside them are
 * Intent extensions that move data in and out. A JSON "parameters" extra is decoded with Moshi and
 * consumed on read. Picked content URIs are collected from clip data or the data field. A map of
 * extras is copied into a Bundle, and parcelables are read through the API-level-appropriate call.
 */
package app.quanonex.church.common.extension.android

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.provider.Settings

import androidx.core.net.toUri

import app.quanonex.church.common.extension.datetime.toDateTimeAtEndOfDay
import app.quanonex.church.common.extension.json.getMoshi

import org.joda.time.LocalDate

/**
 * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
 */
fun CallPhoneNumberIntent(phoneNumber: String) =
    Intent(Intent.ACTION_DIAL, "tel:$phoneNumber".toUri())

fun ChoosePdfIntent() =
    Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
        type = "application/pdf"
        addCategory(Intent.CATEGORY_OPENABLE)
    }

fun ChoosePictureIntent(allowMultiple: Boolean = false) =
    Intent(Intent.ACTION_PICK).apply {
        type = "image/*"
        // The broad type admits any image, while the MIME extra narrows the picker to JPEG and PNG
        // where the picker honours it.
        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/jpeg", "image/png"))
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
    }

fun ChooseVideoIntent(allowMultiple: Boolean = false) =
    Intent(Intent.ACTION_PICK).apply {
        type = "video/*"
        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("video/*"))
        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
    }

fun OpenAppSettingsIntent(context: Context) =
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // The package URI points the settings screen at this app's own details page.
        data = Uri.fromParts("package", context.packageName, null)
    }

fun OpenBrowserIntent(url: String) =
    Intent(Intent.ACTION_VIEW, Uri.parse(url))

/**
 * The event spans the whole local day from start to end of day. It is flagged all-day and recurs
 * yearly. The title is reused as the description.
 */
fun SaveBirthdayToCalendar(date: LocalDate, title: String?): Intent {
    return Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.toDateTimeAtStartOfDay().millis)
        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, date.toDateTimeAtEndOfDay().millis)
        .putExtra(CalendarContract.Events.ALL_DAY, true)
        .putExtra(CalendarContract.Events.TITLE, title)
        .putExtra(CalendarContract.Events.DESCRIPTION, title)
        .putExtra(CalendarContract.Events.RRULE, "FREQ=YEARLY")
}

fun SendMailIntent(emailAddress: String) =
    Intent(Intent.ACTION_SENDTO, "mailto:$emailAddress".toUri())

@Suppress("SameParameterValue")
fun SendTextIntent(text: String? = null, activityInfo: ActivityInfo? = null) =
    Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        if (text != null) putExtra(Intent.EXTRA_TEXT, text)
        // Naming a concrete activity sends the share straight to that app and skips the system
        // chooser.
        if (activityInfo != null) setClassName(activityInfo.applicationInfo.packageName, activityInfo.name)
    }

fun ShowMapsIntent(latitude: Double, longitude: Double) =
    Intent(Intent.ACTION_VIEW, "geo:$latitude,$longitude".toUri())

/**
 * The 0,0 coordinates are a placeholder centre; the maps app searches for the address in the q
 * parameter.
 */
fun ShowMapsIntent(address: String) =
    Intent(Intent.ACTION_VIEW, "geo:0,0?q=$address".toUri())

@Suppress("DEPRECATION")
fun ShowPdfIntent(uri: Uri) =
    Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(uri, "application/pdf")
        // Assigning flags replaces any existing ones, leaving only the read-URI grant for the
        // viewer.
        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }

// Parameters

inline fun <reified T> Intent.getParameters(): T? =
    extras?.getString("parameters")?.let {
        // Decodes the "parameters" string extra as JSON into T with Moshi. A parse failure is
        // logged and yields null. The extra is removed afterwards in every case, so a second call
        // returns null.
        try {
            getMoshi().adapter(T::class.java).fromJson(it)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }.also { removeExtra("parameters") }

/**
 * A null value leaves the intent untouched and returns the same instance, so calls can still be
 * chained.
 */
fun Intent.putParameters(parameters: String?) =
    if (parameters != null) putExtra("parameters", parameters) else this

fun Intent.getUriFromData(): List<Uri> {
    return when {
        // Clip data takes precedence because multi-select pickers return their items there. Items
        // without a URI are dropped, so 3 items with one URI-less item give 2 URIs.
        clipData != null -> clipData?.let { clipData ->
            (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it).uri }
        } ?: listOf()

        data != null -> listOfNotNull(data)

        else -> listOf()
    }
}

/**
 * Collects the map into a fresh Bundle and adds it to the intent's existing extras.
 */
fun Intent.putExtras(extras: Map<String, Any?>) =
    putExtras(Bundle().apply { this += extras })

// Dynamic Intent Extras

@Suppress("DEPRECATION")
fun <T> Intent.getParcelableFromExtras(name: String, clazz: Class<T>): T? =
    if (Build.VERSION.SDK_INT >= 33) getParcelableExtra(name, clazz) else getParcelableExtra(name)
