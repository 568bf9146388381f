/*
 * Collects the fundraiser name in a single text field and reports each change to the delegate, and
 * updateUI then enables or disables the next item. Next, from the menu or the keyboard action,
 * opens the form page for a result. When that form returns a fundraiser id, the delegate is told,
 * and this page closes with the same id as its own result.
 */
package app.quanonex.church.fundraiser.name

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.R
import app.quanonex.church.authorizewithpin.AuthorizeWithPinViewImpl
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewFundraiserNameBinding
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserViewImpl

/**
 * Started for a result (GivingViewImpl, SelectGivingActionViewImpl): the extra "fundraiserId" of
 * the fundraiser created on the form this page opens.
 */
class FundraiserNameViewImpl : AuthorizeWithPinViewImpl(), FundraiserNameView {

    private lateinit var binding: ViewFundraiserNameBinding

    private var nextMenuItem: MenuItem? = null

    override lateinit var dataSource: FundraiserNameView.DataSource

    override lateinit var delegate: FundraiserNameView.Delegate

    /**
     * Registered as a property so the launcher exists before the activity starts, as the activity
     * result API requires; a result without the id, such as when the form is closed, is ignored.
     */
    private val createFundraiserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val fundraiserId = result.data?.getStringExtra(CreateOrEditFundraiserViewImpl.FUNDRAISER_ID) ?: return@registerForActivityResult
        delegate.onFundraiserCreated(fundraiserId)
    }

    override fun onCreate() {
        super.onCreate()
        binding = ViewFundraiserNameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_close, getString(R.string.giving_new_fundraiser))

        binding.fundraiserNameTextField.textInputLayoutHint = getString(R.string.giving_fundraiser_name_hint)
        binding.fundraiserNameTextField.imeOptions = EditorInfo.IME_ACTION_NEXT
        // The restored name is put in the field before the listener is attached, so setting it
        // cannot reach the delegate.
        binding.fundraiserNameTextField.text = dataSource.name()
        binding.fundraiserNameTextField.onTextChangedListener = { delegate.onNameChanged(it) }
        // The keyboard's next action works like the next menu item.
        binding.fundraiserNameTextField.onEditorActionListener = { _, _ -> delegate.onNextButtonClicked() }
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        nextMenuItem = menu.add(Menu.NONE, R.id.givingNextMenuItem, Menu.NONE, R.string.giving_next)
            .apply { setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS) }
        // Repeated here because the menu item is created after onCreate's own update.
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.givingNextMenuItem -> delegate.onNextButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun navigateBack(fundraiserId: String) {
        hideKeyboard()
        // The id goes back under the form page's key, so openers read both pages' results the same
        // way.
        setResult(RESULT_OK, Intent().putExtra(CreateOrEditFundraiserViewImpl.FUNDRAISER_ID, fundraiserId))
        finish(ModalPopActivityTransition)
    }

    override fun navigateToCreateOrEditFundraiserPage(parameters: CreateOrEditFundraiserParameters) {
        hideKeyboard()
        createFundraiserLauncher.launch(
            Intent(this, CreateOrEditFundraiserViewImpl::class.java)
                .putParameters(moshi.adapter(CreateOrEditFundraiserParameters::class.java).toJson(parameters))
        )
        overridePendingTransition(PushActivityTransition)
    }

    override fun updateUI(animated: Boolean) {
        // Only the menu item follows the data source; the text field keeps what the user typed and
        // is not reset.
        nextMenuItem?.isEnabled = dataSource.canContinue()
    }
}
