/*
 * Runs the bank-selection screen. It loads banks into GivingRepository and keeps the screen's
 * loading, selection and transaction-start state, which the view pulls back through DataSource
 * after each notifyDataChanged. Taps arrive through the view's Delegate. In GO_BACK flow, picking
 * a bank saves it and closes the screen at once. In CONTINUE_WITH_TRANSACTION flow, the choice is
 * saved only when Continue is tapped, and then the outer delegate starts the transaction. The init
 * block registers this object with the view, so construct it before the view's onCreate reads
 * dataSource.
 */
package app.quanonex.church.main.giving.ideal.selectbank

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankView.BankSelectedFlow
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankView.BankSelectedFlow.CONTINUE_WITH_TRANSACTION
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankView.BankSelectedFlow.GO_BACK
import app.quanonex.church.model.Bank
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

import kotlinx.coroutines.Dispatchers

class SelectBankController(
    private val view: SelectBankView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), SelectBankView.DataSource, SelectBankView.Delegate {

    interface Delegate {
        fun onBankSelected(bank: Bank)
        /**
         * The default body does nothing. A delegate that does not override it leaves
         * isStartingTransaction true until the next onViewResume.
         */
        suspend fun onStartTransactionSelected() {}
    }

    var delegate: Delegate? = null
    var presentModally = false
    var bankSelectedFlow: BankSelectedFlow = GO_BACK

    /**
     * If the repository already holds banks, the spinner starts hidden and the reload runs without
     * it.
     */
    private var isLoading = getBanks().isEmpty()
    private var isStartingTransaction = false
    private var selectedBank: Bank? = givingRepository.selectedBank

    init {
        view.dataSource = this
        view.delegate = this
    }

    //
    // PRIVATE
    // ------------------------------------------------------------------------

    private fun loadBanks() {
        // Called once per onViewCreate. A failed load is reported and swallowed, so the screen
        // keeps whatever banks the repository already had.
        launchWithSupervisorScope(
            context = Dispatchers.IO,
        ) {
            setLoading(getBanks().isEmpty())

            try {
                givingRepository.loadBanks()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }

            // This runs after both success and a caught failure, so the spinner never stays
            // visible after a load attempt.
            setLoading(false)
        }
    }

    private fun onContinue() {
        // Ignores repeated taps while a start is already in flight.
        if (isStartingTransaction) return

        setStartingTransaction(true)
        // Continue flow persists the choice here rather than in bankSelected.
        givingRepository.selectedBank = selectedBank

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                delegate?.onStartTransactionSelected()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
                // The flag is reset only on failure. On success it stays true, which keeps
                // Continue disabled and back ignored until onViewResume clears it.
                setStartingTransaction(false)
            }
        }
    }

    private fun bankSelected(bank: Bank) {
        selectedBank = bank
        view.notifyDataChanged()

        // In CONTINUE_WITH_TRANSACTION flow, a tap only moves the check mark and waits for
        // Continue.
        if (bankSelectedFlow == GO_BACK) {
            givingRepository.selectedBank = selectedBank
            delegate?.onBankSelected(bank)
            view.navigateBack()
        }
    }

    private fun getBanks(): List<Bank> {
        return givingRepository.banks
    }

    private fun getCanContinue(): Boolean {
        return selectedBank != null
    }

    private fun navigateBackIfPossible() {
        // Back is blocked while a transaction is starting.
        if (isStartingTransaction) return

        view.navigateBack()
    }

    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    private fun setStartingTransaction(value: Boolean) {
        isStartingTransaction = value
        view.notifyDataChanged()
    }

    //
    // DONKEY CONTROLLER
    // ------------------------------------------------------------------------

    override fun onViewCreate() {
        super.onViewCreate()
        loadBanks()
    }

    override fun onViewResume() {
        super.onViewResume()
        // Every resume clears the flag, re-enabling Continue and back when the screen returns to
        // the foreground.
        setStartingTransaction(false)
    }

    //
    // DATASOURCE
    // ------------------------------------------------------------------------

    override fun banks(): List<Bank> = getBanks()
    override fun canContinue(): Boolean = getCanContinue()
    override fun isContinueWithTransactionFloat(): Boolean = bankSelectedFlow == CONTINUE_WITH_TRANSACTION
    override fun isLoading(): Boolean = isLoading
    override fun isModal(): Boolean = presentModally
    override fun isStartingTransaction(): Boolean = isStartingTransaction
    override fun selectedBank(): Bank? = selectedBank

    //
    // DELEGATE
    // ------------------------------------------------------------------------

    override fun onBackButtonClicked() = navigateBackIfPossible()
    override fun onBankSelected(bank: Bank) = bankSelected(bank)
    override fun onContinueButtonClicked() = onContinue()

}
