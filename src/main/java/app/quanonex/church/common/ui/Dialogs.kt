/*
 * Builds the app's dialogs from one place: plain alert and confirmation builders styled with
 * R.style.AlertDialog, date and time pickers that start at the current moment, and a chooser
 * listing installed mail apps. The alert, confirmation and picker functions return builders or
 * dialogs that the caller must still show, while mailApps shows its chooser at once. The two
 * suspend functions build on confirmation. They turn a button press into a Boolean by resuming a
 * suspended coroutine from the dialog's callbacks.
 */
package app.quanonex.church.common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.SendMailIntent
import app.quanonex.church.common.extension.android.getApplicationIcon
import app.quanonex.church.common.extension.android.getApplicationName
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.datetimepicker.firstDayOfWeek
import app.quanonex.church.common.extension.datetimepicker.positiveButtonTitle
import app.quanonex.church.common.extension.datetimepicker.range
import app.quanonex.church.common.extension.datetimepicker.vibrateOnChange
import app.quanonex.church.common.ui.widget.SimpleListAdapter
import app.quanonex.church.common.ui.widget.SimpleListItem
import app.quanonex.church.model.Charity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object Dialogs {

    fun alert(
        context: Context,
        title: String? = null,
        message: String? = null
    ): MaterialAlertDialogBuilder {
        return MaterialAlertDialogBuilder(context, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
    }

    /**
     * Each button lambda calls its action only if one was given, so pressing a button with no
     * action just closes the dialog.
     */
    fun confirmation(
        context: Context,
        title: String? = null,
        message: String? = null,
        neutralButtonText: String? = null,
        negativeButtonText: String? = null,
        positiveButtonText: String? = null,
        neutralButtonAction: (() -> Unit)? = null,
        positiveButtonAction: (() -> Unit)? = null,
        negativeButtonAction: (() -> Unit)? = null
    ): MaterialAlertDialogBuilder {
        return MaterialAlertDialogBuilder(context, R.style.AlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(neutralButtonText) { _, _ -> neutralButtonAction?.invoke() }
            .setNegativeButton(negativeButtonText) { _, _ -> negativeButtonAction?.invoke() }
            .setPositiveButton(positiveButtonText) { _, _ -> positiveButtonAction?.invoke() }
    }

    /**
     * No date-set listener is passed here, so the caller attaches one before showing the dialog in
     * order to receive the picked date.
     */
    fun datePicker(date: LocalDate = DateTime.now().toLocalDate()): DatePickerDialog {
        // Joda months run from 1 to 12, while the picker takes Calendar-style months from 0, so
        // March (3) is passed as 2.
        return DatePickerDialog.newInstance(null, date.year, date.monthOfYear - 1, date.dayOfMonth)
            .positiveButtonTitle(R.string.ok)
            .firstDayOfWeek(Calendar.SUNDAY)
            .vibrateOnChange(false)
            .range()
    }

    fun mailApps(
        context: Context,
        onAppSelected: (Intent) -> Unit
    ) {
        val pm = context.packageManager
        // This mail intent only serves to query which activities can handle sending mail. The
        // chosen app is later started with its own launch intent, not with this one.
        val mailApps = pm.queryIntentActivities(SendMailIntent(""), 0)
        val items = mailApps.map {
            SimpleListItem(
                it.getApplicationName(pm),
                it.getApplicationIcon(pm)
            )
        }
        // The items are mapped in the same order as mailApps, so the clicked position i indexes
        // the matching ResolveInfo below.
        val adapter = SimpleListAdapter(context, items)
        // Passing 0 as the theme leaves the builder to pick its default theme instead of
        // R.style.AlertDialog.
        MaterialAlertDialogBuilder(context, 0)
            .setAdapter(adapter) { _, i ->
                val packageName = mailApps[i].activityInfo.applicationInfo.packageName
                // An app with no launch intent makes the chooser just close, without calling
                // onAppSelected.
                val intent = pm.getLaunchIntentForPackage(packageName) ?: return@setAdapter
                onAppSelected(intent)
            }
            .show()
    }

    fun timePicker(time: LocalTime = DateTime.now().toLocalTime()): TimePickerDialog {
        // The final true puts the picker in 24-hour mode, and any seconds in the given time are
        // dropped.
        return TimePickerDialog.newInstance(null, time.hourOfDay, time.minuteOfHour, true)
            .vibrateOnChange(false)
    }

    /**
     * Resolves true only when Deny is pressed and false on Cancel. Cancelling the dialog by back
     * press or outside tap also resolves false.
     */
    suspend fun showConfirmDenyGroupMemberDialog(activity: Activity, firstName: String, lastName: String): Boolean {
        // suspendCoroutine allows only one resume. Cancel and Deny clicks dismiss the dialog
        // rather than cancel it, so the cancel listener fires only on back press or outside tap,
        // and each path resumes exactly once. The dialog is built inside onUiThread because the
        // suspending caller may be running on another thread.
        return suspendCoroutine { cont ->
            activity.onUiThread {
                confirmation(
                    context = activity,
                    title = activity.getString(R.string.are_you_sure),
                    message = activity.getString(R.string.user_requests_access_deny_confirmation, firstName, lastName),
                    neutralButtonText = activity.getString(R.string.cancel),
                    negativeButtonText = activity.getString(R.string.deny),
                    neutralButtonAction = { cont.resume(false) },
                    negativeButtonAction = { cont.resume(true) },
                ).setOnCancelListener { cont.resume(false) }.show()
            }
        }
    }

    /**
     * Same contract as the deny dialog: true on stop, false on cancel, and false if cancelled by
     * back press or outside tap.
     */
    suspend fun showConfirmStopCharityDialog(activity: Activity, charity: Charity): Boolean {
        // Works like the deny dialog above. The message names the charity through getName with the
        // activity's resources, and the stop button sits in the negative slot, which is why
        // pressing it resolves true.
        return suspendCoroutine { cont ->
            activity.onUiThread {
                confirmation(
                    context = activity,
                    title = activity.getString(R.string.are_you_sure),
                    message = activity.getString(R.string.message_stop_charity, charity.getName(activity.resources)),
                    neutralButtonText = activity.getString(R.string.cancel),
                    negativeButtonText = activity.getString(R.string.donation_stop_confirm),
                    neutralButtonAction = { cont.resume(false) },
                    negativeButtonAction = { cont.resume(true) },
                ).setOnCancelListener { cont.resume(false) }.show()
            }
        }
    }
}
