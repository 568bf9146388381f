package app.quanonex.church.group.adminsettings

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group

interface GroupAdminSettingsView : DonkeyView {

    /**
     * Interface to pull fresh data from the controller.
     **/
    interface DataSource {

        /**
         * Null when no group was supplied, for example when the settings are chosen before a group
         * exists.
         */
        fun group(): Group?

        fun isRestrictedGroup(): Boolean

        fun isStartGroup(): Boolean
    }

    /**
     * Interface to push user activities to the controller.
     **/
    interface Delegate {

        /**
         * Implementations are expected to end in navigateBack with the current settings.
         */
        fun onBackButtonClicked()

        fun onIsRestrictedGroupChanged(isRestricted: Boolean)

        fun onIsStartGroupChanged(isStart: Boolean)
    }

    /**
     * Null when the screen was opened without parameters; the controller then uses its defaults.
     */
    val parameters: GroupAdminSettingsParameters?

    var dataSource: DataSource

    var delegate: Delegate

    /**
     * Return to the previous navigation item.
     **/
    fun navigateBack(settings: GroupAdminSettings)
}
