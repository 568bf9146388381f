/*
 * Defines the contract for a money transfer screen that also authorizes with a PIN. Its DataSource
 * supplies amount, flow, status, balance and error state. Back and next-step clicks are reported
 * to an optional Delegate. MoneyTransferFlow tells which transfer kind is running, and
 * MoneyTransferNextStep tells what the next step is. Extension properties below test a flow
 * against one or more of its values.
 */
package app.quanonex.church.main.giving.moneytransfer

import app.quanonex.church.authorizewithpin.AuthorizeWithPinView
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.PaymentStatus

interface MoneyTransferView : AuthorizeWithPinView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onNextStepButtonClicked()
    }

    /**
     * UNKNOWN matches none of the extension checks below.
     */
    enum class MoneyTransferFlow {
        UNKNOWN,
        UPDATE_BALANCE,
        UPDATE_BALANCE_AND_DONATE_TO_CHARITIES,
        DONATE_TO_FUNDRAISER_WITH_IDEAL,
        DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT,
        DONATE_TO_CHARITIES
    }

    enum class MoneyTransferNextStep {
        CLOSE,
        TRY_AGAIN,
        PROTECT_BALANCE
    }

    interface DataSource {

        fun error(): Throwable?

        fun amount(): Double

        fun charityDonations(): List<CharityDonation>

        fun fundraiser(): Fundraiser?

        fun isLoading(): Boolean

        fun moneyTransferFlow(): MoneyTransferFlow

        fun newBalance(): Double?

        fun nextStep(): MoneyTransferNextStep

        /** Null until the transaction's status is known. */
        fun paymentStatus(): PaymentStatus?
    }

    /**
     * Properties
     */

    var dataSource: DataSource

    var delegate: Delegate?

    val fundraiserId: String?

    val transactionId: String?
}

/**
 * Each single-flow check is plain equality. For example, UPDATE_BALANCE_AND_DONATE_TO_CHARITIES
 * gives false for isUpdateBalance.
 */
val MoneyTransferView.MoneyTransferFlow.isUpdateBalance: Boolean get() = this == MoneyTransferView.MoneyTransferFlow.UPDATE_BALANCE
val MoneyTransferView.MoneyTransferFlow.isDonateToCharities: Boolean get() = this == MoneyTransferView.MoneyTransferFlow.DONATE_TO_CHARITIES
val MoneyTransferView.MoneyTransferFlow.isDonateToFundraiserWithDirectDebit: Boolean get() = this == MoneyTransferView.MoneyTransferFlow.DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT
val MoneyTransferView.MoneyTransferFlow.isUpdateBalanceAndDonateToCharities: Boolean get() = this == MoneyTransferView.MoneyTransferFlow.UPDATE_BALANCE_AND_DONATE_TO_CHARITIES
/**
 * This is true for exactly three flows: UPDATE_BALANCE, UPDATE_BALANCE_AND_DONATE_TO_CHARITIES and
 * DONATE_TO_FUNDRAISER_WITH_IDEAL. It is false for direct debit, DONATE_TO_CHARITIES and UNKNOWN,
 * and it builds a new list on each read.
 */
val MoneyTransferView.MoneyTransferFlow.isCallbackFromBank: Boolean get() = listOf(
    MoneyTransferView.MoneyTransferFlow.UPDATE_BALANCE,
    MoneyTransferView.MoneyTransferFlow.UPDATE_BALANCE_AND_DONATE_TO_CHARITIES,
    MoneyTransferView.MoneyTransferFlow.DONATE_TO_FUNDRAISER_WITH_IDEAL
).contains(this)
