/*
 * Drives a money transfer screen. It picks one flow from the fundraiser, IBAN, transaction id and
 * pending charity donations it holds, runs that flow's repository calls on the IO dispatcher, and
 * reports loading, payment status, new balance and errors back to the view through the DataSource
 * getters. onViewCreate fixes the flow and amount and starts a transaction lookup, and
 * onViewResume starts a direct debit or charity donation once the PIN superclass grants access.
 * The next-step button then closes, retries the flow's job or opens the PIN page. Flow state is
 * written to the saved bundle and read back on restore.
 */
package app.quanonex.church.main.giving.moneytransfer

import app.quanonex.church.authorizewithpin.AuthorizeWithPinController
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferView.MoneyTransferFlow
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.Page
import app.quanonex.church.model.PaymentStatus
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.Transaction
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Acts as its view's data source and delegate, both registered in init, and extends the PIN
 * authorization controller, whose cancel and failure callbacks it overrides to drop pending
 * charity donations.
 */
class MoneyTransferController(
    private val view: MoneyTransferView,
    private val givingRepository: GivingRepository,
    private val deepLinkRepository: DeepLinkRepository,
    sessionRepository: SessionRepository
) :
    AuthorizeWithPinController(view, givingRepository, sessionRepository),
    MoneyTransferView.DataSource,
    MoneyTransferView.Delegate
{

    // Replaced by the sum of the charity donations in a charity flow, and by the loaded
    // transaction's amount, or 0.0 when there is none, after a lookup.
    var amount: Double = 0.0
    private var error: Exception? = null
    var fundraiser: Fundraiser? = null
    // Taken from the view at construction; onViewRestore overwrites it with the saved value, which
    // may be null.
    private var fundraiserId: String? = view.fundraiserId
    var iban: String? = null
    // Starts true and changes only through setLoading; while it is true, performNextStep ignores
    // the button.
    private var isLoading: Boolean = true
    override var mustAuthorize: Boolean = false
    // Stays UNKNOWN until onViewCreate chooses a flow, unless a flow was restored from saved state
    // first.
    private var moneyTransferFlow: MoneyTransferFlow = MoneyTransferFlow.UNKNOWN
    private var newBalance: Double? = null
    private var paymentStatus: PaymentStatus? = null
    private var transaction: Transaction? = null
    private var transactionId: String? = view.transactionId

    // Copy of the repository's list taken at construction; later changes to the repository list do
    // not update it.
    private var charityDonations: List<CharityDonation> = givingRepository.charityDonations
    // Computed from charityDonations on each read, so it follows the list when that list is
    // later restored from saved state.
    private val charityDonationsAmount: Double
        get() = charityDonations.sumOf { it.amount }

    init {
        view.dataSource = this
        view.delegate = this
    }

    // DataSource

    override fun amount() = amount

    override fun charityDonations() = charityDonations

    override fun error() = error

    override fun fundraiser() = fundraiser

    // A bank callback flow reports MAIN; every other flow reports MONEY_TRANSFER.
    override val page
        get() = Page.MONEY_TRANSFER
            .takeUnless { moneyTransferFlow.isCallbackFromBank }
            ?: Page.MAIN

    // Direct debit to a fundraiser uses the RECURRING description; every other flow uses
    // PROTECT_BALANCE.
    override val pinDescriptionType: PinDescriptionType
        get() = PinDescriptionType.PROTECT_BALANCE
            .takeUnless { moneyTransferFlow.isDonateToFundraiserWithDirectDebit }
        ?: PinDescriptionType.RECURRING

    override fun paymentStatus() = paymentStatus

    override fun moneyTransferFlow() = moneyTransferFlow

    override fun isLoading() = isLoading

    override fun newBalance() = newBalance

    // Checks in order, so a paid balance top-up by a user without a PIN yields PROTECT_BALANCE
    // even if an error is stored. For example, flow UPDATE_BALANCE, status PAID and hasPin false
    // gives PROTECT_BALANCE; any stored error otherwise gives TRY_AGAIN.
    override fun nextStep(): MoneyTransferView.MoneyTransferNextStep = run {
        if (moneyTransferFlow.isUpdateBalance &&
            paymentStatus == PaymentStatus.PAID &&
            !givingRepository.hasPin
        ) {
            MoneyTransferView.MoneyTransferNextStep.PROTECT_BALANCE
        }
        else if (error != null) {
            MoneyTransferView.MoneyTransferNextStep.TRY_AGAIN
        }
        else {
            MoneyTransferView.MoneyTransferNextStep.CLOSE
        }
    }

    // Delegate

    override fun onBackButtonClicked() = navigateToMainPage()

    override fun onNextStepButtonClicked() = performNextStep()

    // Called from superclass

    override fun onPinCreateOrChangeCanceled() {
        // Emptying the repository list makes later steps that check it, such as
        // donateToCharitiesIfPossible, return without donating; the controller's own copy is
        // unchanged.
        givingRepository.charityDonations = listOf()
        super.onPinCreateOrChangeCanceled()
    }

    override fun onAuthorizationFailed() {
        givingRepository.charityDonations = listOf()
        super.onAuthorizationFailed()
    }

    // ---------------------------------------------------------------------------------------------

    //region Lifecycle

    override fun onViewCreate() {
        super.onViewCreate()

        // Prefers the loaded fundraiser's id over the id from the view; both may be null.
        deepLinkRepository.deepLink = Give(fundraiser?._id ?: fundraiserId)

        // A restored flow is kept. Otherwise the first matching case wins, so a fundraiser with an
        // IBAN beats a bare fundraiser id. For example, a transaction id, no fundraiser id and two
        // donations give UPDATE_BALANCE_AND_DONATE_TO_CHARITIES.
        moneyTransferFlow = moneyTransferFlow.takeUnless { it == MoneyTransferFlow.UNKNOWN } ?: when {
            fundraiser != null && iban != null -> {
                MoneyTransferFlow.DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT
            }
            fundraiserId != null -> {
                MoneyTransferFlow.DONATE_TO_FUNDRAISER_WITH_IDEAL
            }
            transactionId != null && charityDonations.isNotEmpty() -> {
                MoneyTransferFlow.UPDATE_BALANCE_AND_DONATE_TO_CHARITIES
            }
            charityDonations.isNotEmpty() -> {
                MoneyTransferFlow.DONATE_TO_CHARITIES
            }
            else -> {
                MoneyTransferFlow.UPDATE_BALANCE
            }
        }

        // In a charity flow with donations the amount becomes their sum, so donations of 5.0 and
        // 7.5 give 12.5; otherwise the amount is left as it is.
        amount = amount
            .takeUnless { moneyTransferFlow.isDonateToCharities && charityDonations.isNotEmpty() }
            ?: charityDonationsAmount

        // Does anything only when a transaction id is present; otherwise the launched job returns
        // at once.
        loadTransactionStatusIfPossible()
    }

    override fun onViewResume() {
        super.onViewResume()

        // A payment already marked PAID only needs the spinner cleared. Without access from the
        // superclass, nothing starts on this resume.
        if (paymentStatus == PaymentStatus.PAID) {
            setLoading(false)
        }
        else if (!hasAccess) {
            // Nothing to do without access
        }
        else if (moneyTransferFlow.isDonateToCharities) {
            donateToCharitiesIfPossible()
        }
        else if (moneyTransferFlow.isDonateToFundraiserWithDirectDebit) {
            donateToFundraiserWithDirectDebitIfPossible()
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        // Missing keys fall back to false, UNKNOWN, an empty list and 0.0. The nullable fields
        // take null, replacing the ids read from the view at construction.
        mustAuthorize =
            savedState.getBoolean("mustAuthorize")
                ?: false

        moneyTransferFlow =
            savedState.getParcelable("moneyTransferFlow")
                ?: MoneyTransferFlow.UNKNOWN

        charityDonations =
            savedState.getList<CharityDonation>("charityDonations")
                ?: emptyList()

        fundraiser =
            savedState.getParcelable("fundraiser")

        fundraiserId =
            savedState.getString("fundraiserId")

        transactionId =
            savedState.getString("transactionId")

        amount =
            savedState.getDouble("amount")
                ?: 0.0

        iban =
            savedState.getString("iban")

        transaction =
            savedState.getParcelable("transaction")

        paymentStatus =
            savedState.getParcelable("paymentStatus")
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        // Each key here must match the key read in onViewRestore.
        state.putBoolean("mustAuthorize", mustAuthorize)
        state.putParcelable("moneyTransferFlow", moneyTransferFlow)
        state.putParcelable("charityDonations", charityDonations)
        state.putParcelable("fundraiser", fundraiser)
        state.putString("fundraiserId", fundraiserId)
        state.putString("transactionId", transactionId)
        state.putDouble("amount", amount)
        state.putString("iban", iban)
        state.putParcelable("transaction", transaction)
        state.putParcelable("paymentStatus", paymentStatus)
    }

    //endregion

    // ---------------------------------------------------------------------------------------------

    //region Logic

    private suspend fun donateToCharitiesAfterIdealTransactionIfNeeded() {
        // Only a PAID transaction continues; a pending or failed one leaves the donations
        // untouched.
        val canContinue = (
            paymentStatus == PaymentStatus.PAID
        )

        if (canContinue) {
            val canDonateToCharities = (
                moneyTransferFlow.isUpdateBalanceAndDonateToCharities &&
                givingRepository.charityDonations.isNotEmpty()
            )

            if (canDonateToCharities) {
                // Called inside the try block of loadTransactionStatusIfPossible, so a failure
                // here clears paymentStatus and records the error there.
                givingRepository.donateToCharities(charityDonations)
            }
        }
    }

    private fun donateToCharitiesIfPossible() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Returns before touching the loading flag when the repository holds no pending
            // donations.
            if (givingRepository.charityDonations.isEmpty()) return@launchWithSupervisorScope

            setLoading(true)

            try {
                givingRepository.donateToCharities(charityDonations)
                // Success marks the payment PAID and clears any earlier error, so nextStep moves
                // away from TRY_AGAIN.
                paymentStatus = PaymentStatus.PAID
                setError(null)
            }
            catch (e: Exception) {
                setError(e)
            }

            setLoading(false)
        }
    }

    private fun donateToFundraiserWithDirectDebitIfPossible() {
        launchWithSupervisorScope(Dispatchers.IO) {
            // Local copies fix the nullable fields for the whole job; if either is missing, the
            // job ends without showing loading.
            val fundraiser = fundraiser ?: return@launchWithSupervisorScope
            val iban = iban ?: return@launchWithSupervisorScope

            setLoading(true)

            try {
                givingRepository.donateToFundraiserWithDirectDebit(fundraiser, amount, iban)
                paymentStatus = PaymentStatus.PAID
                setError(null)
            }
            catch (e: Exception) {
                e.printStackTrace()
                setError(e)
            }

            setLoading(false)
        }
    }

    private fun loadTransactionStatusIfPossible() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val transactionId = transactionId ?: return@launchWithSupervisorScope
            val fundraiserId = fundraiserId

            setLoading(true)

            try {
                // The three lookups run concurrently; an exception from any of them is rethrown by
                // its await into the catch below.
                val transactionDeferred =
                    async {
                        givingRepository.getTransaction(transactionId)
                    }

                // The balance is only needed when not donating to a fundraiser
                val balanceDeferred =
                    async {
                        if (fundraiserId != null) null else givingRepository.getBalance()
                    }

                val fundraiserDeferred =
                    async {
                        fundraiserId?.let {
                            givingRepository.getFundraiser(it)
                        }
                    }

                transaction = transactionDeferred.await()
                fundraiser = fundraiserDeferred.await()
                newBalance = balanceDeferred.await()
                // A null transaction leaves paymentStatus null and sets the amount to 0.0.
                paymentStatus = transaction?.paymentStatus
                amount = transaction?.amount ?: 0.0

                setError(null)

                donateToCharitiesAfterIdealTransactionIfNeeded()
            }
            catch (e: Exception) {
                // Clearing the status keeps onViewResume from treating the payment as PAID, and
                // the retry reloads it.
                paymentStatus = null
                setError(e)
            }

            setLoading(false)
        }
    }

    // Applies the same ordering as nextStep.
    private fun getNextStep(): MoneyTransferView.MoneyTransferNextStep {
        val isUpdateBalance =
            moneyTransferFlow.isUpdateBalance &&
            paymentStatus == PaymentStatus.PAID &&
            !givingRepository.hasPin

        return when {
            isUpdateBalance -> MoneyTransferView.MoneyTransferNextStep.PROTECT_BALANCE
            error != null -> MoneyTransferView.MoneyTransferNextStep.TRY_AGAIN
            else -> MoneyTransferView.MoneyTransferNextStep.CLOSE
        }
    }

    private fun navigateToMainPage() {
        // Returns to the main screen on the giving tab with a modal pop transition and the
        // clear-task intent flag type.
        view.navigateToMainPage(
            parameters = MainParameters(activeTab = MainView.Tab.GIVING),
            transitionType = TransitionType.MODAL_POP,
            intentFlagType = IntentFlagType.CLEAR_TASK_AND_NEW_TASK
        )
    }

    private fun performNextStep() {
        // Ignore when another process is busy
        if (isLoading) return

        when (nextStep()) {
            MoneyTransferView.MoneyTransferNextStep.CLOSE -> navigateToMainPage()
            MoneyTransferView.MoneyTransferNextStep.TRY_AGAIN -> {
                when {
                    // A bank callback repeats the transaction lookup, a direct debit repeats the
                    // debit, and any other flow retries the charity donation.
                    moneyTransferFlow.isCallbackFromBank -> {
                        loadTransactionStatusIfPossible()
                    }
                    moneyTransferFlow.isDonateToFundraiserWithDirectDebit -> {
                        donateToFundraiserWithDirectDebitIfPossible()
                    }
                    else -> {
                        donateToCharitiesIfPossible()
                    }
                }
            }
            MoneyTransferView.MoneyTransferNextStep.PROTECT_BALANCE -> {
                navigateToPinPage(false, true, true)
            }
            else -> { }
        }
    }

    private fun setError(error: Exception?) {
        // The class qualifier is needed because the parameter shadows the field. Only a non-null
        // error notifies the view; a cleared error reaches the screen through the refresh in
        // setLoading.
        this@MoneyTransferController.error = error

        if (error != null) {
            view.notifyErrorOccurred(null, error)
        }
    }

    private fun setLoading(loading: Boolean) {
        // Each change to the loading flag also refreshes the view, which is how new status,
        // balance and error values reach the screen.
        isLoading = loading
        view.notifyDataChanged()
    }

    //endregion
}
