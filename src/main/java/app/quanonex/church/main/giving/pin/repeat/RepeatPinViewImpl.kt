/*
 * Screen for re-entering a PIN: the numeric keyboard types into the PIN field, and each text
 * change goes to the delegate. The data source supplies the PIN length, the current PIN, the
 * description and the mode. Navigation is decided by the delegate, which calls back to finish this
 * activity or to start the confirmation screen.
 */
package app.quanonex.church.main.giving.pin.repeat

import android.view.MenuItem
import android.view.View
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.widget.canScroll
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewRepeatPinBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinMode
import app.quanonex.church.model.localised

class RepeatPinViewImpl : DonkeyBaseActivity(), RepeatPinView {

    private lateinit var binding: ViewRepeatPinBinding
    override lateinit var dataSource: RepeatPinView.DataSource
    override lateinit var delegate: RepeatPinView.Delegate
    /**
     * These getters query the data source on every read and cache nothing, so dataSource must be
     * assigned before onCreate, which reads pinSize, pinDescriptionType and pinMode.
     */
    private val pin: String? get() = dataSource.pin()
    private val pinDescriptionType: PinDescriptionType get() = dataSource.pinDescriptionType()
    private val pinMode: PinMode get() = dataSource.pinMode()
    private val pinSize: Int get() = dataSource.pinSize()
    /**
     * Snackbars are anchored to the numeric keyboard so they appear above it.
     */
    override val snackBarAnchor: View get() = binding.repeatPinNumericKeyboard
    override fun navigateBack() = finish(PopActivityTransition)

    override fun navigateToPinConfirmationPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(PinConfirmationViewImpl::class, controllerPreparationHandler, PushActivityTransition)
    }

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun onCreate() {
        super.onCreate()
        binding = ViewRepeatPinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(app.quanonex.church.R.drawable.ic_arrow_back)
        binding.repeatPinField.run {
            // Inside run, a bare pinSize would resolve to the field's own property, so the
            // activity's getter is reached through the qualified this.
            pinSize = this@RepeatPinViewImpl.pinSize
            onTextChangedListener = { delegate.onPinChanged(it) }
        }
        binding.repeatPinDescriptionTextView.run {
            text = pinDescriptionType.localised(this@RepeatPinViewImpl)
            // The description only appears when a PIN is being created; GONE removes it from the
            // layout so it takes no space.
            visibility = if (pinMode == PinMode.CREATE_PIN) View.VISIBLE else View.GONE
        }
        // Key presses on the keyboard edit this field, which fires onTextChangedListener and so
        // reaches delegate.onPinChanged.
        binding.repeatPinNumericKeyboard.editText = binding.repeatPinField
        // Compact the layout when the content does not fit on screen
        doOnLayout {
            // After layout, canScroll being true means the content is taller than the scroll view,
            // so keys are set to 60dp and the image and title margins to 16dp.
            if (binding.repeatPinNestedScrollView.canScroll) {
                binding.repeatPinNumericKeyboard.keyHeight = dp(60)
                binding.repeatPinImageView.setMarginTop(dp(16))
                binding.repeatPinTitleTextView.setMarginTop(dp(16))
            }
        }
        // Fills the field with whatever PIN the data source already holds.
        updateUI(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow takes the same delegate path as onBackButtonClicked; super's
        // result is still returned for every item.
        if (item.itemId == android.R.id.home) delegate.onBackButtonClicked()
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        // Redraws by copying the data source's current PIN into the field.
        binding.repeatPinField.setText(pin)
    }
}
