/*
 * Defines the contract of the choose-media screen: the view exposes navigation, reads its state
 * from a DataSource and reports user events to a Delegate, both assigned through mutable
 * properties before use. The screen leaves in one of three ways: with nothing, with a taken
 * picture and its cropped Uri, or with a list of chosen items. The companion constants mark
 * placeholder LocalImage rows that stand for actions rather than real media.
 */
package app.quanonex.church.choosemedia

import android.net.Uri
import androidx.annotation.Keep
import app.quanonex.church.cropphoto.CropPhotoParameters
import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Album
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo

interface ChooseMediaView : DonkeyView {

    /* Parameters */

    val parameters: ChooseMediaParameters

    /* Navigation */

    fun navigateToTakePicturePageIfPossible()
    /**
     * The flag lets the system picker return several items at once.
     */
    fun navigateToSelectPicturePageIfPossible(canSelectMultiple: Boolean)
    /**
     * The IfPossible suffix means a call may end up not navigating at all.
     */
    fun navigateToSelectVideoPageIfPossible(canSelectMultiple: Boolean)
    fun navigateToCropPhotoPage(cropPhotoParameters: CropPhotoParameters)

    fun navigateBack()
    /**
     * Exit after a taken picture has been cropped; both the original image and the cropped Uri are
     * returned.
     */
    fun navigateBack(pictureTaken: LocalImage, croppedImageUri: Uri)
    /**
     * Exit carrying the user's selection of images and videos.
     */
    fun navigateBack(values: List<LocalImageOrVideo>)

    interface DataSource {

        /* Data */

        fun selectedImagesOrVideos(): List<LocalImageOrVideo>
        fun albums(): List<Album>
        fun filterResult(): List<Album>
        fun isLoading(): Boolean
        // The same flag also picks the singular or plural label on the select-picture row.
        fun canSelectMultiple(): Boolean
    }

    interface Delegate {

        /* Event Handling */

        fun onBackButtonClicked()
        fun onFinishButtonClicked()

        fun onLocalImageOrVideoSelected(localImageOrVideo: LocalImageOrVideo)
        fun onFilterChanged(filterOption: Album)
        fun onPictureTaken(image: LocalImage)
        fun onPicturesSelected(images: List<LocalImage>)
        fun onVideosSelected(videos: List<LocalVideo>)
        /**
         * The Uri points at the cropped output, separate from the original image.
         */
        fun onPictureCropped(image: LocalImage, croppedImage: Uri)
    }

    var dataSource: DataSource
    var delegate: Delegate

    @Keep
    companion object {

        /**
         * Compared against LocalImage.name by the helpers in ChooseMediaViewKt, so a real image
         * with one of these names would be treated as an action row.
         */
        const val TAKE_PICTURE_NAME = "TAKE_PICTURE"
        const val SELECT_PICTURE_NAME = "SELECT_PICTURE"
        const val SELECT_VIDEO_NAME = "SELECT_VIDEO"
    }
}
