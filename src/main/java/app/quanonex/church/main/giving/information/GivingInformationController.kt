/*
 * Feeds the giving information screen its data and handles its back navigation. During
 * construction it registers itself as the view's data source and delegate. After that, the view
 * reads the denomination, fundraiser, information type and transaction costs back through the
 * DataSource methods. Callers assign givingInformationType, and fundraiser where needed, before
 * the view is created. If no type has been set by then, onViewCreate sends the screen back.
 */
package app.quanonex.church.main.giving.information

import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.information.GivingInformationView.GivingInformationType
import app.quanonex.church.model.Church
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

class GivingInformationController(
    private val view: GivingInformationView,
    private val givingRepository: GivingRepository,
    private val church: Church,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), GivingInformationView.DataSource, GivingInformationView.Delegate {

    // region DataSource
    override fun denomination() = church.denomination

    /**
     * Returns the mutable property below, so the view sees whatever value a caller assigned before
     * reading it.
     */
    override fun fundraiser() = fundraiser

    override fun givingInformationType() = givingInformationType

    override fun transactionCosts() = givingRepository.transactionCosts
    //endregion

    // region Delegate
    override fun onBackButtonClicked() {
        view.navigateBack()
    }
    //endregion

    // region Custom Accessors
    var fundraiser: Fundraiser? = null

    var givingInformationType: GivingInformationType? = null
    //endregion

    // region Lifecycle
    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun onViewCreate() {
        super.onViewCreate()

        if (givingInformationType == null) {
            view.navigateBack()
        }
    }
    //endregion
}
