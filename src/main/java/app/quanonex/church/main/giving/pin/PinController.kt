/*
 * Drives a PIN entry screen. The view reports digit changes and back and forgot-PIN clicks here,
 * and reads the current PIN, mode and size back from this controller. Once four digits are in,
 * create and change modes hand the PIN to a repeat page, while authorize mode checks it with
 * GivingRepository and reports the result to the Delegate. The pinFlow field is read on every
 * event, so a caller may assign it after construction.
 */
package app.quanonex.church.main.giving.pin

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.pin.forgot.ForgotPinController
import app.quanonex.church.main.giving.pin.repeat.RepeatPinController
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class PinController(
    private val view: PinView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), PinView.DataSource, PinView.Delegate {

    /**
     * Empty default bodies let a caller override only the outcomes it cares about.
     */
    interface Delegate {
        fun onAuthorized() {}
        fun onAuthorizationFailed() {}
        fun onPinCreateOrChangeCanceled() {}
    }

    // Constants
    companion object {
        const val PIN_SIZE = 4
    }

    // Data objects
    private var enteredPin: String? = null
    var pinFlow = PinFlow()

    // Delegates
    var delegate: Delegate? = null

    init {
        view.dataSource = this
        view.delegate = this

        // Clears any forgot-PIN flow left in the repository whenever a PIN controller is created.
        givingRepository.forgotPinFlow = null
    }

    private fun authorize() {
        launchWithSupervisorScope(Dispatchers.Main) {

            delay(100) // Wait briefly before checking the pin

            if (givingRepository.isValidPin(enteredPin)) {
                delegate?.onAuthorized()
                view.navigateBack()
            } else {
                // On a wrong PIN the entry is emptied before the error shows, so the user starts
                // over.
                enteredPin = null // Clear entered pin
                view.notifyDataChanged()
                view.notifyErrorOccurred(ErrorMessageType.WRONG_PIN)
            }
        }
    }

    private fun getEnteredPinSize(): Int? = enteredPin?.let { pin ->
        pin.length
    }

    private fun getPinMode(): PinMode = pinFlow.pinMode

    private fun navigateBack() {
        when (getPinMode()) {
            // Backing out tells the delegate which outcome was abandoned; any other mode only
            // navigates back.
            PinMode.CHANGE_PIN, PinMode.CREATE_PIN -> delegate?.onPinCreateOrChangeCanceled()
            PinMode.AUTHORIZE -> delegate?.onAuthorizationFailed()
            else -> {}
        }
        view.navigateBack()
    }

    private fun navigateToForgotPinPage() {
        view.navigateToForgotPinPage { controller ->
            (controller as ForgotPinController).apply {
                pinControllerDelegate = this@PinController.delegate
                // The forgot-PIN page gets the same delegate and a copy of the flow set to change
                // mode, leaving this controller's flow unchanged.
                pinFlow = this@PinController.pinFlow.copy(
                    pinMode = PinMode.CHANGE_PIN
                )
            }
        }
    }

    private fun navigateToRepeatPinPage() {
        view.navigateToRepeatPinPage { controller ->
            (controller as RepeatPinController).let { repeatPinController ->
                repeatPinController.enteredPin = enteredPin
                // The repeat page gets the first entry and this same flow object, not a copy.
                repeatPinController.pinFlow = pinFlow
            }
        }
    }

    private fun pinChanged(enteredPin: String?) {
        this.enteredPin = enteredPin
        view.notifyDataChanged()

        // Take action if the user entered the full pin
        getEnteredPinSize()?.let { pinSize -> if (pinSize == PIN_SIZE) {
            when (getPinMode()) {
                PinMode.CHANGE_PIN, PinMode.CREATE_PIN -> navigateToRepeatPinPage()
                PinMode.AUTHORIZE -> authorize()
                else -> {}
            }
        }}
    }

    // Inherited lifecycle methods
    override fun onViewDestroy() {
        super.onViewDestroy()
        if (pinFlow.revokeAccessOnDestroy) {
            givingRepository.revokeAccess()
        }
    }

    override fun onViewResume() {
        super.onViewResume()

        // Reset state
        enteredPin = null
        view.notifyDataChanged()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        // Navigate back when no delegate is set after a restore
        if (delegate == null) {
            view.navigateBack()
        }
    }

    // DataSource protocol implementation
    override fun isModal(): Boolean = pinFlow.useModalPopTransition
    override fun pin(): String? = enteredPin
    override fun pinDescriptionType(): PinDescriptionType = pinFlow.pinDescriptionType
    override fun pinMode(): PinMode = getPinMode()
    override fun pinSize(): Int = PIN_SIZE

    // Delegate protocol implementation
    override fun onBackButtonClicked() = navigateBack()
    override fun onForgotPinButtonClicked() = navigateToForgotPinPage()
    override fun onPinChanged(pin: String?) = pinChanged(pin)
}
