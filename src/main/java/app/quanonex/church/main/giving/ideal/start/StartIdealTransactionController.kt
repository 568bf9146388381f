/*
 * Runs a screen where the user enters an amount and picks a bank, then starts a payment whose
 * returned URL the view opens. The controller registers itself as the view's data source and
 * delegate and keeps the entered amount and an optional fundraiser. It reads the selected bank and
 * transaction costs from the giving repository. A set fundraiser makes the payment a donation to
 * it, otherwise a balance update. The isLoading flag blocks repeat starts and back navigation
 * until the view resumes or the request fails.
 */
package app.quanonex.church.main.giving.ideal.start

import android.os.Parcelable

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankController
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankView
import app.quanonex.church.main.giving.information.GivingInformationController
import app.quanonex.church.main.giving.information.GivingInformationView
import app.quanonex.church.model.AmountInputValidator
import app.quanonex.church.model.Bank
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

import kotlinx.coroutines.Dispatchers

import java.text.DecimalFormat

class StartIdealTransactionController(
    private val view: StartIdealTransactionView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    StartIdealTransactionView.DataSource,
    StartIdealTransactionView.Delegate,
    SelectBankController.Delegate {

    /**
     * Null until the delegate reports an amount; canContinue and amountAsString both treat null as
     * no amount.
     */
    private var amount: Double? = null
    private val amountInputValidator = AmountInputValidator()

    // Every change of the loading state refreshes the view
    private var isLoading: Boolean = false
        set(value) {
            field = value
            view.notifyDataChanged()
        }

    /**
     * Also selects which error message validateAmountInput reports and which information page type
     * is opened.
     */
    var fundraiser: Fundraiser? = null

    init {
        // Registering in init means the view can query and notify this controller as soon as it
        // exists.
        view.dataSource = this
        view.delegate = this
    }

    override fun onInformationButtonClicked() {
        navigateToIdealTransactionInfoPage()
    }

    override fun onAmountChanged(amount: Double) {
        this.amount = amount
        view.notifyDataChanged()
    }

    override fun onSelectBankButtonClicked() {
        navigateToSelectBankPage(SelectBankView.BankSelectedFlow.GO_BACK)
    }

    override fun onContinueButtonClicked() {
        // Without a bank, the user goes to bank selection with the CONTINUE_WITH_TRANSACTION flow,
        // while the select-bank button uses GO_BACK.
        if (selectedBank() == null) {
            navigateToSelectBankPage(SelectBankView.BankSelectedFlow.CONTINUE_WITH_TRANSACTION)
            return
        }
        startTransactionIfPossible()
    }

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onViewResume() {
        super.onViewResume()
        // Clearing loading on resume re-enables continue and back after returning from the opened
        // URL.
        isLoading = false
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // The fundraiser is restored from its JSON form
        fundraiser = if (bundle.containsKey("fundraiser")) {
            // A missing or null string yields a null fundraiser; a parse failure is printed and
            // rethrown, so the restore fails.
            bundle.getString("fundraiser", null)?.let { string ->
                try {
                    getMoshi().adapter(Fundraiser::class.java).fromJson(string)
                } catch (e: Exception) {
                    e.printStackTrace()
                    throw e
                }
            }
        } else {
            null
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val fundraiser = fundraiser
        val bundle = state.bundle
        // A parcelable fundraiser is stored as is, otherwise as JSON
        when {
            // Removing the key makes onViewRestore see no key and restore a null fundraiser.
            fundraiser == null -> bundle.remove("fundraiser")
            (fundraiser as Any) is Parcelable -> bundle.putParcelable("fundraiser", fundraiser as Parcelable)
            else -> bundle.putString("fundraiser", getMoshi().adapter(Fundraiser::class.java).toJson(fundraiser))
        }
    }

    override fun onBankSelected(bank: Bank) {
        // The bank is not stored here; selectedBank() reads it from the repository, so only a
        // refresh is needed.
        view.notifyDataChanged()
    }

    override fun amountAsString(): String {
        amount?.let {
            // A null formatting result shows as an empty field, the same as no amount.
            return it.formatWithDigits(2, false) ?: ""
        }
        return ""
    }

    override fun canContinue(): Boolean {
        // For example, null or 0.0 gives false and 0.01 gives true.
        return (amount ?: 0.0) > 0.0
    }

    override fun decimalFormat(): DecimalFormat {
        return amountInputValidator.decimalFormat
    }

    override fun decimalSeparator(): Char {
        return amountInputValidator.decimalSeparator
    }

    override fun fundraiser(): Fundraiser? {
        return fundraiser
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun selectedBank(): Bank? {
        return givingRepository.selectedBank
    }

    override fun transactionCosts(): Double {
        return givingRepository.transactionCosts
    }

    override fun validateAmountInput(amountInput: String): String {
        // On a validator exception, a maximum-amount error is shown (donation limit with a
        // fundraiser, credit limit without) and the validator's currentAmountInput is returned for
        // the view to show instead of the rejected text.
        return try {
            amountInputValidator.validate(amountInput)
        } catch (e: Exception) {
            if (fundraiser != null) {
                view.notifyErrorOccurred(ErrorMessageType.MAXIMUM_DONATION_AMOUNT_EXCEEDED)
            } else {
                view.notifyErrorOccurred(ErrorMessageType.MAXIMUM_CREDIT_AMOUNT_EXCEEDED)
            }
            return amountInputValidator.currentAmountInput
        }
    }

    private fun startTransactionIfPossible() {
        // Setting loading before launching makes a second tap during the request return here; on
        // success it stays set until onViewResume.
        if (isLoading) return
        isLoading = true
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                onStartTransactionSelected()
            } catch (e: Exception) {
                // On failure the error is reported and loading cleared so the user can try again.
                onErrorOccurred(DonkeyError(e))
                isLoading = false
            }
        }
    }

    override suspend fun onStartTransactionSelected() {
        // Without an amount this returns without opening any URL.
        val amount = amount ?: return
        val fundraiser = fundraiser
        val url = if (fundraiser != null) {
            givingRepository.donateToFundraiserWithIdeal(fundraiser, amount)
        } else {
            givingRepository.updateBalance(amount)
        }
        // The URL from either repository call goes to the view to open.
        view.openUrl(url)
    }

    private fun navigateBackIfPossible() {
        // Back is ignored while a transaction start is in progress.
        if (isLoading) return
        view.navigateBack()
    }

    private fun navigateToIdealTransactionInfoPage() {
        view.navigateToGivingInformationPage {
            // The cast relies on the view passing a GivingInformationController to the configure
            // block.
            it as GivingInformationController
            it.givingInformationType =
                if (fundraiser != null) {
                    GivingInformationView.GivingInformationType.DONATE_TO_FUNDRAISER_WITH_IDEAL
                } else {
                    GivingInformationView.GivingInformationType.UPDATE_BALANCE
                }
            it.fundraiser = fundraiser
        }
    }

    private fun navigateToSelectBankPage(flow: SelectBankView.BankSelectedFlow) {
        view.navigateToSelectBankPage {
            it as SelectBankController
            // Becoming the delegate routes the chosen bank back to onBankSelected here.
            it.delegate = this
            it.bankSelectedFlow = flow
        }
    }

}
