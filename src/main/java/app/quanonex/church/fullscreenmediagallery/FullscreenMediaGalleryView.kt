/*
 * Defines the contract between the gallery screen and its controller. The view exposes launch
 * parameters and back navigation, pulls what to display from a DataSource, and reports the back
 * click to a Delegate.
 */
package app.quanonex.church.fullscreenmediagallery

import app.quanonex.church.donkey.DonkeyView

interface FullscreenMediaGalleryView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    val parameters: FullScreenMediaGalleryParameters?

    fun navigateBack()

    // --------------------------------------------------------------------------------------------
    // ::: Data Source, Delegate
    // --------------------------------------------------------------------------------------------

    interface DataSource {

        fun viewModels(): List<MediaViewModel>

        fun selectedMediaItemIndex(): Int

        fun canDownload(): Boolean

    }

    interface Delegate {

        fun onBackButtonClicked()

    }

}
