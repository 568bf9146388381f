/*
 * An activity for the charity form, built on the PIN-authorization base view. onCreate fills the
 * name and description fields from the data source and forwards each edit to the delegate. The
 * finish item, added in onCreateOptionsMenu, hides the keyboard and asks the delegate to finish.
 * updateUI runs from both creation paths: it enables finish from canFinish() and locks the fields
 * while loading, and the name stays locked for as long as an existing charity is being edited.
 */
package app.quanonex.church.main.giving.charity.createoredit

import android.view.Menu
import android.view.MenuItem
import app.quanonex.church.R
import app.quanonex.church.authorizewithpin.AuthorizeWithPinViewImpl
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.databinding.ViewCreateOrEditCharityBinding

class CreateOrEditCharityViewImpl : AuthorizeWithPinViewImpl(), CreateOrEditCharityView {

    private lateinit var binding: ViewCreateOrEditCharityBinding

    private var finishMenuItem: MenuItem? = null

    override lateinit var dataSource: CreateOrEditCharityView.DataSource

    override lateinit var delegate: CreateOrEditCharityView.Delegate

    override fun onCreate() {
        super.onCreate()
        binding = ViewCreateOrEditCharityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read here for the toolbar title and the initial name lock; updateUI reads it again
        // later.
        val isEditing = dataSource.isEditing()
        initialiseToolbar(R.drawable.ic_close, getString(if (isEditing) R.string.giving_edit_charity else R.string.giving_new_charity))

        binding.createOrEditCharityNameTextField.apply {
            textInputLayoutHint = getString(R.string.giving_charity_name_hint)
            text = dataSource.name()
            isEnabled = !isEditing
            // Each keystroke goes to the delegate, which ignores name changes while editing.
            onTextChangedListener = { delegate.onNameChanged(it) }
        }
        binding.createOrEditCharityDescriptionTextField.apply {
            textInputLayoutHint = getString(R.string.giving_charity_description_hint)
            text = dataSource.description()
            onTextChangedListener = { delegate.onDescriptionChanged(it) }
        }
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Kept so updateUI can enable or disable it; always shown as a check icon.
        finishMenuItem = menu.add(Menu.NONE, R.id.givingFinishMenuItem, Menu.NONE, R.string.giving_finish)
            .setIcon(R.drawable.ic_check_small)
            .apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
        // The menu is built after onCreate's update, so the finish state has to be applied here.
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.givingFinishMenuItem -> {
                // The keyboard closes before the request starts.
                hideKeyboard()
                delegate.onFinishButtonClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        // Returns for calls that arrive before onCreate has inflated the layout.
        if (!this::binding.isInitialized) return
        val isLoading = dataSource.isLoading()
        finishMenuItem?.isEnabled = dataSource.canFinish()
        binding.createOrEditCharityDescriptionTextField.isEnabled = !isLoading
        binding.createOrEditCharityNameTextField.isEnabled = !isLoading && !dataSource.isEditing()
    }
}
