/*
 * Declares the contract of a money transfer screen. The screen reports its three button clicks
 * through Delegate and pulls receipt rows, bank lists, amounts and title resource IDs through
 * DataSource. Its owner tells it which of five flows to show and which page, popup or bank dialog
 * to open next.
 */
package app.quanonex.church.main.giving.moneytransfer

import app.quanonex.church.donkey.DonkeyView

interface MoneyTransferView: DonkeyView {

    /**
     * Both links are nullable, so the screen cannot count on either being set when it reads data
     * or reports a click.
     */
    var delegate: Delegate?
    var dataSource: DataSource?

    fun setFlow(flow: MoneyTransferFlow)
    fun navigateToMainPage()
    fun navigateToGivingPage()
    fun showDonateToFundraiserWithDirectDebitSucceededPopup(described_amount: String)
    fun showIdealDialogForUpdateBalance(menu_items: List<IdealBankMenuItem>, title: String)
    fun showIdealDialogForDonation(called_amount: String, called_affiliation_name: String, menu_items: List<IdealBankMenuItem>)
    fun openBankLoginPageInBrowser(url: String)

    /**
     * Each value names one transfer case that setFlow selects; the last combines a balance update
     * with a charity donation.
     */
    enum class MoneyTransferFlow {
        UPDATE_BALANCE,
        DONATE_TO_CHARITIES,
        DONATE_TO_FUNDRAISER_WITH_IDEAL,
        DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT,
        UPDATE_BALANCE_AND_DONATE_TO_CHARITIES
    }

    interface Delegate {
        fun onManualTransferButtonClicked()
        fun onInternetBankingButtonClicked()
        fun onDoneButtonClicked()
    }

    interface DataSource {
        fun receiptItems(): List<ReceiptItem>
        fun supportedIdealBanks(): List<IdealBank>
        fun idealBankMenuItems(): List<IdealBankMenuItem>?
        fun alreadySetupIdealPaymentForAutomaticDonation(): Boolean
        fun setupAutomaticDonationCustomTitleResourceID(): Int
        fun automaticDonationOrganizationName(): String
        fun minimumDonationAmount(): Double
        fun editMinimumCustomAmountResourceID(): Int
        fun isAutomaticDonationActive(): Boolean
        fun lastGiftAmount(): Double?
        fun activeGiftCreditorName(): String
        fun activeGiftAmount(): Double?
        fun calledDonateWithIdealTitleResourceID(): Int
        fun calledDonateToFundraiserWithDirectDebitTitleResourceID(): Int
        fun calledUpdateBalanceWithIdealTitleResourceID(): Int
    }
}
