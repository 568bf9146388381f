/*
 * Shows the confirmation after a PIN is set or changed and opens the next page when asked. Its
 * texts come from dataSource on each updateUI, and the continue tap goes to delegate. dataSource
 * must be set before onCreate, because onCreate calls updateUI, while delegate only needs to be
 * set before the button is tapped.
 */
package app.quanonex.church.main.giving.pin.confirmation

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.ui.transition.BasicActivityTransition
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewPinConfirmationBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.fundraiser.name.FundraiserNameViewImpl
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityViewImpl
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.model.Page
import app.quanonex.church.settings.payment.GivingSettingsViewImpl

class PinConfirmationViewImpl : DonkeyBaseActivity(), PinConfirmationView {
    private lateinit var binding: ViewPinConfirmationBinding

    override lateinit var dataSource: PinConfirmationView.DataSource

    override lateinit var delegate: PinConfirmationView.Delegate

    private val closeAfterConfirmation: Boolean
        get() = dataSource.closeAfterConfirmation()

    private val isPinChanged: Boolean
        get() = dataSource.isPinChanged

    override fun navigateTo(page: Page, useModalPopTransition: Boolean) {
        // Only these four pages map to a screen. Any other page gives null, and the let below then
        // starts nothing.
        val viewClass = when (page) {
            Page.PAYMENT -> GivingSettingsViewImpl::class

            Page.CREATE_OR_EDIT_CHARITY -> CreateOrEditCharityViewImpl::class

            Page.FUNDRAISER_NAME -> FundraiserNameViewImpl::class

            Page.MONEY_TRANSFER -> MoneyTransferViewImpl::class

            else -> null
        }

        val transition: BasicActivityTransition =
            if (useModalPopTransition) ModalPopActivityTransition else PopActivityTransition

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target further down the
        // back stack and removes the screens above it, instead of stacking a new copy.
        val flags = when (page) {
            Page.MAIN -> FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
            else -> FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        }

        viewClass?.let { startActivity(it, flags, transition) }
    }

    override fun onBackButtonClicked() {
        this.delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewPinConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.pinConfirmationConfirmationButton.setOnClickListener {
            this.delegate.onContinueButtonClicked()
        }
        updateUI(false)
    }

    override fun updateUI(animated: Boolean) {
        // The title and button text follow the pin flow the controller was given.
        binding.pinConfirmationTitleTextView.text =
            getString(if (isPinChanged) R.string.pin_changed else R.string.pin_set)
        // For example, CHANGE_PIN with closeAfterConfirmation true shows pin_changed with a close
        // button, and CREATE_PIN with it false shows pin_set with proceed.
        binding.pinConfirmationConfirmationButton.text =
            getString(if (closeAfterConfirmation) R.string.close else R.string.proceed)
    }

}
