/*
 * Contract between the two-step settings screen and its controller. The data source supplies state
 * to render, and the delegate receives four button taps. The view offers navigation and a
 * suspending confirmation prompt.
 */
package app.quanonex.church.twostepsverification.settings

import app.quanonex.church.donkey.DonkeyView

interface TwoStepsVerificationSettingsView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    // DataSource

    interface DataSource {

        val isLoading: Boolean

        val isTwoStepsVerificationEnabled: Boolean

        fun phoneNumber(): String?
    }

    // Delegate

    interface Delegate {

        fun onBackButtonClicked()

        fun onChangeNumberButtonClicked()

        fun onDisableTwoStepsVerificationButtonClicked()

        fun onEnableTwoStepsVerificationButtonClicked()
    }

    // Navigation

    fun navigateBack()

    fun navigateToEnableTwoStepsVerificationPage()

    // User feedback

    suspend fun confirmDisableTwoStepsVerification(): Boolean
}
