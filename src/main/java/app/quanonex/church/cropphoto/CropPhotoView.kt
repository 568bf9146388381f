/*
 * Declares the contract between the crop screen and its controller. The view supplies parameters
 * and navigation, and the controller fills in dataSource and delegate to provide the image and
 * handle the back and done buttons.
 */
package app.quanonex.church.cropphoto

import android.net.Uri
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.LocalImage

interface CropPhotoView : DonkeyView {
    val parameters: CropPhotoParameters?
    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack(success: Boolean, image: LocalImage? = null, uri: Uri? = null)

    interface DataSource {
        fun localImage(): LocalImage?
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onDoneButtonClicked(croppedImageUri: Uri)
    }
}
