/*
 * Carries the image item that the crop screen is opened with.
 */
package app.quanonex.church.cropphoto

data class CropPhotoParameters(
    val cropImageItem: CropImageItem,
)
