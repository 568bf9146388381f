/*
 * Drives the IBAN entry step of direct-debit giving. It holds the typed IBAN plus a fundraiser and
 * amount, which are set from outside or restored from saved state, and answers the view's queries
 * from them. On creation it leaves the page if either value is missing; otherwise it loads banks
 * in the background and asks the view to refresh. Each IBAN edit is stored, refreshes the view and
 * may raise an invalid-IBAN error. Continue passes fundraiser, amount and IBAN on to the money
 * transfer controller.
 */
package app.quanonex.church.main.giving.directdebit.iban

import android.os.Parcelable
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isValidIban
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferController
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.code
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class EnterIbanViewController(

    private val view: EnterIbanView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), EnterIbanView.DataSource, EnterIbanView.Delegate {

    // --- Values ------------------------------------------------------------------------------------------------------

    private var iban: String = ""
    var amount: Double? = null
    var fundraiser: Fundraiser? = null

    // --- Computed values ---------------------------------------------------------------------------------------------

    private val banks: List<Bank> get() = calculateBanks()

    private fun calculateBanks(): List<Bank> {

        val banks = givingRepository.banks
        // This is recomputed from the repository on every read, so the list reflects a finished
        // loadBanks. partition keeps the order within each group and moves the three listed codes
        // to the end: [ABNA, X, RABO, Y] becomes [X, Y, ABNA, RABO].
        val (topBanks, otherBanks) = banks.partition { it.code in listOf("ABNA", "INGB", "RABO") }
        return otherBanks + topBanks
    }

    private val canContinue: Boolean get() = calculateCanContinue()

    /**
     * This is evaluated against the latest stored iban on each read, so it follows every
     * onIbanChanged.
     */
    private fun calculateCanContinue(): Boolean = iban.isValidIban()

    // --- Constructor -------------------------------------------------------------------------------------------------

    init {

        // The view reads both of these from its onCreate, so they must be set before that.
        view.dataSource = this
        view.delegate = this
    }

    // --- Controller lifecycle ----------------------------------------------------------------------------------------

    override fun onViewCreate() {

        super.onViewCreate()

        // Validate fundraiser and amount
        if (fundraiser == null || amount == null) {

            // Without both values no transfer can be prepared, so the page leaves and banks are
            // never loaded.
            view.navigateBack()
            return
        }

        // Load banks
        this.loadBanks()
    }

    override fun onViewRestore(savedState: BetterBundle) {

        super.onViewRestore(savedState)

        // Restore fundraiser, stored as json
        val bundle = savedState.bundle
        fundraiser = if (bundle.containsKey("fundraiser")) {

            // Only a JSON string is decoded here. A null string yields null through the safe call.
            bundle.getString("fundraiser", null)?.let { json ->

                try {

                    getMoshi().adapter(Fundraiser::class.java).fromJson(json)
                } catch (exception: Exception) {

                    exception.printStackTrace()
                    // Malformed JSON is logged and rethrown, so the restore fails rather than
                    // going on without a fundraiser.
                    throw exception
                }
            }
        } else {

            null
        }

        // Restore amount
        amount = if (bundle.containsKey("amount")) bundle.get("amount") as Double else null
    }

    override fun onViewSave(state: BetterBundle) {

        super.onViewSave(state)

        // Store fundraiser
        val bundle = state.bundle
        // The value is copied to a local so the smart casts below hold. A null fundraiser removes
        // any old entry.
        val fundraiser = fundraiser
        when {
            fundraiser == null -> bundle.remove("fundraiser")
            (fundraiser as Any) is Parcelable -> bundle.putParcelable("fundraiser", fundraiser as Parcelable)
            else -> bundle.putString("fundraiser", getMoshi().adapter(Fundraiser::class.java).toJson(fundraiser))
        }

        // Store amount
        val amount = amount
        if (amount == null) {

            // Removing the key stops an amount from an earlier save from coming back on restore.
            bundle.remove("amount")
        } else {

            bundle.putDouble("amount", amount)
        }
    }

    // --- Data sources ------------------------------------------------------------------------------------------------

    override fun banks(): List<Bank> = banks
    override fun canContinue(): Boolean = canContinue
    override fun fundraiser(): Fundraiser? = fundraiser
    override fun iban(): String = iban

    // --- Delegations ------------------------------------------------------------------------------------------------

    override fun onBackButtonButtonClicked() {

        view.navigateBack()
    }

    override fun onContinueButtonClicked() {

        this.navigateToMoneyTransferPage()
    }

    override fun onIbanChanged(value: String) {

        // Store new iban
        this.iban = value

        // Update data
        view.notifyDataChanged()

        // Check if invalid iban was typed
        if (value.length == 18 && !value.isValidIban()) {

            // The error is raised only when the text is exactly 18 characters long and fails
            // validation. A 17-character partial entry stays silent. The value is stored and the
            // view refreshed in either case.
            view.notifyErrorOccurred(ErrorMessageType.INVALID_IBAN)
        }
    }

    // --- Tasks -------------------------------------------------------------------------------------------------------

    private fun loadBanks() {

        // This runs on the IO dispatcher. A failed load ends the task silently, and only a
        // successful one triggers a refresh.
        launchWithSupervisorScope(Dispatchers.IO) {

            // Load banks
            try {

                givingRepository.loadBanks()
            } catch (exception: Exception) {

                return@launchWithSupervisorScope
            }

            // Update data, failures are ignored
            try {

                // Errors from the refresh are swallowed so that they don't escape the task.
                view.notifyDataChanged()
            } catch (exception: Exception) {
            }
        }
    }

    // --- Navigation --------------------------------------------------------------------------------------------------

    private fun navigateToMoneyTransferPage() {

        // Continue does nothing while amount is null. The fundraiser is passed as it is, even when
        // null.
        val amount = amount ?: return
        // The handler's argument is cast to MoneyTransferController, so passing any other type
        // throws. iban is read when the handler runs, not when the button was clicked.
        view.navigateToMoneyTransferPage { controller ->

            controller as MoneyTransferController

            controller.mustAuthorize = true
            controller.fundraiser = fundraiser
            controller.amount = amount
            controller.iban = iban
        }
    }
}
