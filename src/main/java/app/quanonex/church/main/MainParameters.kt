/*
 * Mutable startup settings for the main screen; the active tab defaults to MY_CHURCH, the other
 * fields to null.
 */
package app.quanonex.church.main

import app.quanonex.church.donkey.InformationMessageType

data class MainParameters(
    var informationMessageType: InformationMessageType? = null,
    var activeTab: MainView.Tab = MainView.Tab.MY_CHURCH,
    var postPlacedInGroupId: String? = null
)
