package app.quanonex.church.twostepsverification.enable

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.TwoStepsVerificationType
import kotlinx.coroutines.Dispatchers

/**
 * Sends the entered number to the server, which texts a code to it, and moves on to the confirm
 * page; two-steps verification is on only once that code is confirmed.
 */
class EnableTwoStepsVerificationController(
    private val view: EnableTwoStepsVerificationView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    EnableTwoStepsVerificationView.DataSource,
    EnableTwoStepsVerificationView.Delegate {

    /**
     * Kept without "+", spaces or dashes. Leading zeros are only dropped when the number is built
     * or checked.
     */
    private var countryCode = ""
    private var phoneNumber = ""

    override var isLoading = false
        private set(value) {
            field = value
            // Every change redraws the view.
            view.notifyDataChanged()
        }

    /**
     * The number in international form: the country code, then the national number without its
     * leading zeros (a Dutch 06 12345678 becomes +31612345678).
     */
    private val internationalPhoneNumber: String
        get() = "+$countryCode${phoneNumber.trimStart('0')}"

    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun enableTwoStepsVerificationIfPossible() {
        if (!canContinue()) return
        isLoading = true
        // Taken before the launch, so edits made during the request don't change the number sent
        // or confirmed.
        val phoneNumber = internationalPhoneNumber
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                sessionRepository.updateMFASettings(isEnabled = true, phoneNumber = phoneNumber)
                // Reached only after the server accepted the number.
                view.navigateToConfirmTwoStepsVerificationPage { controller ->
                    (controller as ConfirmTwoStepsVerificationController).let {
                        it.twoStepsVerificationType = TwoStepsVerificationType.ENABLE
                        it.phoneNumber = phoneNumber
                    }
                }
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            // Cleared after both success and failure.
            isLoading = false
        }
    }

    // DataSource

    override fun canContinue(): Boolean =
        !isLoading &&
            countryCode.length in 1..3 && countryCode.all(Char::isDigit) &&
            phoneNumber.trimStart('0').length in 6..14 && phoneNumber.all(Char::isDigit)

    override fun countryCode(): String = countryCode

    override fun phoneNumber(): String = phoneNumber

    // Delegate

    override fun onBackButtonClicked() {
        // Leaving is blocked while the number is being sent.
        if (!isLoading) view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        enableTwoStepsVerificationIfPossible()
    }

    override fun onCountryCodeChanged(countryCode: String) {
        // "+31 " becomes "31".
        this.countryCode = countryCode.trim().removePrefix("+")
        view.notifyDataChanged()
    }

    override fun onPhoneNumberChanged(phoneNumber: String) {
        // Spaces and dashes people type between digit groups are dropped.
        this.phoneNumber = phoneNumber.filterNot { it == ' ' || it == '-' }
        view.notifyDataChanged()
    }

    // View lifecycle

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Missing keys fall back to empty input.
        countryCode = savedState.getString("countryCode") ?: ""
        phoneNumber = savedState.getString("phoneNumber") ?: ""
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.putString("countryCode", countryCode)
        state.putString("phoneNumber", phoneNumber)
    }
}
