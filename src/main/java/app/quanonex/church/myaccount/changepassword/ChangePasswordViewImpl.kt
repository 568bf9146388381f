/*
 * Activity that implements the change-password view. It forwards text edits, the keyboard action
 * and toolbar items to the delegate, and draws state read from the data source. The finish item is
 * enabled by canFinish, and while loading it is replaced by an activity indicator. Field error
 * messages update through debounced listeners rather than on every keystroke. updateUI runs from
 * both onCreate and onCreateOptionsMenu because the menu items may not exist yet at onCreate; the
 * null-safe calls skip them until then.
 */
package app.quanonex.church.myaccount.changepassword

import android.view.Menu
import android.view.MenuItem
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.core.isNotNullOrEmpty
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewChangePasswordBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.toString

class ChangePasswordViewImpl : DonkeyBaseActivity(), ChangePasswordView {

    // PRIVATE
    private var activityIndicatorMenuItem: MenuItem? = null

    private lateinit var binding: ViewChangePasswordBinding

    private var finishMenuItem: MenuItem? = null

    // PROPERTIES: ChangePasswordView
    override lateinit var dataSource: ChangePasswordView.DataSource
    override lateinit var delegate: ChangePasswordView.Delegate

    private fun getCanFinish() = dataSource.canFinish()
    private fun getHasEqualPasswords() = dataSource.hasEqualPasswords()
    private fun getPasswordValidationError() = dataSource.passwordValidationError()
    private fun isLoading() = dataSource.isLoading()

    // UPDATE
    internal fun updateNewPasswordErrorMessageIfNeeded() {
        // The new password also refreshes the repeat field's message, since equality depends on
        // both fields.
        updateRepeatPasswordErrorMessageIfNeeded()
        // A message is set only when the field has text, so untouched fields show no error.
        if (binding.newPasswordTextField.text.isNotNullOrEmpty()) {
            binding.newPasswordTextField.error = getPasswordValidationError().toString(this)
        }
    }

    internal fun updateRepeatPasswordErrorMessageIfNeeded() {
        if (binding.repeatNewPasswordTextField.text.isNotNullOrEmpty()) {
            // Setting null clears a stale mismatch message once the two fields agree.
            binding.repeatNewPasswordTextField.error =
                if (!getHasEqualPasswords()) getString(R.string.passwords_do_not_match) else null
        }
    }

    // INTERFACE: ChangePasswordView
    override fun navigateBack() {
        finish(PopActivityTransition)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // INTERFACE: DonkeyBaseActivity
    override fun onCreate() {
        super.onCreate()

        val binding = ViewChangePasswordBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.change_password))

        // Each field pushes its full text to the controller, which stores it and requests a
        // refresh.
        binding.currentPasswordTextField.onTextChangedListener = { text ->
            delegate.onCurrentPasswordChanged(text)
        }
        binding.newPasswordTextField.onTextChangedListener = { text ->
            delegate.onNewPasswordChanged(text)
        }
        binding.newPasswordTextField.setOnErrorMessageDebouncedListener(this, ::updateNewPasswordErrorMessageIfNeeded)
        binding.repeatNewPasswordTextField.onTextChangedListener = { text ->
            delegate.onRepeatPasswordChanged(text)
        }
        // The keyboard's editor action on the last field submits like the finish item; the
        // controller still rejects it if the input is incomplete.
        binding.repeatNewPasswordTextField.onEditorActionListener = { _, _ ->
            delegate.onFinishButtonClicked()
        }
        binding.repeatNewPasswordTextField.setOnErrorMessageDebouncedListener(this, ::updateRepeatPasswordErrorMessageIfNeeded)

        // Reads the data source, so dataSource must already be assigned here; reading an unset
        // lateinit property throws.
        updateUI(animated = false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.change_password, menu)

        finishMenuItem = menu.findItem(R.id.finishMenuItem)
        // A ColorStateList tint lets the icon's color follow the item's enabled state.
        finishMenuItem?.icon?.setTintList(colorStateList(R.color.selector_church_specific))

        activityIndicatorMenuItem = menu.findItem(R.id.activityIndicatorMenuItem)
        // The indicator item shows this layout as its content instead of a plain icon.
        activityIndicatorMenuItem?.setActionView(R.layout.menu_activity_indicator)

        updateUI(animated = false)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // android.R.id.home is the toolbar's navigation (back arrow) button.
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.finishMenuItem -> delegate.onFinishButtonClicked()
        }

        // The superclass is still called for every item to produce the return value.
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The toolbar is excluded from the transition, so only the content animates.
            beginDelayedTransition(ParallelAutoTransition().excludeChildren(binding.toolbar.root, true))
        }

        // Finish and indicator visibility are opposite: while loading, finish is hidden and the
        // indicator shows; otherwise the reverse.
        finishMenuItem?.isVisible = !isLoading()
        finishMenuItem?.isEnabled = getCanFinish()
        activityIndicatorMenuItem?.isVisible = isLoading()
    }
}
