/*
 * Controls the screen shown after a PIN is set or changed, acting as both data source and delegate
 * of its view. Every text and the continue destination are read from pinFlow, so it must be
 * assigned before the view renders, or the defaults of PinFlow() apply.
 */
package app.quanonex.church.main.giving.pin.confirmation

import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.MainParameters
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinConfirmationMode
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.repository.SessionRepository

class PinConfirmationController(
    private val view: PinConfirmationView,
    private val deepLinkRepository: DeepLinkRepository,
    sessionRepository: SessionRepository
) :
    DonkeyController(view, sessionRepository), PinConfirmationView.DataSource,
    PinConfirmationView.Delegate {
    var pinFlow: PinFlow = PinFlow()

    override fun closeAfterConfirmation(): Boolean =
        (pinFlow.pinConfirmationMode == PinConfirmationMode.CLOSE)

    override val isPinChanged: Boolean
        get() = (pinFlow.pinMode == PinMode.CHANGE_PIN)

    /**
     * The controller registers itself during construction, so the view can query it as soon as it
     * exists.
     */
    init {
        this.view.dataSource = this
        this.view.delegate = this
    }

    override fun onBackButtonClicked() {
        // Nothing happens...
    }

    override fun onContinueButtonClicked() {
        // MAIN restarts the main screen in a fresh task and carries deepLinkRepository's active
        // tab. Every other page goes to navigateTo with the same flag; for example,
        // useModalPopTransition=true gives MODAL_POP.
        when (pinFlow.page) {
            Page.MAIN -> view.navigateToMainPage(
                parameters = MainParameters(activeTab = deepLinkRepository.activeTab),
                transitionType = when (pinFlow.useModalPopTransition) {
                    true -> TransitionType.MODAL_POP
                    false -> TransitionType.POP
                },
                intentFlagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK
            )

            else -> view.navigateTo(pinFlow.page, pinFlow.useModalPopTransition)
        }
    }
}
