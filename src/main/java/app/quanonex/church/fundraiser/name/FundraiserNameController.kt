/*
 * Keeps the typed fundraiser name, which is saved and restored with the page state, and lets the
 * user continue once the name has non-blank text. On next it passes the trimmed name to the form
 * page. When that page reports a new fundraiser id, it hands the id back to this page's opener.
 * The PIN check is left to the base controller, set up by the three overrides.
 */
package app.quanonex.church.fundraiser.name

import app.quanonex.church.authorizewithpin.AuthorizeWithPinController
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

/**
 * Asks for the PIN first (creating one when there is none), then for the name.
 */
class FundraiserNameController(
    private val view: FundraiserNameView,
    givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : AuthorizeWithPinController(view, givingRepository, sessionRepository),
    FundraiserNameView.DataSource,
    FundraiserNameView.Delegate {

    override val mustAuthorize = true
    override val page = Page.FUNDRAISER_NAME
    override val pinDescriptionType = PinDescriptionType.CREATE_CHARITY_OR_FUNDRAISER

    private var name = ""

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun name() = name

    /**
     * Whitespace alone, such as "  ", does not count as a name.
     */
    override fun canContinue() = name.isNotBlank()

    override fun onBackButtonClicked() = view.navigateBack(modal = true)

    override fun onNameChanged(name: String) {
        this.name = name
        view.notifyDataChanged()
    }

    override fun onNextButtonClicked() {
        // The keyboard action calls this even while the next item is disabled, so the check is
        // repeated here.
        if (!canContinue()) return
        view.navigateToCreateOrEditFundraiserPage(CreateOrEditFundraiserParameters(name = name.trim()))
    }

    override fun onFundraiserCreated(fundraiserId: String) = view.navigateBack(fundraiserId)

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // A saved state without the key leaves the name empty.
        name = savedState.getString(NAME) ?: ""
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.putString(NAME, name)
    }

    private companion object {
        const val NAME = "name"
    }
}
