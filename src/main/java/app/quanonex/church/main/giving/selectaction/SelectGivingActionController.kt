/*
 * Presenter for the giving-action picker: it registers itself as the view's data source and
 * delegate, builds the action list from the giving repository and tracks which action is selected.
 * If giving info has never been loaded, it loads it on an IO coroutine and builds the list
 * afterwards. Every change to the list or the loading flag notifies the view. Finishing hands the
 * selected action back through view.navigateBack.
 */
package app.quanonex.church.main.giving.selectaction

import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.toPostFundraiser
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class SelectGivingActionController(
    val view: SelectGivingActionView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), SelectGivingActionView.DataSource, SelectGivingActionView.Delegate {

    /**
     * False when no user is signed in.
     */
    private val canCreateFundraiser: Boolean get() = sessionRepository.signedInUser?.canCreateOrUpdateCauses ?: false
    private val canFinish: Boolean get() = givingActions.any { it.isSelected }
    private val fundraisers: List<Fundraiser> get() = givingRepository.fundraisers
    /**
     * Starts true only if the repository has never loaded giving info; loadGivingInfo sets it
     * false after the load, whether it succeeded or failed.
     */
    private var isLoading = !givingRepository.hasLoadedGivingInfoAtLeastOnce
    private var givingActions: List<GivingAction> = emptyList()

    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * On success the list is rebuilt with selectedFundraiserId preselected; on any exception an
     * error is reported and the list is left as it was. setLoading(false) sits outside the try, so
     * it runs in both cases.
     */
    private fun loadGivingInfo(selectedFundraiserId: String? = null) = launchWithSupervisorScope(Dispatchers.IO) {
        try {
            givingRepository.loadGivingInfo(this) { view.pdfUri(it) }
            setupGivingActions(selectedFundraiserId)
        } catch (exception: Exception) {
            onErrorOccurred(DonkeyError(exception, ErrorMessageType.LOADING_BALANCE_OR_CHARITIES_FAILED))
        }
        setLoading(false)
    }

    private fun navigateBack() {
        // With nothing selected, the elvis return leaves the function without navigating.
        view.navigateBack(givingActions.firstOrNull { it.isSelected } ?: return)
    }

    private fun setGivingActions(value: List<GivingAction>) {
        givingActions = value
        view.notifyDataChanged()
    }

    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    private fun setupGivingActions(selectedFundraiserId: String? = null) {
        if (givingRepository.hasLoadedGivingInfoAtLeastOnce) {
            // Charity and create-fundraiser actions never start selected; a fundraiser is
            // preselected when its _id equals selectedFundraiserId, as after onFundraiserCreated.
            val charitiesAction = GivingAction(type = GivingActionType.CHARITIES, charities = givingRepository.charities)
            val createFundraiserAction = GivingAction(type = GivingActionType.CREATE_FUNDRAISER)
            val fundraiserActions = fundraisers.map {
                GivingAction(
                    type = GivingActionType.FUNDRAISER,
                    isSelected = it._id == selectedFundraiserId,
                    fundraiser = it.toPostFundraiser(),
                )
            }
            // Order is fundraisers then charities; for a user who can create fundraisers, the
            // create action is then prepended. With two fundraisers that gives CREATE, F1, F2,
            // CHARITIES, and the view is notified twice.
            setGivingActions((fundraiserActions + listOf(charitiesAction)))
            if (canCreateFundraiser) setGivingActions(listOf(createFundraiserAction) + givingActions)
        } else {
            // Before the first load, the list is built by loadGivingInfo once the repository
            // responds.
            loadGivingInfo()
        }
    }

    private fun updateSelectedGivingAction(action: GivingAction) {
        // The create action is never marked selected; tapping it only opens the fundraiser name
        // page.
        if (action.type == GivingActionType.CREATE_FUNDRAISER) {
            view.navigateToFundraiserNamePage()
        } else {
            val currentlySelectedGivingAction = givingActions.firstOrNull { it.isSelected }
            // Selection is single: the tapped action is copied with isSelected true, and the
            // previously selected one, if any, is copied with isSelected false.
            val selectedActions = givingActions.replaceElement(element = action, replacedElement = action.copy(isSelected = true))
            setGivingActions(
                if (currentlySelectedGivingAction != null) {
                    selectedActions.replaceElement(
                        element = currentlySelectedGivingAction,
                        replacedElement = currentlySelectedGivingAction.copy(isSelected = false)
                    )
                } else {
                    selectedActions
                }
            )
        }
    }

    override fun canFinish(): Boolean = canFinish

    override fun givingActions(): List<GivingAction> = givingActions

    override fun isLoading(): Boolean = isLoading

    /**
     * Back leaves without passing a selection, unlike Finish, which returns the selected action.
     */
    override fun onBackButtonClicked() = view.navigateBack()

    override fun onFinishButtonClicked() = navigateBack()

    /**
     * Shows loading and reloads so the new fundraiser appears in the list already selected.
     */
    override fun onFundraiserCreated(fundraiserId: String) {
        setLoading(true)
        loadGivingInfo(fundraiserId)
    }

    override fun onGivingActionSelected(givingAction: GivingAction) = updateSelectedGivingAction(givingAction)

    override fun onViewCreate() {
        super.onViewCreate()
        // Builds the list from the repository when info is already loaded, otherwise starts the
        // load.
        setupGivingActions()
    }
}
