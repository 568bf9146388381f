/*
 * Defines the contract between the account screen and its controller. The view pulls state through
 * DataSource and pushes taps to Delegate. It also exposes navigation calls and a suspending
 * sign-out confirmation. The controller implements both nested interfaces and assigns itself to
 * the two properties.
 */
package app.quanonex.church.myaccount

import app.quanonex.church.donkey.DonkeyView

interface MyAccountView : DonkeyView {

    //region MyAccountView.DataSource ----------------------------------------------------------------------------------------------------------------

    interface DataSource {

        //region Abstract interface ------------------------------------------------------------------------------------------------------------------

        fun canDeleteAccount(): Boolean
        fun canEnableTwoStepsVerification(): Boolean
        /**
         * True from a confirmed sign-out onward; the view shows a blocking indicator while it
         * holds.
         */
        fun isSigningOut(): Boolean

        //endregion

    }

    //endregion

    //region MyAccountView.Delegate ------------------------------------------------------------------------------------------------------------------

    interface Delegate {

        //region Abstract interface ------------------------------------------------------------------------------------------------------------------

        fun onBackButtonClicked()
        fun onChangePasswordButtonClicked()
        fun onDeleteAccountButtonClicked()
        fun onSignOutButtonClicked()
        fun onTermsAndConditionsClicked()
        fun onTwoStepsVerificationSettingsButtonClicked()

        //endregion

    }

    //endregion

    //region MyAccountView properties ------------------------------------------------------------------------------------------------------------

    var dataSource: DataSource
    /**
     * Both must be assigned before the view reads state or forwards a tap.
     */
    var delegate: Delegate

    //endregion

    //region MyAccountView interface -------------------------------------------------------------------------------------------------------------

    suspend fun confirmSignOut(): Boolean

    fun navigateBack()
    fun navigateToDeleteAccountPage()
    fun navigateToTwoStepsVerificationSettingsPage()

    /**
     * The handler is given the opened page's controller, typed Any, so the caller can configure it
     * before use.
     */
    fun navigateToChangePasswordPage(controllerPreparationHandler: (Any) -> Unit)

    //endregion

}
