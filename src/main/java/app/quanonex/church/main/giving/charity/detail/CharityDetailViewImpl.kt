/*
 * An activity that shows a charity's name as its title and its description, with edit and stop
 * items in the menu. It draws only from the data source and passes taps to the delegate. The
 * delegate answers through navigateBack, navigateToCreateOrEditCharityPage or confirmStopCharity.
 * The data source's presentModally value picks both the toolbar icon and the closing transition,
 * so opening and closing match.
 */
package app.quanonex.church.main.giving.charity.detail

import android.view.Menu
import android.view.MenuItem
import app.quanonex.church.R
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewCharityDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityViewImpl
import app.quanonex.church.model.Charity

class CharityDetailViewImpl : DonkeyBaseActivity(), CharityDetailView {

    private lateinit var binding: ViewCharityDetailBinding

    private var editMenuItem: MenuItem? = null
    private var stopMenuItem: MenuItem? = null

    /**
     * Must be set before onCreate, which reads presentModally at once.
     */
    override lateinit var dataSource: CharityDetailView.DataSource

    override lateinit var delegate: CharityDetailView.Delegate

    override fun onCreate() {
        super.onCreate()
        binding = ViewCharityDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar text starts empty; updateUI sets the activity title to the charity name.
        initialiseToolbar(if (dataSource.presentModally()) R.drawable.ic_close else R.drawable.ic_arrow_back, "")
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Items are kept for updateUI, which runs again here because onCreate's pass had no menu
        // yet.
        menuInflater.inflate(R.menu.charity_admin, menu)
        editMenuItem = menu.findItem(R.id.editCharityMenuItem)
        stopMenuItem = menu.findItem(R.id.stopCharityMenuItem)
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.editCharityMenuItem -> delegate.onEditCharityButtonClicked()
            R.id.stopCharityMenuItem -> delegate.onStopCharityButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun navigateBack() {
        finish(if (dataSource.presentModally()) ModalPopActivityTransition else PopActivityTransition)
    }

    override fun navigateToCreateOrEditCharityPage(configure: (Any) -> Unit) {
        // The form always opens modally, whatever this screen's own mode.
        startActivity(CreateOrEditCharityViewImpl::class, configure, ModalPushActivityTransition)
    }

    override suspend fun confirmStopCharity(charity: Charity): Boolean =
        Dialogs.showConfirmStopCharityDialog(this, charity)

    override fun updateUI(animated: Boolean) {
        // Returns when called before the layout is inflated.
        if (!this::binding.isInitialized) return
        val charity = dataSource.charity()
        // No charity gives an empty title.
        title = charity?.getName(resources).orEmpty()
        binding.charityDescriptionTitleTextView.text = getString(R.string.giving_charity_description_hint)
        // A missing or blank description shows a placeholder text.
        binding.charityDescriptionTextView.text = charity?.description?.takeIf { it.isNotBlank() }
            ?: getString(R.string.no_description_available)
        // Each item is visible only while the data source allows it; the items stay null until the
        // menu exists.
        editMenuItem?.isVisible = dataSource.canEditCharity()
        stopMenuItem?.isVisible = dataSource.canStopCharity()
    }
}
