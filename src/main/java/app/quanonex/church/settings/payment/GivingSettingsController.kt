/*
 * Runs the giving settings screen. It reads the PIN and bank state from GivingRepository for the
 * view and turns the view's taps into navigation to the PIN, bank selection and history pages.
 * When it opens the PIN or bank page, it passes a handler that casts the new controller and
 * registers itself as its delegate; for PIN pages it also sets the flow. Changing an existing PIN
 * takes two steps: the user first authorizes, then the change-PIN page opens from onAuthorized or
 * from onViewResume once access is granted.
 */
package app.quanonex.church.settings.payment

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.history.GivingHistoryParameters
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankController
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinConfirmationMode
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

class GivingSettingsController(private val view: GivingSettingsView,
                               private val givingRepository: GivingRepository,
                               sessionRepository: SessionRepository
) : DonkeyController(
    view = view,
    sessionRepository = sessionRepository),
    GivingSettingsView.DataSource,
    GivingSettingsView.Delegate,
    SelectBankController.Delegate,
    PinController.Delegate
{
    // Data

    private val hasAccess: Boolean get() = givingRepository.hasAccess

    // Read from the repository on every access, so the answers always match its current state.
    private val hasPin: Boolean get() = givingRepository.hasPin

    private val selectedBank: Bank? get() = givingRepository.selectedBank



    // Initializers

    init {
        // The view calls back through these, so they must be set before any data request or click
        // reaches it.
        view.dataSource = this
        view.delegate = this
    }



    // Helpers

    private fun createOrChangePinButtonClicked() {
        // For example, a user who already has a PIN gets AUTHORIZE and must enter it before
        // changing it; without a PIN the create flow opens directly.
        val pinMode = when (hasPin) {
            true -> PinMode.AUTHORIZE
            false -> PinMode.CREATE_PIN
        }

        navigateToPinPage(pinMode = pinMode)
    }

    private fun navigateToPinPage(pinMode: PinMode) {
        // The handler receives the new page's controller, and the cast fails if that controller is
        // not a PinController.
        view.navigateToPinPage { newController: Any ->
            val pinController = newController as PinController

            pinController.delegate = this
            // Every PIN page opened from here uses the same page, description type and
            // confirmation mode; only pinMode varies.
            pinController.pinFlow = PinFlow(
                page = Page.PAYMENT,
                pinMode = pinMode,
                pinDescriptionType = PinDescriptionType.CREATE_SETTINGS,
                pinConfirmationMode = PinConfirmationMode.CLOSE,
                revokeAccessOnDestroy = true,
            )
        }
    }

    private fun navigateToSelectBankPage() {
        view.navigateToSelectBankPage { newController: Any ->
            val selectBankController = newController as SelectBankController
            // The bank page reports its choice back through onBankSelected.
            selectBankController.delegate = this
        }
    }



    // GivingSettingsView.DataSource

    override fun hasPin(): Boolean = hasPin

    override fun selectedBank(): Bank? = selectedBank



    // SelectBankController.Delegate

    override fun onBankSelected(bank: Bank) {
        // The bank argument is not used; the view re-reads selectedBank from the repository when
        // it refreshes.
        view.notifyDataChanged()
    }



    // PinController.Delegate

    override fun onAuthorized() {
        // Second step after AUTHORIZE succeeds: open the page for entering the new PIN.
        navigateToPinPage(pinMode = PinMode.CHANGE_PIN)
    }



    // GivingSettingsView.Delegate

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onHistoryButtonClicked() {
        view.navigateToGivingHistoryPage(GivingHistoryParameters(TransitionType.PUSH), TransitionType.PUSH)
    }

    override fun onSelectBankButtonClicked() {
        navigateToSelectBankPage()
    }

    override fun onCreateOrChangePinButtonClicked() {
        createOrChangePinButtonClicked()
    }



    // DonkeyController Lifecycle

    override fun onViewResume() {
        super.onViewResume()

        // Continue to the change pin page when access has been granted
        if (hasAccess) {
            navigateToPinPage(pinMode = PinMode.CHANGE_PIN)
        }

        // Refresh after returning from a pushed page, so the PIN title and bank name show any
        // changes made there.
        view.notifyDataChanged()
    }
}
