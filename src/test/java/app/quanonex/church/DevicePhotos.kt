package app.quanonex.church

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.choosemedia.ChooseMediaViewImpl
import app.quanonex.church.choosemedia.LocalImageOrVideoViewHolder
import app.quanonex.church.cropphoto.CropPhotoViewImpl
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The device's photo library: one 160 x 100 PNG picture in a "Camera" album (Android's media provider stand-in). */
class DevicePhotos : ContentProvider() {
    // Written whole once, before it is served, so no reader (thumbnail, crop page) opens it half-written.
    override fun onCreate() = true.also {
        // onCreate and openFile build the same cache path, so the file served is the one written
        // here.
        val file = File(context!!.cacheDir, "choir.png")
        // Written only when absent, so a provider set up again in the same run keeps the existing
        // picture; ImageIO is the JVM's own, which Robolectric runs on.
        if (!file.exists()) javax.imageio.ImageIO.write(java.awt.image.BufferedImage(160, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
    }
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // With no projection the cursor carries only the _ID column.
        val columns = projection ?: arrayOf(MediaStore.Files.FileColumns._ID)
        return MatrixCursor(columns).apply {
            // Every query, whatever its uri or selection, gets this one row; a column not listed
            // below reads 0.
            addRow(columns.map { c ->
                when (c) {
                    MediaStore.Files.FileColumns._ID -> 7L
                    MediaStore.MediaColumns.DISPLAY_NAME -> "choir.png"
                    MediaStore.MediaColumns.MIME_TYPE -> "image/png"
                    MediaStore.Files.FileColumns.DATE_ADDED -> 1_700_000_000L
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> "Camera"
                    // Width and height match the 160 x 100 picture written in onCreate.
                    MediaStore.Files.FileColumns.WIDTH -> 160
                    MediaStore.Files.FileColumns.HEIGHT -> 100
                    else -> 0
                }
            }.toTypedArray())
        }
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Any uri and any mode open the same file read-only.
        return ParcelFileDescriptor.open(File(context!!.cacheDir, "choir.png"), ParcelFileDescriptor.MODE_READ_ONLY)
    }
    override fun getType(uri: Uri) = "image/png"
    /**
     * Nothing can be added, removed or changed, so the library always holds exactly one picture.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/**
 * As a user does: [button] on [page] opens the chooser, the device's photo ([DevicePhotos]) is
 * picked, cropped on the crop page once it shows, and the cropped picture goes back to [page].
 */
fun AppTest.chooseAndCropTheDevicePhoto(page: Activity, button: View) {
    // Registered under MediaStore.AUTHORITY, so the chooser's media queries reach DevicePhotos.
    Robolectric.setupContentProvider(DevicePhotos::class.java, MediaStore.AUTHORITY)
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
    val chooser = clickThrough(page, button)
    assertEquals(ChooseMediaViewImpl::class.java, chooser.javaClass)
    val grid = chooser.findViewById<RecyclerView>(R.id.gridRecyclerView)!!
    var photo: View? = null
    waitUntil {
        photo = (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { grid.getChildViewHolder(it) is LocalImageOrVideoViewHolder }
        photo != null
    }
    // The wait above returned only once photo was set, so the !! holds.
    val crop = clickThrough(chooser, photo!!)
    assertEquals(CropPhotoViewImpl::class.java, crop.javaClass)
    // The user waits until the photo is shown (decoded off the main thread) before tapping done.
    waitUntil { ReflectionHelpers.getField<Bitmap?>(crop.findViewById(R.id.cropImageView), "bitmap") != null }
    click(crop.findViewById(R.id.doneButton)!!)
    // Results go back innermost first: crop to chooser, then chooser to page.
    for ((from, to) in listOf(crop to chooser, chooser to page)) {
        // Waiting for finish makes the result code and intent final before they are read.
        waitUntil { from.isFinishing }
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        waitUntil { true }
    }
}
