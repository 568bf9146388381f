/*
 * This is the Activity that shows the IBAN entry screen. Every value it displays is pulled live
 * from dataSource, and every user action is forwarded to delegate, so both must be assigned before
 * onCreate runs. onCreate builds the layout, seeds the text field with the current IBAN and wires
 * its edits and the continue button to the delegate. updateUI then pushes banks and the continue
 * state into the widgets. Navigation back or forward is carried out on the controller's request,
 * using pop and push transitions.
 */
package app.quanonex.church.main.giving.directdebit.iban

import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewEnterIbanBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Fundraiser

class EnterIbanViewImpl : DonkeyBaseActivity(), EnterIbanView {

    // --- Properties --------------------------------------------------------------------------------------------------

    private lateinit var binding: ViewEnterIbanBinding

    /**
     * These are lateinit, so reading either before it is assigned throws.
     */
    override lateinit var dataSource: EnterIbanView.DataSource
    override lateinit var delegate: EnterIbanView.Delegate

    // --- Computed properties -----------------------------------------------------------------------------------------

    private val banks: List<Bank> get() = dataSource.banks()
    /**
     * Each getter queries the data source on every access, so values are never cached here.
     */
    private val canContinue: Boolean get() = dataSource.canContinue()
    private val fundraiser: Fundraiser? get() = dataSource.fundraiser()
    private val iban: String get() = dataSource.iban()

    // --- Lifecycle ---------------------------------------------------------------------------------------------------

    override fun onCreate() {

        super.onCreate()
        binding = ViewEnterIbanBinding.inflate(layoutInflater)

        // Set content view
        setContentView(binding.root)

        // Initialise app bar
        initialiseToolbar(R.drawable.ic_arrow_back, fundraiser?.name.orEmpty())

        // Setup iban text field
        with(binding.enterIbanTextField) {

            // The text field starts from the controller's stored IBAN, which is empty unless the
            // controller already holds one.
            iban = this@EnterIbanViewImpl.iban
            // Every edit goes to the delegate, which stores it and asks for a refresh.
            onTextChangedListener = { iban ->

                this@EnterIbanViewImpl.delegate.onIbanChanged(iban)
            }
            focus()
        }

        // Setup continue button
        binding.enterIbanContinueButton.setOnClickListener { delegate.onContinueButtonClicked() }

        // Update UI now
        updateUI(false)
    }

    /**
     * Snackbars are anchored to the continue button.
     */
    override val snackBarAnchor: View get() = binding.enterIbanContinueButton

    // --- Button click handling ---------------------------------------------------------------------------------------

    override fun onBackButtonClicked() {

        delegate.onBackButtonButtonClicked()
    }

    /**
     * The home button notifies the delegate and still falls through to the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Handle toolbar navigation button
        if (item.itemId == android.R.id.home) {

            delegate.onBackButtonButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    // --- Interaction -------------------------------------------------------------------------------------------------

    override fun navigateBack() {

        finish(PopActivityTransition)
    }

    override fun navigateToMoneyTransferPage(controllerPreparationHandler: (Any) -> Unit) {

        // The preparation handler is handed on with the target class, so the controller can fill
        // in the next page's controller.
        startActivity(MoneyTransferViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    // --- Helpers -----------------------------------------------------------------------------------------------------

    override fun updateUI(animated: Boolean) {

        // Single getter calls for eventual ui elements
        val banks = banks
        // Each getter is read once here, because every read goes back to the data source.
        val canContinue = canContinue

        // Animate UI
        if (animated) {

            // Keep the text field out of the transition
            val transitionSet = ParallelAutoTransition().excludeTarget(binding.enterIbanTextField, true)
            // The text field is excluded from the transition, so refreshes don't animate it while
            // the user types.
            beginDelayedTransition(transitionSet)
        }

        // Update banks
        binding.enterIbanTextField.banks = banks

        // Update continue button
        binding.enterIbanContinueButton.isEnabled = canContinue
    }
}
