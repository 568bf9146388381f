/*
 * Registers an activity-result launcher on a ComponentActivity and turns a successful result
 * Intent into one or both optional callbacks. The result is checked for two independent extras: a
 * JSON list of chosen media items, converted and passed to the selection callback, and a single
 * JSON item plus a cropped-image Uri, passed to the crop callback. Malformed JSON is swallowed, so
 * a bad extra produces no callback rather than a crash.
 */
package app.quanonex.church.choosemedia

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.quanonex.church.common.extension.android.getParcelableFromExtras
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import com.squareup.moshi.Types

fun ComponentActivity.getChooseMediaLauncher(
    onLocalImageOrVideoSelected: ((List<LocalImageOrVideo>) -> Unit)?,
    onPictureCropped: ((LocalImage, Uri) -> Unit)?
): ActivityResultLauncher<Intent> {
    val contract = ActivityResultContracts.StartActivityForResult()
    // AndroidX requires this registration before the activity reaches STARTED, so the launcher
    // should be created during activity setup.
    return registerForActivityResult(contract) { result ->
        handleLauncherResult(onLocalImageOrVideoSelected, onPictureCropped, result)
    }
}

private fun handleLauncherResult(
    onLocalImageOrVideoSelected: ((List<LocalImageOrVideo>) -> Unit)?,
    onPictureCropped: ((LocalImage, Uri) -> Unit)?,
    result: ActivityResult
) {
    val data = result.data

    // Cancelled results or a missing Intent fire neither callback.
    if (result.resultCode == Activity.RESULT_OK && data != null) {
        /* Selected or taken picture/video */

        val chooseMediaItems = data
            .getStringExtra("chosenMediaItems")
            ?.let {
                try {
                    // Moshi needs the parameterized type to keep the element type; a raw List
                    // adapter would not produce ChooseMediaItem elements.
                    val type = Types.newParameterizedType(List::class.java, ChooseMediaItem::class.java)
                    moshi.adapter<List<ChooseMediaItem>>(type).fromJson(it)
                } catch (e: Exception) {
                    null
                }
            }

        // fromJson can also return null, e.g. for the literal JSON null.
        if (chooseMediaItems != null) {
            // Both this and the crop callback can fire for the same result if both extras are
            // present.
            onLocalImageOrVideoSelected?.invoke(chooseMediaItems.toLocalImagesOrVideos())
        }

        /* A picture was taken through ChooseMediaActivity and then cropped. */

        val image = data
            .getStringExtra("chosenImageItem")
            ?.let {
                try {
                    moshi.adapter(ChooseMediaItem::class.java).fromJson(it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            ?.toLocalImageOrVideo()

        val croppedImageUri = data
            .getParcelableFromExtras("croppedImageUri", Uri::class.java)

        // A video item or a missing Uri drops the crop result silently.
        if (image is LocalImage && croppedImageUri != null) {
            onPictureCropped?.invoke(image, croppedImageUri)
        }
    }
}
