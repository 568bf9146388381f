/*
 * Checks a typed email address against the session repository and routes sign-in to one of three
 * pages. Each trimmed edit is validated locally; if the address looks like an email, it is sent
 * for a server check, and the response is cached for the derived flags. The view reads those flags
 * through DataSource and reports input through Delegate, both wired in the initializer. The check
 * and resend coroutines share isLoading and the cached response, and each change to them is
 * followed by notifyDataChanged.
 */
package app.quanonex.church.signin.enteremail

import app.quanonex.church.api.session.CheckEmailAddressResponse
import app.quanonex.church.common.extension.core.isEmail
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.signin.choosepassword.ChoosePasswordController
import app.quanonex.church.signin.confirmaccount.ConfirmAccountController
import app.quanonex.church.signin.enterpassword.EnterPasswordController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class EnterEmailController(
    private val view: EnterEmailView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), EnterEmailView.DataSource, EnterEmailView.Delegate
{
    // Holds the latest check so the next call can join it first, which keeps checks from
    // overlapping.
    private var checkEmailAddressJob: Job? = null
    // Null until a check succeeds. It is reset to null on failure or when the address is invalid,
    // so the flags below fall back to their defaults.
    private var checkEmailAddressResponse: CheckEmailAddressResponse? = null
    private var isLoading = false
    private var emailAddress = ""

    init {
        view.dataSource = this
        view.delegate = this
    }

    // Waits for a running check to finish before starting a new one
    private suspend fun checkEmailAddress(completion: (() -> Unit)? = null) {
        checkEmailAddressJob?.join()
        checkEmailAddressJob = launchWithSupervisorScopeAndReturnJob(Dispatchers.IO) {
            setLoading(true)
            try {
                // The completion runs only after a successful response, so continueIfPossible
                // routes on fresh data. A failure skips it and reports the error.
                checkEmailAddressResponse = sessionRepository.checkEmailAddress(emailAddress)
                completion?.invoke()
            } catch (exception: Exception) {
                checkEmailAddressResponse = null
                onErrorOccurred(DonkeyError(exception))
            }
            // Reached after both the success path and the caught-error path, so loading is cleared
            // in either case.
            setLoading(false)
        }
    }

    private fun checkEmailAddressIfPossible() {
        launchWithSupervisorScope {
            // An invalid address drops the earlier response, so flags such as isUnknownEmail stop
            // describing a previous address.
            if (!isValidEmail) {
                checkEmailAddressResponse = null
                view.notifyDataChanged()
                return@launchWithSupervisorScope
            }
            checkEmailAddress()
        }
    }

    private fun continueIfPossible() {
        launchWithSupervisorScope {
            // canContinue also needs !isLoading, so a tap during a check or a resend is ignored.
            if (!canContinue) return@launchWithSupervisorScope
            checkEmailAddress {
                // Checked again on the fresh response. An invalid hostname stops here, and the
                // view shows it through isValidHostname.
                if (!isHostnameValid) return@checkEmailAddress
                // A registered and confirmed address goes to enter password. A registered but
                // unconfirmed one first resends the code. Anything else, including a known church
                // member, goes to choose password.
                when {
                    isAlreadyRegistered && isConfirmed -> navigateToEnterPasswordPage()
                    isAlreadyRegistered -> resendConfirmAccountEmailAndNavigateToConfirmAccountPage()
                    else -> navigateToChoosePasswordPage()
                }
            }
        }
    }

    private val canContinue: Boolean
        get() = isValidEmail && isHostnameValid && !isLoading

    private val hasCheckedEmailAddress: Boolean
        get() = checkEmailAddressResponse != null

    private val isAlreadyRegistered: Boolean
        get() = checkEmailAddressResponse?.isAlreadyRegistered ?: false

    private val isConfirmed: Boolean
        get() = checkEmailAddressResponse?.isConfirmed ?: false

    // Defaults to true when there is no response, so an unchecked address is not blocked on its
    // hostname.
    private val isHostnameValid: Boolean
        get() = checkEmailAddressResponse?.isValidHostname ?: true

    private val isKnownChurchMember: Boolean
        get() = checkEmailAddressResponse?.isKnownChurchMember ?: false

    // True only after a successful check that found neither a registration nor church membership.
    private val isUnknownEmail: Boolean
        get() = hasCheckedEmailAddress && !isAlreadyRegistered && !isKnownChurchMember

    private val isValidEmail: Boolean
        get() = emailAddress.isNotBlank() && emailAddress.isEmail()

    private fun navigateToChoosePasswordPage() {
        view.navigateToChoosePasswordPage { controller ->
            (controller as ChoosePasswordController).emailAddress = emailAddress
        }
    }

    private fun navigateToConfirmAccountPage() {
        view.navigateToConfirmAccountPage { controller ->
            (controller as ConfirmAccountController).emailAddress = emailAddress
        }
    }

    private fun navigateToEnterPasswordPage() {
        view.navigateToEnterPasswordPage { controller ->
            (controller as EnterPasswordController).emailAddress = emailAddress
        }
    }

    private fun resendConfirmAccountEmailAndNavigateToConfirmAccountPage() {
        launchWithSupervisorScope {
            setLoading(true)
            try {
                // Navigation happens only if the resend succeeds. On failure the error is reported
                // and the page stays put.
                sessionRepository.resendConfirmationCodeAndStoreEmailAddress(emailAddress)
                navigateToConfirmAccountPage()
            } catch (exception: Exception) {
                onErrorOccurred(DonkeyError(exception))
            }
            setLoading(false)
        }
    }

    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    // EnterEmailView.DataSource

    override fun canContinue(): Boolean {
        return canContinue
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun isUnknownEmailAddress(): Boolean {
        return isUnknownEmail
    }

    override fun isValidEmailAddress(): Boolean {
        return isValidEmail
    }

    override fun isValidHostname(): Boolean {
        return isHostnameValid
    }

    // EnterEmailView.Delegate

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        continueIfPossible()
    }

    override fun onEmailAddressChanged(emailAddress: String) {
        // Trimmed so surrounding whitespace affects neither validation nor the address sent
        // onward.
        this.emailAddress = emailAddress.trim()
        view.notifyDataChanged()
        checkEmailAddressIfPossible()
    }

    // DonkeyController

    override fun onInternetConnectionChanged(isConnected: Boolean) {
        super.onInternetConnectionChanged(isConnected)
        // Retries the check once the connection returns.
        if (isConnected) checkEmailAddressIfPossible()
    }

    override fun onViewResume() {
        super.onViewResume()
        checkEmailAddressIfPossible()
    }
}
