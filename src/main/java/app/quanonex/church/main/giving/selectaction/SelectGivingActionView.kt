package app.quanonex.church.main.giving.selectaction

import app.quanonex.church.donkey.DonkeyView

/**
 * This interface describes the views and actions that are available for selecting a giving action.
 */
interface SelectGivingActionView : DonkeyView {

    /**
     * Navigates back, optionally passing the selected giving action.
     */
    fun navigateBack(givingAction: GivingAction? = null)

    /**
     * Navigates to the ``FundraiserNamePage``
     */
    fun navigateToFundraiserNamePage()

    /**
     * The data source delegate which retrieves all necessary data for the view.
     */
    var dataSource: DataSource

    /**
     * The delegate which communicates the view's actions.
     */
    var delegate: Delegate

    /**
     * This interface is for retrieving data from the data source.
     */
    interface DataSource {

        /**
         * Returns a list of available giving action instances.
         */
        fun givingActions(): List<GivingAction>

        /**
         * Whether or not the data is loading.
         */
        fun isLoading(): Boolean

        /**
         * Returns whether or not the finished button should be enabled.
         */
        fun canFinish(): Boolean
    }

    /**
     * This interface is for communicating actions from the view.
     */
    interface Delegate {

        /**
         * Called when the back button has been tapped.
         */
        fun onBackButtonClicked()

        /**
         * Communicates that a giving action was selected from a list of available giving actions.
         */
        fun onGivingActionSelected(givingAction: GivingAction)

        /**
         * Called when the user had completed the step(s) necessary to create a fundraiser.
         *
         * @param fundraiserId The id of the fundraiser that the user created.
         */
        fun onFundraiserCreated(fundraiserId: String)

        /**
         * Called when the finish button has been tapped.
         */
        fun onFinishButtonClicked()
    }
}
