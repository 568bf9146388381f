/*
 * Serves one charity to its detail view, together with rights worked out from the signed-in user.
 * Edit opens the charity form and makes this controller that form's delegate. An update then
 * replaces [charity], is passed up to [delegate] and redraws the view. Stop first waits for the
 * user's answer in a suspending dialog, then hands off and closes. The charity and both flags are
 * kept across recreation.
 */
package app.quanonex.church.main.giving.charity.detail

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityController
import app.quanonex.church.model.Charity
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

/**
 * Shows [charity]. Editing opens the charity form; stopping is confirmed here and carried out by
 * [delegate] (the giving tab), which is why it needs one.
 */
class CharityDetailController(
    private val view: CharityDetailView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    CharityDetailView.DataSource,
    CharityDetailView.Delegate,
    CreateOrEditCharityController.Delegate {

    interface Delegate {
        fun onCharityUpdated(controller: CharityDetailController, oldCharity: Charity, updatedCharity: Charity)
        fun onStopCharity(controller: CharityDetailController, charity: Charity)
    }

    var delegate: Delegate? = null
    /**
     * The view uses this to choose the toolbar icon and the closing transition.
     */
    var presentModally = true
    /**
     * Lets the opener forbid stopping, even for admins.
     */
    var canStopCharity = true
    var charity: Charity? = null

    /**
     * Read on each call, so it follows the signed-in user; no user counts as not admin.
     */
    private val isAdmin get() = sessionRepository.signedInUser?.canCreateOrUpdateCauses == true

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun charity() = charity

    override fun canEditCharity() = isAdmin && charity != null

    /**
     * All three must hold: the flag, an admin with a charity, and a delegate to carry out the
     * stop.
     */
    override fun canStopCharity() = canStopCharity && canEditCharity() && delegate != null

    override fun presentModally() = presentModally

    override fun onBackButtonClicked() = view.navigateBack()

    override fun onEditCharityButtonClicked() {
        if (!canEditCharity()) return
        // The configure block receives the new page's controller, which is cast to the charity
        // form's controller. It then gets this controller as delegate and the current charity to
        // fill its fields.
        view.navigateToCreateOrEditCharityPage { controller ->
            (controller as CreateOrEditCharityController).delegate = this
            controller.charity = charity
        }
    }

    override fun onStopCharityButtonClicked() {
        // Captured before the coroutine, so the dialog and the delegate see the same charity.
        val charity = charity ?: return
        if (!canStopCharity()) return
        launchWithSupervisorScope(Dispatchers.Main) {
            // Any answer but yes leaves the screen open and changes nothing.
            if (!view.confirmStopCharity(charity)) return@launchWithSupervisorScope
            delegate?.onStopCharity(this@CharityDetailController, charity)
            // Closes right after the hand-off without waiting for any result of the stop.
            view.navigateBack()
        }
    }

    // CreateOrEditCharityController.Delegate

    override fun onCharityUpdated(oldCharity: Charity, updatedCharity: Charity) {
        // The copy is replaced before the redraw so the view shows the new description.
        charity = updatedCharity
        delegate?.onCharityUpdated(this, oldCharity, updatedCharity)
        view.notifyDataChanged()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // A saved value wins; when a key is missing the current value stays.
        charity = savedState.getObject<Charity>(CHARITY) ?: charity
        presentModally = savedState.getBoolean(PRESENT_MODALLY) ?: presentModally
        canStopCharity = savedState.getBoolean(CAN_STOP_CHARITY) ?: canStopCharity
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.putObject(CHARITY, charity)
        state.putBoolean(PRESENT_MODALLY, presentModally)
        state.putBoolean(CAN_STOP_CHARITY, canStopCharity)
    }

    private companion object {
        const val CHARITY = "charity"
        const val PRESENT_MODALLY = "presentModally"
        const val CAN_STOP_CHARITY = "canStopCharity"
    }
}
