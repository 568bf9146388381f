package app.quanonex.church.notifications.settings

import app.quanonex.church.donkey.DonkeyView

/**
 * The view pulls its state from DataSource and reports user actions to Delegate.
 */
interface NotificationSettingsView: DonkeyView {

    //region Properties
    var dataSource: DataSource
    var delegate: Delegate
    //endregion

    //region Data source
    interface DataSource {
        /**
         * Read by the view after each notifyDataChanged call to show or hide the loading state.
         */
        val isLoading: Boolean
        fun viewModels(): List<NotificationSettingViewModel>
    }
    //endregion

    //region Delegate
    interface Delegate {
        fun onBackButtonClicked()
        /**
         * viewModel is the row whose switch changed, and isEnabled is its new state.
         */
        fun onIsEnabledUpdated(viewModel: NotificationSettingViewModel, isEnabled: Boolean)
        fun onRefresh()
    }
    //endregion

    //region Functions
    fun navigateBack()
    //endregion
}
