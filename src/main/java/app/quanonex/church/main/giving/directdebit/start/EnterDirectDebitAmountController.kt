/*
 * Runs the screen where the user enters a direct debit amount for each term of a fundraiser. The
 * view reads display data through DataSource and reports input through Delegate, and init wires
 * both to this controller. Each amount change is stored and followed by notifyDataChanged, so the
 * view can re-read canContinue and the total, which is the amount times the fundraiser's number of
 * terms. Continuing passes the fundraiser and amount to the IBAN page's controller. The fundraiser
 * is saved to and restored from the view state bundle, and if it is still missing when the view is
 * created, the screen navigates back.
 */
package app.quanonex.church.main.giving.directdebit.start

import android.net.Uri
import android.os.Parcelable

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewController
import app.quanonex.church.main.giving.information.GivingInformationController
import app.quanonex.church.main.giving.information.GivingInformationView
import app.quanonex.church.model.AmountInputValidator
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.repository.SessionRepository

import java.text.DecimalFormat

import kotlin.reflect.KClass

class EnterDirectDebitAmountController(private val view: EnterDirectDebitAmountView, sessionRepository: SessionRepository) :
	DonkeyController(view, sessionRepository),
	EnterDirectDebitAmountView.DataSource,
	EnterDirectDebitAmountView.Delegate {

	// DEPENDENCIES

	private val amountInputValidator = AmountInputValidator()

	// MODEL

	private var amount: Double? = null

	/**
	 * Must be set before onViewCreate, which navigates back if it is null; it also sets
	 * numberOfTerms and chooses the error type in validateAmount.
	 */
	var fundraiser: Fundraiser? = null

	// INITIALIZERS

	init {
		view.dataSource = this
		view.delegate = this
	}

	// PRIVATE FUNCTIONS

	private fun amountChanged(amount: Double) {
		this.amount = amount
		view.notifyDataChanged()
	}

	/**
	 * A null or zero amount blocks continuing: 0.0 gives false and 12.5 gives true.
	 */
	private val canContinue get() = (amount ?: 0.0) > 0.0

	private val numberOfTerms get() = fundraiser?.numberOfDirectDebitTerms ?: 0

	/**
	 * A null amount or a null fundraiser gives 0.0; for example, 10.0 over 12 terms gives 120.0.
	 */
	private val totalAmount get() = amount?.times(numberOfTerms) ?: 0.0

	private fun navigateToEnterIbanPageIfPossible() {
		// Repeats the canContinue check, so a continue tap with no positive amount does nothing.
		if (!canContinue) return
		view.navigateToEnterIbanPage { controller ->
			controller as EnterIbanViewController
			// The qualified this refers to this controller, because inside the lambda the target
			// controller also has fundraiser and amount properties.
			controller.fundraiser = this@EnterDirectDebitAmountController.fundraiser
			controller.amount = this@EnterDirectDebitAmountController.amount
		}
	}

	private fun navigateToGivingInformationPage() {
		view.navigateToGivingInformationPage { controller ->
			controller as GivingInformationController
			controller.givingInformationType = GivingInformationView.GivingInformationType.DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT
			controller.fundraiser = this@EnterDirectDebitAmountController.fundraiser
		}
	}

	/**
	 * Any exception from the validator is treated as an exceeded maximum: the error shown depends
	 * on whether a fundraiser is set, and the validator's currentAmountInput is returned instead
	 * of the rejected text.
	 */
	private fun validateAmount(amountInput: String): String {
		val validatedAmountInput = try {
			amountInputValidator.validate(amountInput)
		} catch (e: Exception) {
			if (fundraiser != null) view.notifyErrorOccurred(ErrorMessageType.MAXIMUM_DONATION_AMOUNT_EXCEEDED)
			else view.notifyErrorOccurred(ErrorMessageType.MAXIMUM_CREDIT_AMOUNT_EXCEEDED)
			amountInputValidator.currentAmountInput
		}
		return validatedAmountInput
	}

	// DATA SOURCE FUNCTIONS

	override fun amountAsString() = amount?.formatWithDigits(2, false).orEmpty()

	override fun canContinue() = canContinue

	override fun decimalFormat(): DecimalFormat = amountInputValidator.decimalFormat

	override fun decimalSeparator() = amountInputValidator.decimalSeparator

	override fun fundraiser() = fundraiser

	override fun numberOfTerms() = numberOfTerms

	override fun totalAmountAsString() = totalAmount.formatAsCurrency()

	override fun validateAmountInput(amountInput: String) = validateAmount(amountInput)

	// DELEGATE FUNCTIONS

	override fun onAmountChanged(amount: Double) = amountChanged(amount)

	override fun onBackButtonClicked() = view.navigateBack()

	override fun onContinueButtonClicked() = navigateToEnterIbanPageIfPossible()

	override fun onInfoButtonClicked() = navigateToGivingInformationPage()

	// LIFECYCLE FUNCTIONS

	override fun onViewCreate() {
		super.onViewCreate()
		// The screen depends on a fundraiser, so without one it closes right away.
		if (fundraiser == null) view.navigateBack()
	}

	override fun onViewRestore(savedState: BetterBundle) {
		super.onViewRestore(savedState)
		val bundle = savedState.bundle
		var restoredFundraiser: Fundraiser? = null
		if (bundle.containsKey("fundraiser")) {
			val fundraiserClass: KClass<*> = Fundraiser::class
			// Types a bundle holds as they are; any other type is stored as JSON
			val isStoredDirectly = fundraiserClass == Boolean::class ||
				fundraiserClass == Byte::class ||
				fundraiserClass == Char::class ||
				fundraiserClass == Short::class ||
				fundraiserClass == Int::class ||
				fundraiserClass == Long::class ||
				fundraiserClass == Float::class ||
				fundraiserClass == Double::class ||
				fundraiserClass == CharSequence::class ||
				fundraiserClass == String::class ||
				fundraiserClass == Parcelable::class ||
				fundraiserClass == Uri::class
			if (isStoredDirectly) {
				restoredFundraiser = bundle.get("fundraiser") as Fundraiser
			} else {
				// A missing string leaves the fundraiser null; a parse failure is printed and then
				// rethrown.
				val json = bundle.getString("fundraiser", null)
				if (json != null) {
					restoredFundraiser = try {
						moshi.adapter(Fundraiser::class.java).fromJson(json)
					} catch (e: Exception) {
						e.printStackTrace()
						throw e
					}
				}
			}
		}
		// Assigned even when the key is absent, so restoring without it clears any earlier
		// fundraiser.
		fundraiser = restoredFundraiser
	}

	override fun onViewSave(state: BetterBundle) {
		super.onViewSave(state)
		val fundraiser = this.fundraiser
		val bundle = state.bundle
		when (val value: Any? = fundraiser) {
			// A null fundraiser removes the key, so a later restore finds none and sets fundraiser
			// to null.
			null -> bundle.remove("fundraiser")
			is Boolean -> bundle.putBoolean("fundraiser", value)
			is Byte -> bundle.putByte("fundraiser", value)
			is Char -> bundle.putChar("fundraiser", value)
			is Short -> bundle.putShort("fundraiser", value)
			is Int -> bundle.putInt("fundraiser", value)
			is Long -> bundle.putLong("fundraiser", value)
			is Float -> bundle.putFloat("fundraiser", value)
			is Double -> bundle.putDouble("fundraiser", value)
			is CharSequence -> bundle.putCharSequence("fundraiser", value)
			is String -> bundle.putString("fundraiser", value)
			is Parcelable -> bundle.putParcelable("fundraiser", value)
			else -> bundle.putString("fundraiser", moshi.adapter(Fundraiser::class.java).toJson(fundraiser))
		}
	}

}
