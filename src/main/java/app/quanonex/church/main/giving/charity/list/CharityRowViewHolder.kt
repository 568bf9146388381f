/*
 * Shows one charity row in a list, with the charity's name, a donation amount and buttons to raise
 * or lower that amount. The amount moves in steps of 0.5, from zero up to 7500. A tap on either
 * button changes the amount by one step and reports it at once. A long press repeats the step on
 * the main-thread handlers, faster the longer it is held, and reports the amount only once, when
 * the button is released. `updateWith` must run first, because the callbacks only fire once a view
 * model is stored.
 */
package app.quanonex.church.main.giving.charity.list

import android.os.Handler
import android.os.Looper
import android.view.View

import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowCharityBinding

import com.google.android.material.textview.MaterialTextView

class CharityRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowCharityBinding.bind(itemView)

    var onCharityAmountClicked: ((CharityViewModel) -> Unit)? = null

    /**
     * Delay between repeated steps, in milliseconds. Each repeat lowers it by 50 until it reaches
     * 50: 300, 250, …, 100, 50.
     */
    private val initialSpeed = 300L
    private var speed = initialSpeed

    lateinit var increaseAmountRunnable: Runnable
    private val increaseAmountHandler = Handler(Looper.getMainLooper())

    lateinit var decreaseAmountRunnable: Runnable
    private val decreaseAmountHandler = Handler(Looper.getMainLooper())

    var onCharityAmountUpdated: ((CharityViewModel, Double) -> Unit)? = null
    var onCharityClicked: ((CharityViewModel) -> Unit)? = null

    val charityRowTitleTextView: MaterialTextView
        get() = binding.charityRowTitleTextView

    private var charityViewModel: CharityViewModel? = null
    private var amount = 0.toDouble()

    init {
        binding.charityRowContainer.setOnClickListener { itemView.callOnClick() }
        binding.charityRowContainer.setOnLongClickListener { itemView.performLongClick() }

        // The runnable posts itself again for as long as the button stays pressed. On the first
        // run after release, it resets the delay and reports the final amount once.
        increaseAmountRunnable = Runnable {
            if (!binding.increaseAmountButton.isPressed) {
                speed = initialSpeed
                onAmountUpdated()
            } else {
                increaseAmount(true)
                increaseAmountHandler.postDelayed(increaseAmountRunnable, speed)
            }
        }

        // The result of `postDelayed` is returned, which marks the long click as handled.
        binding.increaseAmountButton.setOnLongClickListener {
            increaseAmountHandler.postDelayed(
                increaseAmountRunnable,
                0
            )
        }

        decreaseAmountRunnable = Runnable {
            if (!binding.decreaseAmountButton.isPressed) {
                speed = initialSpeed
                onAmountUpdated()
            } else {
                decreaseAmount(true)
                decreaseAmountHandler.postDelayed(decreaseAmountRunnable, speed)
            }
        }

        binding.decreaseAmountButton.setOnLongClickListener {
            decreaseAmountHandler.postDelayed(
                decreaseAmountRunnable,
                0
            )
        }

        binding.donationAmountTextView.setOnClickListener { onCharityAmountClicked() }
        binding.donationAmountTextView.setOnLongClickListener { itemView.performLongClick() }
    }

    private fun onCharityAmountClicked() {
        charityViewModel?.let { viewModel ->
            onCharityAmountClicked?.invoke(viewModel)
        }
    }

    private fun onAmountUpdated() {
        charityViewModel?.let { viewModel ->
            onCharityAmountUpdated?.invoke(viewModel, amount)
        }
    }

    fun updateWith(charityViewModel: CharityViewModel) {

        val charity = charityViewModel.charity

        this.charityViewModel = charityViewModel
        setAmount(charityViewModel.amount)

        binding.charityRowTitleTextView.text = charity.getName(resources)
        // These listeners are set here, not in `init`, so each bind replaces the previous row's
        // listeners.
        binding.decreaseAmountButton.setOnClickListener {
            decreaseAmount(false)
            onAmountUpdated()
        }
        binding.increaseAmountButton.setOnClickListener {
            increaseAmount(false)
            onAmountUpdated()
        }
    }

    private fun increaseAmount(fast: Boolean) {
        if (fast && speed > 50) {
            speed -= 50
        }
        if (canIncreaseAmount()) {
            setAmount(amount + AMOUNT_STEP)
        }
    }

    private fun decreaseAmount(fast: Boolean) {
        if (fast && speed > 50) {
            speed -= 50
        }
        if (canDecreaseAmount()) {
            setAmount(amount - AMOUNT_STEP)
        }
    }

    private fun canDecreaseAmount(): Boolean {
        // Lowering is allowed whenever the amount is above zero.
        return amount > 0
    }

    private fun canIncreaseAmount(): Boolean {
        // 7500 − 0.5 = 7499.5, so the last step can reach exactly 7500 and no further.
        return amount <= 7500 - AMOUNT_STEP
    }

    private fun setAmount(value: Double) {
        // The stored amount never drops below zero.
        amount = Math.max(0.0, value)
        updateUI(value)
    }

    private fun updateUI(value: Double) {
        binding.decreaseAmountButton.isEnabled = canDecreaseAmount()
        binding.increaseAmountButton.isEnabled = canIncreaseAmount()
        binding.donationAmountTextView.text = value.formatAsCurrency()
    }

    companion object {
        /**
         * This Float is widened to Double in the arithmetic. Because 0.5 is exact in binary,
         * repeated steps do not drift.
         */
        private const val AMOUNT_STEP = 0.5f
    }
}
