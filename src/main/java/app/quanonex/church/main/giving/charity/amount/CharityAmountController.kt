/*
 * Backs the page where the user sets the amount for one charity. It registers itself as its view's
 * DataSource and Delegate, keeps the charity and the current amount, and passes the confirmed
 * amount to an optional Delegate before navigating back. Typed input goes through an
 * AmountInputValidator, which onViewCreate seeds with the formatted current amount. charity is
 * lateinit, so the caller or onViewRestore must set it before any DataSource call or confirmation.
 */
package app.quanonex.church.main.giving.charity.amount

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.charity.detail.CharityDetailController
import app.quanonex.church.model.AmountInputValidator
import app.quanonex.church.model.Charity
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import java.text.DecimalFormat

class CharityAmountController(
    private val view: CharityAmountView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), CharityAmountView.DataSource, CharityAmountView.Delegate {

    interface Delegate {
        fun onAmountChanged(charity: Charity, amount: Double)
    }

    private val amountInputValidator = AmountInputValidator()

    lateinit var charity: Charity
    var amount: Double = 0.0

    /**
     * Any amount of zero or more may be confirmed; only negatives, and NaN, whose comparison is
     * false, are refused.
     */
    private val canConfirm: Boolean
        get() = (amount >= 0.0)

    var delegate: Delegate? = null

    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun navigateToCharityDetailPage() {
        view.navigateToCharityDetailPage { controller ->
            controller as CharityDetailController
            controller.presentModally = false
            controller.canStopCharity = false
            controller.charity = charity
        }
    }

    /**
     * When validation throws, the error goes to onErrorOccurred and the validator's
     * currentAmountInput is returned in place of the rejected text.
     */
    private fun validateAmount(amountInput: String): String {
        return try {
            amountInputValidator.validate(amountInput)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
            amountInputValidator.currentAmountInput
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // The validator starts from the same two-digit text the view shows, so later input is
        // checked against that.
        amountInputValidator.setCurrentAmount(amountAsString())
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Both keys are written by onViewSave; the !! throws if either is missing from the bundle.
        charity = savedState.getObject("charity")!!
        amount = savedState.getObject("amount")!!
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.putObject("charity", charity)
        state.putObject("amount", amount)
    }

    override fun charity(): Charity? {
        return charity
    }

    override fun amountAsString(): String {
        return amount.formatWithDigits(2, false)
    }

    override fun decimalFormat(): DecimalFormat {
        return amountInputValidator.decimalFormat
    }

    override fun decimalSeparator(): Char {
        return amountInputValidator.decimalSeparator
    }

    override fun canConfirm(): Boolean {
        return canConfirm
    }

    override fun validateAmountInput(amountInput: String): String {
        return validateAmount(amountInput)
    }

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onInformationButtonClicked() {
        navigateToCharityDetailPage()
    }

    override fun onConfirmButtonClicked() {
        // With no delegate set, the new amount is discarded and the page simply closes.
        delegate?.onAmountChanged(charity, amount)
        view.navigateBack()
    }

    /**
     * This implements CharityAmountView.Delegate, not this class's own Delegate: it only stores
     * the amount and asks the view to redraw, and the owner learns of it only on confirm.
     */
    override fun onAmountChanged(amount: Double) {
        this.amount = amount
        view.notifyDataChanged()
    }
}
