/*
 * Builds an informative message for a DonkeyBaseActivity and shows it when invoked, as a deferred
 * no-argument action. The message type picks a string resource, and some types fill it with the
 * given parameters. The button and callback come from the constructor when given; otherwise each
 * type supplies a default, and only the two permission-denied types get a settings button and
 * settings navigation. The text, button and callback then go together to
 * showInformativeMessageIfPossible.
 */
package app.quanonex.church.donkey

import app.quanonex.church.R

/**
 * Holds everything needed for one message, so it can be created now and run later; each invoke
 * reads the text from resources again.
 */
internal class NotifyInformationMessageAction(
    private val informationMessageType: InformationMessageType,
    private val activity: DonkeyBaseActivity,
    private val parameters: Array<String>,
    private val messageButtonType: MessageButtonType?,
    private val callback: (() -> Unit)?
) : () -> Unit {

    override fun invoke() {
        // Used as an expression with no else branch, so every InformationMessageType entry must
        // appear here and in both defaults below, or compilation fails.
        val message = when (informationMessageType) {
            InformationMessageType.ACCOUNT_CONFIRMED -> activity.getString(R.string.message_account_confirmed)
            InformationMessageType.CONFIRM_ACCOUNT_EMAIL_SEND_AGAIN -> activity.getString(R.string.message_confirm_account_email_send_again)
            InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN -> activity.getString(R.string.message_reset_password_email_send_again)
            InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED -> activity.getString(R.string.message_password_successfully_changed)
            // Only this type and the three group-access types use parameters, which are spread in
            // order as format arguments.
            InformationMessageType.EVENT_SUCCESSFULLY_CREATED -> activity.getString(R.string.agenda_created_event_confirmation, *parameters)
            InformationMessageType.MFA_CONFIRMATION_CODE_SEND_AGAIN -> activity.getString(R.string.two_steps_verification_confirmation_code_send_again)
            InformationMessageType.GROUP_ACCESS_REQUESTED -> activity.getString(R.string.added_to_group_pending, *parameters)
            InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN -> activity.getString(R.string.user_access_request_withdrawn, *parameters)
            InformationMessageType.ADDED_TO_GROUP -> activity.getString(R.string.added_to_group, *parameters)
            // Permission texts ignore parameters and are formatted with the app name instead.
            InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED -> activity.getString(R.string.camera_permission_description, activity.getString(R.string.app_name))
            InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED -> activity.getString(R.string.storage_permission_description, activity.getString(R.string.app_name))
        }
        // A caller-supplied button type always wins; the type decides only when it is null. For
        // example, ANDROID_STORAGE_PERMISSION_DENIED with a null messageButtonType gets
        // OPEN_SETTINGS, while ACCOUNT_CONFIRMED gets no button.
        val buttonType = messageButtonType ?: when (informationMessageType) {
            InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED -> MessageButtonType.OPEN_SETTINGS
            InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED -> MessageButtonType.OPEN_SETTINGS
            InformationMessageType.ACCOUNT_CONFIRMED -> null
            InformationMessageType.CONFIRM_ACCOUNT_EMAIL_SEND_AGAIN -> null
            InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN -> null
            InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED -> null
            InformationMessageType.EVENT_SUCCESSFULLY_CREATED -> null
            InformationMessageType.MFA_CONFIRMATION_CODE_SEND_AGAIN -> null
            InformationMessageType.GROUP_ACCESS_REQUESTED -> null
            InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN -> null
            InformationMessageType.ADDED_TO_GROUP -> null
        }
        // This shadows the constructor property with the resolved callback, using the same
        // precedence as the button. Button and callback are resolved independently, so a caller
        // can override one and keep the other's default.
        val callback = callback ?: when (informationMessageType) {
            InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED -> NavigateToAppSettingsCallback(activity)
            InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED -> NavigateToAppSettingsCallback(activity)
            InformationMessageType.ACCOUNT_CONFIRMED -> null
            InformationMessageType.CONFIRM_ACCOUNT_EMAIL_SEND_AGAIN -> null
            InformationMessageType.FORGOT_PASSWORD_EMAIL_SEND_AGAIN -> null
            InformationMessageType.PASSWORD_SUCCESSFULLY_CHANGED -> null
            InformationMessageType.EVENT_SUCCESSFULLY_CREATED -> null
            InformationMessageType.MFA_CONFIRMATION_CODE_SEND_AGAIN -> null
            InformationMessageType.GROUP_ACCESS_REQUESTED -> null
            InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN -> null
            InformationMessageType.ADDED_TO_GROUP -> null
        }
        activity.showInformativeMessageIfPossible(
            message,
            buttonType,
            callback
        )
    }
}
