/*
 * Identifies action placeholder rows by comparing a LocalImage name, exactly and case-sensitively,
 * with the ChooseMediaView constants.
 */
package app.quanonex.church.choosemedia

import app.quanonex.church.model.LocalImage

fun LocalImage.isTakePicture(): Boolean {

    return name == ChooseMediaView.TAKE_PICTURE_NAME
}

fun LocalImage.isSelectPicture(): Boolean {

    return name == ChooseMediaView.SELECT_PICTURE_NAME
}

fun LocalImage.isSelectVideo(): Boolean {

    return name == ChooseMediaView.SELECT_VIDEO_NAME
}
