/*
 * Shows the outcome of a money transfer: a wallet top-up, a fundraiser donation by iDEAL or direct
 * debit, or one or more charity donations. Every value is read live from dataSource, and updateUI
 * re-renders the toolbar, progress indicator, failure view, receipt and next-step button from that
 * state. The delegate receives the back and next-step clicks. The transaction and fundraiser ids
 * come from query parameters of the launching intent's data URI. dataSource must be assigned
 * before onCreate runs, because onCreate already calls updateUI.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat

import app.quanonex.church.R
import app.quanonex.church.authorizewithpin.AuthorizeWithPinViewImpl
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.endTransitions
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.datetime.toGivingDirectDebitDateStyleString
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewMoneyTransferBinding
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferView.MoneyTransferFlow.DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferView.MoneyTransferFlow.DONATE_TO_FUNDRAISER_WITH_IDEAL
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferView.MoneyTransferFlow.UPDATE_BALANCE
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferView.MoneyTransferNextStep.CLOSE
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferView.MoneyTransferNextStep.PROTECT_BALANCE
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferView.MoneyTransferNextStep.TRY_AGAIN
import app.quanonex.church.model.PaymentStatus
import app.quanonex.church.model.hasDirectDebitWithoutEndDate

/**
 * The screen keeps no result state of its own, so each private getter below reads through to
 * dataSource again on every call, and a render always reflects the data source at that moment.
 */
class MoneyTransferViewImpl : AuthorizeWithPinViewImpl(), MoneyTransferView {

    /**
     * Assigned in onCreate, so any update method called before that throws.
     */
    private lateinit var binding: ViewMoneyTransferBinding

    override var delegate: MoneyTransferView.Delegate? = null
    /**
     * As lateinit, it must be set before onCreate, which renders straight away; otherwise the
     * first getter call fails with an uninitialized-property error.
     */
    override lateinit var dataSource: MoneyTransferView.DataSource

    private val amount
        get() = dataSource.amount()

    /**
     * Null when there is no intent, the intent has no data URI, or the URI lacks an "id"
     * parameter.
     */
    override val transactionId: String?
        get() = intent?.data?.getQueryParameter("id")

    private val charityDonations
        get() = dataSource.charityDonations()

    private val fundraiser
        get() = dataSource.fundraiser()

    /**
     * Falls back to an empty string so the fundraiser receipt titles can still be formatted when
     * no fundraiser is loaded.
     */
    private val fundraiserName
        get() = fundraiser?.name.orEmpty()

    override val fundraiserId: String?
        get() = intent?.data?.getQueryParameter("fundraiserId")

    /**
     * Only the presence of an error matters here, not which error it is.
     */
    private val hasError
        get() = dataSource.error() != null

    private val isLoading
        get() = dataSource.isLoading()

    private val isTransactionSucceeded
        get() = dataSource.paymentStatus() == PaymentStatus.PAID

    private val moneyTransferFlow
        get() = dataSource.moneyTransferFlow()

    private val newBalance
        get() = dataSource.newBalance()

    /**
     * A missing balance is shown as zero formatted as currency, not left blank.
     */
    private val newBalanceAsCurrency
        get() = (newBalance ?: 0.0).formatAsCurrency()

    private val nextStep
        get() = dataSource.nextStep()

    /**
     * Falls back to 0 when there is no fundraiser or no term count, which makes the fixed-term
     * total in the receipt zero.
     */
    private val numberOfDirectDebitTerms
        get() = fundraiser?.numberOfDirectDebitTerms ?: 0

    /**
     * Snackbars are anchored to the next-step button so they sit above it instead of covering it.
     */
    override val snackBarAnchor: View
        get() = binding.moneyTransferNextStepButton

    override fun onBackButtonClicked() {
        delegate?.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()
        // The binding has to exist before setContentView and before any update method touches its
        // views.
        binding = ViewMoneyTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_close)

