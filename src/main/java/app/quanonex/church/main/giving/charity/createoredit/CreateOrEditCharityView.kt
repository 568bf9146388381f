package app.quanonex.church.main.giving.charity.createoredit

import app.quanonex.church.authorizewithpin.AuthorizeWithPinView

/**
 * Form for a new charity (name and description) or for the description of an existing one,
 * behind the giving PIN.
 */
interface CreateOrEditCharityView : AuthorizeWithPinView {

    interface DataSource {
        fun name(): String
        fun description(): String
        /** An existing charity keeps its name: only the description can change. */
        fun isEditing(): Boolean
        fun isLoading(): Boolean
        /**
         * Decides whether the finish action is enabled.
         */
        fun canFinish(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onNameChanged(name: String)
        fun onDescriptionChanged(description: String)
        fun onFinishButtonClicked()
    }

    /**
     * The controller sets both itself when it is created.
     */
    var dataSource: DataSource
    var delegate: Delegate
}
