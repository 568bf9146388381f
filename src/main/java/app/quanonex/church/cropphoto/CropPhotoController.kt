/*
 * Holds the image being cropped, taking it from the view's launch parameters and handing it back
 * with the cropped Uri when Done is pressed. The constructor registers this controller as the
 * view's data source and delegate, so the view reads the image through localImage() and reports
 * its button presses here. The image survives view save and restore under the "localImage" key.
 */
package app.quanonex.church.cropphoto

import android.net.Uri
import android.os.BaseBundle
import android.os.Bundle
import android.os.Parcelable
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.LocalImage
import app.quanonex.church.repository.SessionRepository

class CropPhotoController(
    private val view: CropPhotoView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    CropPhotoView.DataSource,
    CropPhotoView.Delegate {

    private val parameters = view.parameters

    /**
     * Null when the view was opened without parameters.
     */
    private var localImage =
        parameters?.cropImageItem?.toLocalImage()

    /**
     * Runs during construction, so the view can call back into this controller as soon as it
     * exists.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle: BaseBundle = savedState.bundle
        var restored: LocalImage? = null
        if (bundle.containsKey("localImage")) {
            // The image is saved as JSON
            val json = bundle.getString("localImage", null)
            if (json != null) {
                try {
                    restored = getMoshi().adapter(LocalImage::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Rethrown so a malformed saved image fails the restore instead of being
                    // silently dropped.
                    throw e
                }
            }
        }
        // Null when no image was saved or the JSON parsed to null, so restoring without an image
        // keeps no image.
        localImage = restored
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        // Copied to a local val so the null and type checks below apply to a value that cannot
        // change between them.
        val localImage = this.localImage
        val bundle: Bundle = state.bundle
        // A null image removes any earlier entry. A Parcelable image is stored as is, and any
        // other image is stored as a Moshi JSON string.
        when {
            localImage == null -> bundle.remove("localImage")
            (localImage as Any) is Parcelable -> bundle.putParcelable("localImage", localImage as Parcelable)
            else -> bundle.putString("localImage", getMoshi().adapter(LocalImage::class.java).toJson(localImage))
        }
    }

    //region CropPhotoView.DataSource
    override fun localImage() = localImage
    //endregion

    //region CropPhotoView.Delegate
    override fun onBackButtonClicked() {
        // false and no image tell the caller the crop was cancelled.
        view.navigateBack(false)
    }

    override fun onDoneButtonClicked(croppedImageUri: Uri) {
        // Returns the original image together with the Uri of the cropped result.
        view.navigateBack(true, image = localImage, uri = croppedImageUri)
    }
    //endregion
}
