/*
 * Runs the PIN entry screen as a passive view. Each value it shows (PIN, mode, size, description,
 * modal flag) is read from dataSource, and each user action (back, forgot PIN, every PIN edit) is
 * passed to delegate, which then calls the navigate methods. onCreate reads isModal and pinMode at
 * once, so dataSource must be set before it runs; delegate is used only inside listeners. The mode
 * chooses the title, which optional texts appear and the exit transition, while updateUI only
 * copies the current PIN back into the field.
 */
package app.quanonex.church.main.giving.pin

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.widget.canScroll
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.NoActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.databinding.ViewPinBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.MainViewImpl
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewImpl
import app.quanonex.church.main.giving.pin.repeat.RepeatPinViewImpl
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.PinMode
import app.quanonex.church.model.localised

class PinViewImpl : DonkeyBaseActivity(), PinView {
    private lateinit var binding: ViewPinBinding

    override lateinit var dataSource: PinView.DataSource

    override lateinit var delegate: PinView.Delegate

    /**
     * These getters call dataSource on every access and cache nothing, so each read reflects the
     * data source's state at that moment.
     */
    private val pin: String?
        get() = dataSource.pin()

    private val pinDescriptionType: PinDescriptionType
        get() = dataSource.pinDescriptionType()

    private val pinMode: PinMode
        get() = dataSource.pinMode()

    private val pinSize: Int
        get() = dataSource.pinSize()

    private val isModal: Boolean
        get() = dataSource.isModal()

    override val snackBarAnchor: View
        get() = binding.pinNumericKeyboard

    override fun navigateBack() {
        // A modal screen always closes with the modal pop, even in AUTHORIZE mode. Otherwise
        // AUTHORIZE exits with no animation and the other modes use the ordinary pop, so
        // isModal=false with pinMode=AUTHORIZE gives NoActivityTransition.
        finish(
            if (isModal) ModalPopActivityTransition
            else if (pinMode == PinMode.AUTHORIZE) NoActivityTransition
            else PopActivityTransition
        )
    }

    /**
     * The delegate supplies the preparation handler, so whatever the repeat screen receives is
     * decided outside this view.
     */
    override fun navigateToRepeatPinPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(
            RepeatPinViewImpl::class,
            controllerPreparationHandler,
            PushActivityTransition
        )
    }

    override fun navigateToForgotPinPage(controllerPreparationHandler: (Any) -> Unit) {
        startActivity(
            ForgotPinViewImpl::class,
            controllerPreparationHandler,
            PushActivityTransition
        )
    }

    override fun navigateToMainPage() {
        // NEW_TASK together with CLEAR_TASK empties the current task before MainViewImpl starts,
        // so Back cannot return to the PIN screens.
        startActivity(
            MainViewImpl::class,
            FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK,
            ModalPopActivityTransition
        )
    }

    override fun onBackButtonClicked() {
        this.delegate.onBackButtonClicked()
    }

    override fun onCreate() {
        super.onCreate()

        binding = ViewPinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The icon matches navigateBack: modal screens show a close icon, pushed screens a back
        // arrow.
        initialiseToolbar(if (isModal) R.drawable.ic_close else R.drawable.ic_arrow_back)

        binding.pinTitleTextView.text =
            getString(
                when (pinMode) {
                    PinMode.CREATE_PIN -> R.string.pin_choose

                    PinMode.CHANGE_PIN -> R.string.pin_choose_new

                    PinMode.AUTHORIZE -> R.string.pin_enter
                }
            )

        binding.pinDescriptionTextView.text = pinDescriptionType.localised(this)
        // The description text is always set but shown only in CREATE_PIN. In the other modes it
        // is GONE and takes no space.
        binding.pinDescriptionTextView.visibility =
            if (pinMode == PinMode.CREATE_PIN) View.VISIBLE else View.GONE

        // The click listener is attached in every mode, but the link can only be tapped in
        // AUTHORIZE mode because it is GONE otherwise.
        binding.forgotPinTextView.visibility =
            if (pinMode == PinMode.AUTHORIZE) View.VISIBLE else View.GONE
        binding.forgotPinTextView.setOnClickListener {
            this.delegate.onForgotPinButtonClicked()
        }

        binding.pinField.pinSize = pinSize
        // delegate is read when the text changes, not here, so it only has to be set before the
        // first keystroke.
        binding.pinField.onTextChangedListener = { newValue ->
            this.delegate.onPinChanged(newValue)
        }

        binding.pinNumericKeyboard.editText = binding.pinField

        // Compact the layout when the content does not fit on screen
        doOnLayout {
            if (binding.pinNestedScrollView.canScroll) {
                // doOnLayout is needed because canScroll depends on measured sizes. Compacting
                // sets 60dp keys and 16dp top margins on the image and title.
                binding.pinNumericKeyboard.keyHeight = dp(60)
                binding.pinImageView.setMarginTop(dp(16))
                binding.pinTitleTextView.setMarginTop(dp(16))
            }
        }

        // This passes animated=false because the screen is still being created, and it fills the
        // field with any PIN the data source already holds.
        updateUI(animated = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The delegate is notified first, then super still handles the home item, and
                // super's result is returned unchanged.
                this.delegate.onBackButtonClicked()
                super.onOptionsItemSelected(item)
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun updateUI(animated: Boolean) {
        // The field is overwritten with dataSource.pin(), which may be null, and the animated flag
        // is ignored.
        this.binding.pinField.setText(pin)
    }

}
