/*
 * Backs the charity form. It holds name and description as the user types, serves them to the
 * view, and on finish creates or updates the charity through the giving repository. It then
 * reports to its delegate and closes the page. Setting [charity] switches to edit mode and refills
 * both fields; isLoading blocks finish and back while a request runs, and every change of
 * isLoading redraws the view. The charity and both texts survive recreation through onViewSave and
 * onViewRestore.
 */
package app.quanonex.church.main.giving.charity.createoredit

import android.content.res.Resources
import app.quanonex.church.authorizewithpin.AuthorizeWithPinController
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.model.Charity
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Page
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

/**
 * Creates a charity, or saves a new description of [charity], and tells [delegate] the result.
 */
class CreateOrEditCharityController(
    private val view: CreateOrEditCharityView,
    private val givingRepository: GivingRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : AuthorizeWithPinController(view, givingRepository, sessionRepository),
    CreateOrEditCharityView.DataSource,
    CreateOrEditCharityView.Delegate {

    interface Delegate {
        /**
         * Has an empty default body, so a delegate that only edits need not implement it.
         */
        fun onCharityCreated(charity: Charity) {}
        fun onCharityUpdated(oldCharity: Charity, updatedCharity: Charity)
    }

    override val mustAuthorize = true
    override val page = Page.CREATE_OR_EDIT_CHARITY
    override val pinDescriptionType = PinDescriptionType.CREATE_CHARITY_OR_FUNDRAISER

    var delegate: Delegate? = null

    /** The charity to edit; null creates one. Setting it fills the form. */
    var charity: Charity? = null
        set(value) {
            field = value
            // Overwrites anything typed so far. Example: setting a charity after the user typed a
            // name replaces that name with the charity's.
            name = value?.getName(resources).orEmpty()
            description = value?.description.orEmpty()
        }

    private var name = ""
    private var description = ""
    /**
     * Each change redraws the view, so finish and the fields lock and unlock with it.
     */
    private var isLoading = false
        set(value) {
            field = value
            view.notifyDataChanged()
        }

    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun name() = name

    override fun description() = description

    override fun isEditing() = charity != null

    override fun isLoading() = isLoading

    /**
     * Finish needs no running request, a non-blank name and, when editing, a description that
     * differs after trimming. Example: stored "Food bank" against typed "Food bank  " trims to
     * equal, so finish stays off. Only the typed text is trimmed.
     */
    override fun canFinish(): Boolean {
        val charity = charity
        return !isLoading && name.isNotBlank() &&
            (charity == null || description.trim() != charity.description)
    }

    override fun onBackButtonClicked() {
        // Back is ignored while a request runs.
        if (!isLoading) view.navigateBack(modal = true)
    }

    override fun onNameChanged(name: String) {
        // The name of an existing charity can't be changed.
        if (charity != null) return
        this.name = name
        view.notifyDataChanged()
    }

    override fun onDescriptionChanged(description: String) {
        this.description = description
        view.notifyDataChanged()
    }

    override fun onFinishButtonClicked() {
        // Repeats the checks, so a second tap while loading does nothing.
        if (!canFinish()) return
        isLoading = true
        launchWithSupervisorScope(Dispatchers.Main) {
            try {
                // This copy of charity decides between update and create for the whole request.
                val oldCharity = charity
                if (oldCharity != null) {
                    // An update sends only the trimmed description; the name stays as it is.
                    val updatedCharity = givingRepository.updateCharity(oldCharity, description.trim())
                    delegate?.onCharityUpdated(oldCharity, updatedCharity)
                } else {
                    val createdCharity = givingRepository.createCharity(name.trim(), description.trim())
                    delegate?.onCharityCreated(createdCharity)
                }
                // On success the delegate hears first, then loading clears and the page closes.
                isLoading = false
                view.navigateBack(modal = true)
            } catch (e: Exception) {
                // On failure the page stays open with the typed input kept, so the user can try
                // again.
                isLoading = false
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // charity is set first because its setter overwrites both texts; the saved texts are then
        // applied on top, keeping the user's edits.
        charity = savedState.getObject<Charity>(CHARITY)
        name = savedState.getString(NAME) ?: name
        description = savedState.getString(DESCRIPTION) ?: description
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.putObject(CHARITY, charity)
        state.putString(NAME, name)
        state.putString(DESCRIPTION, description)
    }

    private companion object {
        const val CHARITY = "charity"
        const val NAME = "name"
        const val DESCRIPTION = "description"
    }
}
