/*
 * Sets out the contract between the information screen and its controller. The view exposes
 * navigation, reads display data through DataSource, and reports clicks and share-sheet group
 * choices through Delegate.
 */
package app.quanonex.church.settings.information

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.InstalledAppInfo

/**
 * Information view.
 */
interface InformationView : DonkeyView {

    var dataSource: DataSource

    var delegate: Delegate

    // region Block: Interface functions

    /** Navigate to certain page(s) **/

    fun navigateBack()

    // endregion

    interface DataSource {

        /** Display data **/

        fun church(): Church

        fun donkeyUrl(): String

        // This can return a different list later in the screen's life, once a group load has
        // finished and the repository holds new groups.
        fun groups(): List<Group>

        fun appData(): InstalledAppInfo
    }

    interface Delegate {

        /** UI events **/

        fun onBackButtonClicked()

        fun onLearnMoreButtonClicked()

        fun onTellUsButtonClicked()

        fun onFacebookButtonClicked()

        fun onInstagramButtonClicked()

        fun onTwitterButtonClicked()

        fun onLinkedInButtonClicked()

        /** Share sheet logic **/

        fun onShareInGroupSelected(group: Group)
    }
}
