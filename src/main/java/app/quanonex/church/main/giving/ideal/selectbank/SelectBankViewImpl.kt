/*
 * Activity that draws the bank list, toolbar, spinners and Continue button. It holds no state of
 * its own: each getter reads straight from dataSource, and every tap, toolbar back press or home
 * item is handed to delegate. onCreate inflates the layout, picks the toolbar icon from isModal,
 * wires the list and the button, and calls updateUI without animation. updateUI then refreshes the
 * list, both spinners and the button from the current dataSource values.
 */
package app.quanonex.church.main.giving.ideal.selectbank

import android.view.MenuItem
import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView
import app.quanonex.church.common.ui.recyclerview.IndexPath
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewSelectBankBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.Bank

class SelectBankViewImpl : DonkeyBaseActivity(), SelectBankView, EasyRecyclerView.DataSource,
    EasyRecyclerView.Delegate {

    /**
     * Both lateinit fields must be assigned before onCreate or updateUI runs, or the first read
     * throws.
     */
    override lateinit var dataSource: SelectBankView.DataSource

    override lateinit var delegate: SelectBankView.Delegate

    private lateinit var binding: ViewSelectBankBinding

    private fun getBanks(): List<Bank> = dataSource.banks()
    private fun getCanContinue(): Boolean = dataSource.canContinue()
    private fun getSelectedBank(): Bank? = dataSource.selectedBank()
    private fun isContinueWithTransactionFlow(): Boolean = dataSource.isContinueWithTransactionFloat()
    private fun isLoading(): Boolean = dataSource.isLoading()
    private fun isModal(): Boolean = dataSource.isModal()
    private fun isStartingTransaction(): Boolean = dataSource.isStartingTransaction()

    //
    // SELECT BANK VIEW
    // ------------------------------------------------------------------------

    override fun navigateBack() {
        // Modal screens close with the modal pop transition, matching the close icon chosen in
        // onCreate.
        finish(if (isModal()) ModalPopActivityTransition else PopActivityTransition)
    }

    //
    // RECYCLERVIEW DATASOURCE
    // ------------------------------------------------------------------------

    override fun numberOfRowsInSection(recyclerView: EasyRecyclerView, section: Int): Int {
        // There is a single section, so the row count is the bank count, and an empty list shows
        // no rows.
        return getBanks().size
    }

    override fun stableIdForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Long {
        val bank = getBanks().getOrNull(indexPath.row)
        // The bank's hashCode is the stable id. An index past the list end, such as row 5 of 3
        // banks, yields 0 instead of throwing.
        return (bank?.hashCode() ?: 0).toLong()
    }

    override fun viewTypeForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Int {
        // The row layout id doubles as the only view type, so every row gets a BankRowViewHolder.
        return R.layout.row_bank
    }

    override fun viewHolderForItemView(
        recyclerView: EasyRecyclerView,
        itemView: View,
        viewType: Int,
    ): BankRowViewHolder {
        return BankRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: EasyRecyclerView,
        viewHolder: BetterViewHolder,
        indexPath: IndexPath,
    ) {
        val bank = getBanks()[indexPath.row]
        val selectedBank = getSelectedBank()
        // Uses Bank.equals, so a null selection checks no row.
        val selected = bank == selectedBank
        (viewHolder as BankRowViewHolder).updateWith(bank, selected)
    }

    //
    // RECYCLERVIEW DELEGATE
    // ------------------------------------------------------------------------

    override fun onRowSelected(
        recyclerView: EasyRecyclerView,
        viewHolder: BetterViewHolder,
        indexPath: IndexPath,
    ) {
        val banks = getBanks()
        // Indexes the list as it stands at tap time, and the controller decides whether the tap
        // closes the screen.
        val bank = banks[indexPath.row]
        delegate.onBankSelected(bank)
    }

    //
    // DONKEYVIEW
    // ------------------------------------------------------------------------

    override fun onCreate() {
        super.onCreate()

        // Inflate
        binding = ViewSelectBankBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup toolbar
        val drawable = when (isModal()) {
            true -> R.drawable.ic_close
            else -> R.drawable.ic_arrow_back
        }
        val headerTitle = getString(R.string.select_bank_title)
        // Close icon for modal presentation, back arrow otherwise.
        initialiseToolbar(drawable, headerTitle)

        // Setup recyclerview
        binding.banksRecyclerView.dataSource = this
        binding.banksRecyclerView.delegate = this

        // Setup continue button
        binding.continueButton.setOnClickListener {
            // The controller ignores taps while a transaction is already starting.
            delegate.onContinueButtonClicked()
        }

        // Update UI
        updateUI(animated = false)
    }

    //
    // TOOLBAR DELEGATE
    // ------------------------------------------------------------------------

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item goes to the same delegate path as the toolbar back callback, and super
            // still handles the item afterwards.
            android.R.id.home -> delegate.onBackButtonClicked()
        }

        return super.onOptionsItemSelected(item)
    }

    //
    // PUBLIC
    // ------------------------------------------------------------------------

    override fun updateUI(animated: Boolean) {
        // Animations
        if (animated) {
            // The list is left out of the transition so its rows refresh directly rather than
            // animating.
            beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.banksRecyclerView, true))
        }

        // Update recyclerview
        binding.banksRecyclerView.notifyDataSetChanged()

        // Update loading indicator
        binding.selectBankActivityIndicator.isVisible = isLoading()

        // Update continue button
        binding.continueButton.isVisible = isContinueWithTransactionFlow()
        // Example: with a bank selected and nothing starting, the button is enabled. After a tap,
        // isStartingTransaction turns true, which disables it and shows the small spinner below.
        binding.continueButton.isEnabled = getCanContinue() && isStartingTransaction().not()
        binding.selectBankContinueActivityIndicator.isVisible = isStartingTransaction()
    }
}
