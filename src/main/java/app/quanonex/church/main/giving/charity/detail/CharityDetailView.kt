package app.quanonex.church.main.giving.charity.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Charity

/**
 * A charity's name and description; admins can edit or stop it from here.
 */
interface CharityDetailView : DonkeyView {

    interface DataSource {
        /**
         * Null until a charity is set; the view then shows an empty title and the no-description
         * text.
         */
        fun charity(): Charity?
        fun canEditCharity(): Boolean
        fun canStopCharity(): Boolean
        /** Opened as a modal (close icon) or pushed (back icon). */
        fun presentModally(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onEditCharityButtonClicked()
        fun onStopCharityButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    /**
     * configure receives the new page's controller, which the caller casts to its own type.
     */
    fun navigateToCreateOrEditCharityPage(configure: (Any) -> Unit)

    /** Suspends until the user answers; true means stop. */
    suspend fun confirmStopCharity(charity: Charity): Boolean
}
