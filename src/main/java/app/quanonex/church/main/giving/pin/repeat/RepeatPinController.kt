/*
 * Runs the second PIN-entry step by comparing each new entry with enteredPin, which callers set on
 * this public field. On a match it saves the PIN through the giving repository and opens the
 * confirmation page with the same pinFlow. It acts as the view's data source and delegate and
 * registers itself in init. On a mismatch, or when the view resumes, it clears the repeated entry
 * and refreshes the view.
 */
package app.quanonex.church.main.giving.pin.repeat

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationController
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay

class RepeatPinController(
    private val view: RepeatPinView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    RepeatPinView.DataSource,
    RepeatPinView.Delegate {
    var enteredPin: String? = null
    private var enteredRepeatPin: String? = null
    var pinFlow = PinFlow()

    override fun pinMode(): PinMode = pinFlow.pinMode

    /**
     * The PIN length is fixed at 4, and pinChanged checks the same literal, so both must change
     * together.
     */
    override fun pinSize(): Int = 4

    private val enteredRepeatPinSize: Int? get() = enteredRepeatPin?.length

    override fun pin(): String? = enteredRepeatPin

    override fun pinDescriptionType(): PinDescriptionType = pinFlow.pinDescriptionType

    private fun navigateToPinConfirmationPage() {
        // The handler casts the next controller to PinConfirmationController and passes it this
        // pinFlow; any other controller type throws ClassCastException.
        view.navigateToPinConfirmationPage { controller ->
            (controller as PinConfirmationController).pinFlow = pinFlow
        }
    }

    /**
     * A null pin is ignored and leaves the stored entry as it was. For example, "12" is stored and
     * redrawn with no comparison. "1234" is stored and redrawn, and after a 100 ms pause it is
     * compared with enteredPin.
     */
    private fun pinChanged(pin: String?) {
        launchWithSupervisorScope(Dispatchers.Main) {
            if (pin == null) return@launchWithSupervisorScope
            this@RepeatPinController.enteredRepeatPin = pin
            view.notifyDataChanged()
            if (enteredRepeatPinSize != 4) return@launchWithSupervisorScope
            delay(timeMillis = 100L)
            if (enteredRepeatPin == enteredPin) {
                givingRepository.updatePin(pin)
                navigateToPinConfirmationPage()
            } else {
                // A mismatch clears the entry and redraws before the error is shown, so the user
                // starts over from an empty field.
                enteredRepeatPin = null
                view.notifyDataChanged()
                view.notifyErrorOccurred(ErrorMessageType.PIN_DOES_NOT_MATCH)
            }
        }
    }

    override fun onBackButtonClicked() = view.navigateBack()

    override fun onPinChanged(pin: String?) = pinChanged(pin)

    /**
     * Coming back to this screen, for example from the confirmation page, always starts with an
     * empty repeat entry.
     */
    override fun onViewResume() {
        super.onViewResume()
        enteredRepeatPin = null
        view.notifyDataChanged()
    }

    /**
     * Registering here wires the view as soon as the controller is constructed.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }
}
