package app.quanonex.church.twostepsverification.enable

import app.quanonex.church.donkey.DonkeyView

/**
 * Asks for the phone number (country code and number) that two-steps verification codes will be
 * sent to; continuing sends a code to it.
 */
interface EnableTwoStepsVerificationView : DonkeyView {

    /**
     * Read again on every update of the view, so each answer has to reflect the latest input.
     */
    interface DataSource {
        /**
         * True while the number is being sent; the view blocks input meanwhile.
         */
        val isLoading: Boolean

        /**
         * Decides whether the finish item is enabled.
         */
        fun canContinue(): Boolean

        fun countryCode(): String

        fun phoneNumber(): String
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onCountryCodeChanged(countryCode: String)
        fun onPhoneNumberChanged(phoneNumber: String)
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    /**
     * The handler receives the confirm page's controller before that page starts.
     */
    fun navigateToConfirmTwoStepsVerificationPage(controllerPreparationHandler: (Any) -> Unit)
}
