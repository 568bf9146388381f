package app.quanonex.church.fundraiser.name

import app.quanonex.church.authorizewithpin.AuthorizeWithPinView
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters

/**
 * First step of creating a fundraiser, behind the giving PIN: its name. The form for the rest
 * follows; the new fundraiser's id is handed back to whoever opened this page.
 */
interface FundraiserNameView : AuthorizeWithPinView {

    interface DataSource {
        fun name(): String
        fun canContinue(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onNameChanged(name: String)
        fun onNextButtonClicked()
        /**
         * Called with the id the fundraiser form returned; the page then closes with it.
         */
        fun onFundraiserCreated(fundraiserId: String)
    }

    var dataSource: DataSource
    var delegate: Delegate

    /** Closes the page, handing [fundraiserId] back as the result extra "fundraiserId". */
    fun navigateBack(fundraiserId: String)

    /**
     * Opens the fundraiser form for a result, which comes back through onFundraiserCreated.
     */
    fun navigateToCreateOrEditFundraiserPage(parameters: CreateOrEditFundraiserParameters)
}