        // Devices on API 29 (Q) or newer get the gradient shape; older ones get the drawable
        // background.
        binding.moneyTransferScrollView.background =
            if (SDK_INT >= Q) {
                drawable(
                    R.drawable.shape_gradient_background
                )
            } else {
                drawable(
                    R.drawable.ic_giving_receipt_background
                )
            }

        // The click is forwarded without looking at nextStep, so choosing the action is left to
        // the delegate.
        binding.moneyTransferNextStepButton.setOnClickListener {
            delegate?.onNextStepButtonClicked()
        }

        // The first render is not animated, so the initial state appears without a transition.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home item is reported to the delegate, but the call still falls through to
        // super so default handling runs as well.
        if (item.itemId == android.R.id.home) {
            delegate?.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animate: Boolean) {
        if (animate) {
            // Running transitions are ended first so the new auto transition starts from the
            // current layout instead of overlapping an unfinished one.
            endTransitions()

            beginDelayedTransition(ParallelAutoTransition())
        }

        updateToolbar()
        updateActivityIndicatorView()
        updateFailedView()
        updateReceiptView()
        updateNextStepButton()
    }

    private fun updateActivityIndicatorView() {
        binding.moneyTransferActivityContainer.visibility = if (isLoading) View.VISIBLE else View.GONE

        binding.moneyTransferActivityTextView.text =
            when (moneyTransferFlow) {
                UPDATE_BALANCE -> getString(R.string.wallet_loading_transaction_status)
                DONATE_TO_FUNDRAISER_WITH_IDEAL,
                DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT -> getString(R.string.donation_processing)
                else -> if (charityDonations.size > 1) {
                    getString(R.string.donations_processing)
                } else {
                    getString(R.string.donation_processing)
                }
            }
    }

    private fun updateFailedView() {
        val isPaymentInProgress = dataSource.paymentStatus() == PaymentStatus.IN_PROGRESS

        // The view is shown whenever loading has finished and the status is not PAID, IN_PROGRESS
        // included, so it also serves as the still-processing screen.
        binding.moneyTransferFailedView.visibility = if (isLoading || isTransactionSucceeded) View.GONE else View.VISIBLE

        // The branch order sets priority. For example, IN_PROGRESS together with an error shows
        // the processing title, and the flow decides the title only when there is neither.
        binding.moneyTransferFailedView.title =
            when {
                isPaymentInProgress -> {
                    if (charityDonations.size > 1) {
                        getString(R.string.donations_processing)
                    } else {
                        getString(R.string.donation_processing)
                    }
                }

                hasError -> getString(R.string.message_something_went_wrong)

                moneyTransferFlow.isUpdateBalance -> {
                    getString(R.string.wallet_adding_money_failed)
                }

                else -> getString(R.string.donation_failed)
            }

        // A direct-debit error keeps the try-again text, while an error in any other flow, or a
        // payment still in progress, reports that the status check failed.
        binding.moneyTransferFailedView.description =
            if (
                isPaymentInProgress ||
                (hasError && moneyTransferFlow != DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT)
            ) {
                getString(R.string.message_transaction_status_check_failed)
            } else {
                getString(R.string.try_again)
            }

        // A warning icon marks an uncertain state (an error or an in-progress payment); the broken
        // heart marks a plain failed payment.
        binding.moneyTransferFailedView.image =
            drawable(
                if (hasError || isPaymentInProgress) {
                    R.drawable.ic_warning
                } else {
                    R.drawable.ic_broken_heart
                }
            )
    }

    private fun updateNextStepButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts
        // when loading ends.
        binding.moneyTransferNextStepButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE

