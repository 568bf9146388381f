package app.quanonex.church.twostepsverification.confirm

import app.quanonex.church.donkey.DonkeyView

/**
 * Asks for the six-digit code sent by SMS to phoneNumber, either to finish a sign-in or to confirm
 * enabling two-steps verification (the two layouts differ, see twoStepsVerificationType).
 */
interface ConfirmTwoStepsVerificationView : DonkeyView {

    interface DataSource {
        /**
         * True while the code is being checked; the view blocks input meanwhile.
         */
        val isLoading: Boolean

        /**
         * The server found the code expired. The view shows this ahead of an unknown code.
         */
        val isExpiredConfirmationCode: Boolean

        val isUnknownConfirmationCode: Boolean

        fun canContinue(): Boolean

        /**
         * False disables the send-again link and greys it out.
         */
        fun canResendConfirmationCode(): Boolean

        /**
         * Format check only. The view shows it only for a non-empty field, after typing pauses.
         */
        fun isValidConfirmationCode(): Boolean

        fun phoneNumber(): String

        /**
         * Read on every access; must be set before the view is created.
         */
        fun twoStepsVerificationType(): TwoStepsVerificationType
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onConfirmationCodeChanged(confirmationCode: String)
        fun onFinishButtonClicked()
        fun onSendConfirmationCodeAgainButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    /**
     * The handler receives the PIN page's controller before that page starts.
     */
    fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit)

    fun navigateToTwoStepsVerificationEnabledPage()
}
