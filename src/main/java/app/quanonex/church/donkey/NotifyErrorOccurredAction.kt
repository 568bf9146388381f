/*
 * Decides how to report one failure on the given activity. An unknown-host exception triggers the
 * activity's connection snackbar. Cancellations, SilentException and any error raised while that
 * snackbar is visible are dropped. Everything else becomes a text message. The text comes from
 * errorMessageType when it names a listed case, otherwise from the exception's own localized
 * message, with a generic fallback. The text, button type and callback are then handed to
 * showErrorMessageIfPossible.
 */
package app.quanonex.church.donkey

import app.quanonex.church.R
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.choosemedia.ChooseMediaController
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventController
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Both exception and errorMessageType may be null; with both null the generic something-went-wrong
 * text is produced.
 */
internal class NotifyErrorOccurredAction(
    private val exception: Exception?,
    private val activity: DonkeyBaseActivity,
    private val errorMessageType: ErrorMessageType?,
    private val messageButtonType: MessageButtonType?,
    private val callback: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        // Without a connection the snackbar is shown instead of an error message
        if (exception is UnknownHostException &&
            !activity.internetConnectionSnackbar.isShownOrQueued
        ) {
            activity.internetConnectionSnackbar.show()
            return
        }

        // An UnknownHostException also reaches this check when its snackbar is already shown or
        // queued. If the snackbar is on screen, nothing is reported. If it is only queued, the
        // message below is shown as well.
        if (exception !is CancellationException &&
            exception !is SilentException &&
            !activity.internetConnectionSnackbar.isShown
        ) {
            // An explicit errorMessageType wins over the exception's content; the exception is
            // only looked at for a null or unlisted type.
            val errorMessage = when (errorMessageType) {
                ErrorMessageType.EXPIRED_FORGOT_PASSWORD_REQUEST -> {
                    activity.getString(R.string.message_expired_forgot_password_request)
                }

                ErrorMessageType.EXPIRED_CONFIRMATION_CODE -> {
                    activity.getString(R.string.message_expired_confirmation_code)
                }

                ErrorMessageType.INVALID_CONFIRMATION_CODE -> {
                    activity.getString(R.string.message_invalid_confirmation_code)
                }

                ErrorMessageType.INVALID_CURRENT_PASSWORD -> {
                    activity.getString(R.string.message_invalid_current_password)
                }

                ErrorMessageType.INVALID_IBAN -> {
                    activity.getString(R.string.message_invalid_iban)
                }

                ErrorMessageType.FILE_TOO_LARGE -> {
                    activity.getString(R.string.file_too_large_message)
                }

                ErrorMessageType.SELECT_MULTIPLE_MEDIA_LIMIT_EXCEEDED -> {
                    // Media picking is capped at 25 items; this number only fills the message text.
                    activity.getString(
                        R.string.select_multiple_media_limit_exceeded_message,
                        ChooseMediaController.SELECT_MULTIPLE_MEDIA_LIMIT.toString()
                    )
                }

                // Reuses the media-limit string and only swaps in the PDF cap as its argument.
                ErrorMessageType.SELECT_MULTIPLE_PDFS_LIMIT_EXCEEDED -> {
                    activity.getString(
                        R.string.select_multiple_media_limit_exceeded_message,
                        CreateOrEditEventController.SELECT_MULTIPLE_PDFS_LIMIT.toString()
                    )
                }

                ErrorMessageType.UNABLE_TO_OPEN_FILE -> {
                    activity.getString(R.string.unable_to_open_file)
                }

                // Both amount branches pass the fixed 7500f through formatAsCurrency as the string
                // argument.
                ErrorMessageType.MAXIMUM_CREDIT_AMOUNT_EXCEEDED -> {
                    activity.getString(
                        R.string.wallet_add_money_maximum_amount_error_text,
                        7500f.formatAsCurrency()
                    )
                }

                ErrorMessageType.MAXIMUM_DONATION_AMOUNT_EXCEEDED -> {
                    activity.getString(
                        R.string.donation_maximum_amount_error_text,
                        7500f.formatAsCurrency()
                    )
                }

                ErrorMessageType.PIN_DOES_NOT_MATCH -> {
                    activity.getString(R.string.pin_does_not_match)
                }

                ErrorMessageType.WRONG_PIN -> {
                    activity.getString(R.string.pin_wrong)
                }

                ErrorMessageType.UPDATE_NOTIFICATION_SETTINGS_FAILED -> {
                    activity.getString(R.string.update_notification_settings_failed)
                }

                ErrorMessageType.LOADING_GROUPS_FAILED -> {
                    activity.getString(R.string.loading_groups_failed)
                }

                ErrorMessageType.LOADING_POSTS_FAILED -> {
                    activity.getString(R.string.loading_posts_failed)
                }

                ErrorMessageType.LOADING_BALANCE_OR_CHARITIES_FAILED -> {
                    activity.getString(R.string.message_failed_to_get_balance_and_charities)
                }

                else -> {
                    // Only DonkeyApiException and DonkeyException supply their own localized text;
                    // any other exception, or none, gets the generic message.
                    when (exception) {
                        is DonkeyApiException -> {
                            exception.localizedMessage(activity)
                        }

                        is DonkeyException -> {
                            exception.localizedMessage(activity)
                        }

                        else -> {
                            activity.getString(R.string.message_something_went_wrong)
                        }
                    }
                }
            }
            // A null text from any branch is replaced by the generic message; whether anything
            // appears is left to showErrorMessageIfPossible.
            activity.showErrorMessageIfPossible(
                errorMessage ?: activity.getString(R.string.message_something_went_wrong),
                messageButtonType,
                callback
            )
        }
    }
}