        // As an expression, this when must cover every nextStep value, so adding a value requires
        // a branch here. CLOSE after a successful payment uses the money-received button text
        // instead of "close".
        binding.moneyTransferNextStepButton.text =
            when (nextStep) {
                CLOSE -> getString(
                    if (isTransactionSucceeded) {
                        R.string.donation_money_received_button_title
                    } else {
                        R.string.close
                    }
                )

                TRY_AGAIN -> getString(R.string.try_again)

                PROTECT_BALANCE -> getString(R.string.wallet_protect_your_balance)
            }
    }

    private fun updateReceiptView() {
        // Shown only once loading is done and the status is PAID. The title and rows below are
        // still built every time, even while the view is hidden.
        binding.moneyTransferReceiptView.visibility = if (isLoading || !isTransactionSucceeded) View.GONE else View.VISIBLE

        val title =
            when (moneyTransferFlow) {
                UPDATE_BALANCE -> getString(R.string.wallet_added_money_successfully)

                DONATE_TO_FUNDRAISER_WITH_IDEAL -> {
                    getString(
                        R.string.fundraiser_money_received_title,
                        fundraiserName
                    )
                }

                DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT -> getString(
                    R.string.recurring_donation_commitment_received,
                    fundraiserName
                )

                else -> if (charityDonations.size > 1) {
                    getString(R.string.donation_money_received_title_multiple)
                } else {
                    getString(R.string.donation_money_received_title)
                }
            }

        // Only the direct-debit receipt carries an extra line of text; the other flows pass null.
        val message =
            if (moneyTransferFlow == DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT) {
                getString(R.string.receive_info_by_email)
            } else {
                null
            }

        val receiptItems =
            when (moneyTransferFlow) {
                UPDATE_BALANCE -> listOf(
                    ReceiptItem(
                        getString(R.string.amount_added),
                        amount.formatAsCurrency()
                    ),
                    ReceiptItem(
                        getString(R.string.wallet_new_balance),
                        newBalanceAsCurrency
                    )
                )

                DONATE_TO_FUNDRAISER_WITH_IDEAL -> listOf(
                    ReceiptItem(
                        getString(R.string.amount),
                        amount.formatAsCurrency()
                    )
                )

                DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT -> {
                    // Ends up empty if the fundraiser, its next date, or its local date is
                    // missing, and the date row then shows blank.
                    val nextDirectDebitDate = fundraiser?.nextDirectDebitDate?.toLocalDate()?.toGivingDirectDebitDateStyleString().orEmpty()

                    // An open-ended direct debit has no total, so the payment count reads as until
                    // cancellation; a fixed term lists the total and the count.
                    if (fundraiser?.hasDirectDebitWithoutEndDate == true) {
                        listOf(
                            ReceiptItem(
                                getString(R.string.donation_term_payment),
                                amount.formatAsCurrency()
                            ),
                            ReceiptItem(
                                getString(R.string.donation_number_of_payments),
                                getString(R.string.until_cancellation)
                            ),
                            ReceiptItem(
                                getString(R.string.donation_first_term),
                                nextDirectDebitDate
                            )
                        )
                    } else {
                        // The total is the term count times the per-term amount: 6 terms of 10.0
                        // give 60.0. With the fallback count of 0 it shows zero.
                        listOf(
                            ReceiptItem(
                                getString(R.string.donation_you_give_in_total),
                                (numberOfDirectDebitTerms * amount).formatAsCurrency()
                            ),
                            ReceiptItem(
                                getString(R.string.donation_term_payment),
                                amount.formatAsCurrency()
                            ),
                            ReceiptItem(
                                getString(R.string.donation_number_of_payments),
                                numberOfDirectDebitTerms.toString()
                            ),
                            ReceiptItem(
                                getString(R.string.donation_first_term),
                                nextDirectDebitDate
                            )
                        )
                    }
                }

                else ->
                    charityDonations.map { donation ->
                        ReceiptItem(
                            key = donation.charity.getName(resources),
                            value = donation.amount.formatAsCurrency()
                        )
                    }
            }

        // The title, message and rows are handed over in one call, so the receipt view redraws
        // from this set as a whole.
        binding.moneyTransferReceiptView.updateWith(title, message, receiptItems)
    }

    private fun updateToolbar() {
        // While a transfer is loading there is no close icon, so the toolbar gives no way to
        // leave.
        binding.toolbar.navigationIcon =
            if (isLoading) {
                null
            } else {
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_close
                )
            }

        // The tint is applied after the assignment; the safe call skips it when the icon was
        // cleared for loading.
        binding.toolbar.navigationIcon?.setTint(
            color(
                R.color.churchSpecificColor
            )
        )
    }
}
