/*
 * Activity that shows the giving settings screen. It renders the bank name and PIN title from its
 * data source and forwards every tap, including the toolbar home arrow, to its delegate. It starts
 * the PIN and bank pages with a push transition and leaves with a pop transition.
 */
package app.quanonex.church.settings.payment

import android.view.MenuItem

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewGivingSettingsBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankViewImpl
import app.quanonex.church.main.giving.pin.PinViewImpl
import app.quanonex.church.model.Bank

class GivingSettingsViewImpl: DonkeyBaseActivity(), GivingSettingsView {
    // Data

    override lateinit var dataSource: GivingSettingsView.DataSource

    override lateinit var delegate: GivingSettingsView.Delegate

    /**
     * Query the data source on every read, so each updateUI call shows current values.
     */
    private val hasPin: Boolean get() = dataSource.hasPin()

    private val selectedBank: Bank? get() = dataSource.selectedBank()



    // UI

    private lateinit var binding: ViewGivingSettingsBinding



    // GivingSettingsView

    override fun navigateBack() {
        // Closes this activity with the pop animation, the reverse of the push used to open the
        // other pages.
        finish(PopActivityTransition)
    }

    override fun navigateToPinPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(PinViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun navigateToSelectBankPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(SelectBankViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    /**
     * Forwarded so the controller decides how back navigation happens.
     */
    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }



    // Lifecycle

    override fun onCreate() {
        super.onCreate()

        // The binding is created here and used by every later UI update, so updateUI must not run
        // before onCreate.
        binding = ViewGivingSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Initialise the toolbar
        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.page_giving))

        binding.givingSettingsHistoryItem.setOnClickListener {
            delegate.onHistoryButtonClicked()
        }

        binding.givingSettingsSelectYourBankItem.setOnClickListener {
            delegate.onSelectBankButtonClicked()
        }

        binding.givingSettingsCreateOrChangePinItem.setOnClickListener {
            delegate.onCreateOrChangePinButtonClicked()
        }

        // The first render is not animated; later refreshes may be.
        updateUI(animate = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home item is the toolbar back arrow set up above. It goes to the delegate,
                // and the event still passes to the superclass.
                delegate.onBackButtonClicked()
            }
        }

        return super.onOptionsItemSelected(item)
    }



    // UI Updates

    override fun updateUI(animate: Boolean) {
        // Notify layout system that there's something to animate
        if (animate) {
            beginDelayedTransition(transition = ParallelAutoTransition())
        }

        // With no bank selected, the accessory text is set to null.
        binding.givingSettingsSelectYourBankItem.accessoryText = selectedBank?.name
        // For example, hasPin true shows the pin_change label; false shows pin_choose.
        binding.givingSettingsCreateOrChangePinItem.title = if (hasPin) getString(R.string.pin_change) else getString(R.string.pin_choose)
    }
}
