/*
 * Gates a screen behind PIN authorization: each resume checks whether the subclass requires
 * authorization and whether access is granted, and if not opens the PIN page modally. The PIN
 * controller gets this object as its delegate, and its flow uses the subclass's page and
 * description type, in authorize mode when a PIN exists and create mode otherwise. A failed or
 * canceled PIN entry closes this screen modally when authorization is required. Access is saved
 * with the view state and revoked in the repository when the view is destroyed, so a restored flag
 * stands in for the repository value.
 */
package app.quanonex.church.authorizewithpin

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinConfirmationMode
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinFlow
import app.quanonex.church.model.PinMode
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

abstract class AuthorizeWithPinController(
    private val view: AuthorizeWithPinView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), PinController.Delegate {

    /**
     * Access flag restored from saved state, used in place of the repository value; a restored
     * denial is cleared by the next resume.
     */
    private var storedHasAccess: Boolean? = null

    /**
     * The restored flag wins over the repository; for example, a restored true while the
     * repository reports false after revocation still yields true, so no PIN prompt appears.
     */
    val hasAccess: Boolean
        get() = storedHasAccess ?: givingRepository.hasAccess

    private val hasPin: Boolean
        get() = givingRepository.hasPin

    abstract val mustAuthorize: Boolean
    abstract val page: Page
    abstract val pinDescriptionType: PinDescriptionType

    fun navigateToPinPage(modal: Boolean, closeModally: Boolean, closeAfterConfirmation: Boolean) {
        view.navigateToPinPage(modal) { controller ->
            val pinController = controller as PinController
            pinController.delegate = this
            // The preparation callback runs on the new PIN controller, wiring callbacks back here;
            // closeAfterConfirmation true gives CLOSE, false gives CONTINUE, and resume always
            // passes false.
            pinController.pinFlow = PinFlow(
                page,
                if (hasPin) PinMode.AUTHORIZE else PinMode.CREATE_PIN,
                pinDescriptionType,
                if (closeAfterConfirmation) PinConfirmationMode.CLOSE else PinConfirmationMode.CONTINUE,
                closeModally
            )
        }
    }

    override fun onAuthorizationFailed() {
        if (mustAuthorize) {
            view.navigateBack(modal = true)
        }
    }

    override fun onPinCreateOrChangeCanceled() {
        if (mustAuthorize) {
            view.navigateBack(modal = true)
        }
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        givingRepository.revokeAccess()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A missing key yields null, so the repository value is used; a present key is cast
        // directly to Boolean.
        storedHasAccess = if (bundle.containsKey(HAS_ACCESS)) bundle.get(HAS_ACCESS) as Boolean else null
    }

    override fun onViewResume() {
        super.onViewResume()
        // Nothing is prompted when the subclass does not require authorization, even without
        // access.
        if (mustAuthorize && !hasAccess) {
            navigateToPinPage(modal = true, closeModally = true, closeAfterConfirmation = false)
        }
        // A restored denial is used for one resume only; restored access is kept, since the
        // repository value was revoked when the view was destroyed.
        if (storedHasAccess != true) storedHasAccess = null
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        // The effective value is saved, so a restored true survives later save and restore cycles
        // even though the repository value was revoked.
        state.bundle.putBoolean(HAS_ACCESS, hasAccess)
    }

    companion object {
        private const val HAS_ACCESS = "hasAccess"
    }
}
