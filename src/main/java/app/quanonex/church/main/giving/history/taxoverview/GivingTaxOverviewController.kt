/*
 * Supplies the tax overview screen with a year, a total tax amount and a direct-debit flag, and
 * handles its back button. The amount and flag are copied from the repository once at construction
 * and then kept across view save and restore through the bundle. The year is read from the
 * repository on every call instead.
 */
package app.quanonex.church.main.giving.history.taxoverview

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

class GivingTaxOverviewController(
    private val view: GivingTaxOverview,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), GivingTaxOverview.DataSource, GivingTaxOverview.Delegate {

    //- Variables
    private var totalTaxAmount: Double = 0.0
    private var hasDirectDebitTransactions: Boolean = false

    //- Lifecycle
    init {
        // A missing total becomes 0.0, so the view always gets a number to show.
        totalTaxAmount = givingRepository.totalTaxAmount ?: 0.0
        hasDirectDebitTransactions = givingRepository.hasDirectDebitTransactions
        // Registers itself before the view asks for any data or reports any clicks.
        view.dataSource = this
        view.delegate = this
    }

    //- DataSource
    override fun taxOverviewYear(): Int {
        // Not cached, so it shows any change made by updateShownTaxOverviewYearIfNeeded in
        // onViewCreate.
        return givingRepository.taxOverviewYear
    }

    override fun totalTaxAmount(): Double {
        return totalTaxAmount
    }

    override fun hasDirectDebitTransactions(): Boolean {
        return hasDirectDebitTransactions
    }

    //- Delegate
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    //- DonkeyController
    override fun onViewCreate() {
        super.onViewCreate()
        // Runs after the base setup, on every view creation.
        this.givingRepository.updateShownTaxOverviewYearIfNeeded()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        val taxAmountBundle = savedState.bundle
        // Restored values replace those read in init. A missing key gives 0.0, the same fallback
        // used for a null repository total.
        totalTaxAmount = (if (taxAmountBundle.containsKey("totalTaxAmount")) taxAmountBundle.get("totalTaxAmount") as Double else null) ?: 0.0
        val directDebitBundle = savedState.bundle
        // A missing key gives false.
        hasDirectDebitTransactions = (if (directDebitBundle.containsKey("hasDirectDebitTransactions")) directDebitBundle.get("hasDirectDebitTransactions") as Boolean else null) ?: false
    }

    override fun onViewSave(state: BetterBundle) {
        // These keys must match the ones read back in onViewRestore.
        state.bundle.putDouble("totalTaxAmount", totalTaxAmount)
        state.bundle.putBoolean("hasDirectDebitTransactions", hasDirectDebitTransactions)
    }
}
