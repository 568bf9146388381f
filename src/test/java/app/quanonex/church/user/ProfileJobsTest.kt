package app.quanonex.church.user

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
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.AppTest
import app.quanonex.church.R
import app.quanonex.church.choosemedia.ChooseMediaViewImpl
import app.quanonex.church.choosemedia.LocalImageOrVideoViewHolder
import app.quanonex.church.cropphoto.CropPhotoViewImpl
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.user.editprofile.EditProfileViewImpl
import app.quanonex.church.user.profile.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** Jobs F54-F57: the signed-in member's own profile, reached from Main's profile button. */
class ProfileJobsTest : AppTest() {

    private lateinit var anna: String

    private fun openProfile(): Activity {
        anna = server.createUser("anna@example.org", "secret1", "Anna", "Bakker")
        server.createGroup("Choir", anna, true)
        val main = signInPastThePushPrompt("anna@example.org", "secret1")
        return clickThrough(main, main.findViewById(R.id.profileButton)!!)
    }

    private fun findText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text && root.isShown -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { findText(root.getChildAt(it), text) }
        else -> null
    }

    private fun tapMenu(activity: Activity, id: Int) {
        fun toolbar(v: View): Toolbar? = v as? Toolbar ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { toolbar(g.getChildAt(it)) } }
        waitUntil { toolbar(activity.window.decorView)!!.menu.findItem(id)?.let { it.isVisible && it.isEnabled } == true }
        toolbar(activity.window.decorView)!!.menu.performIdentifierAction(id, 0)
        waitUntil { true }
    }

    /** Hands the result of [from], once it has finished, back to [to] as Android does. */
    private fun returnResult(from: Activity, to: Activity) {
        waitUntil { from.isFinishing }
        shadowOf(to).receiveResult(from.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        waitUntil { true }
    }

    @Test
    fun ownProfileShowsNameAndGroupsAndAGroupOpensItsPage() {
        val profile = openProfile()
        assertEquals(UserProfileActivity::class.java, profile.javaClass)
        waitUntil { visibleTexts(profile.window.decorView).containsAll(listOf("Anna Bakker", "Choir")) }
        var row = findText(profile.window.decorView, "Choir")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        assertEquals(GroupDetailViewImpl::class.java, clickThrough(profile, row).javaClass)
    }

    @Test
    fun editingTheProfileSavesItAndShowsIt() {
        val profile = openProfile()
        val edit = clickThrough(profile, profile.findViewById(R.id.editProfileButton)!!)
        assertEquals(EditProfileViewImpl::class.java, edit.javaClass)
        typeInto(edit.findViewById(R.id.editProfileFirstNameTextField)!!, "Annie")
        typeInto(edit.findViewById(R.id.editProfileAboutTextField)!!, "Sings alto")
        tapMenu(edit, R.id.finishMenuItem)
        returnResult(edit, profile)
        waitUntil { server.userOf(anna)!!["firstName"] == "Annie" && server.userOf(anna)!!["about"] == "Sings alto" }
        waitUntil { visibleTexts(profile.window.decorView).containsAll(listOf("Annie Bakker", "Sings alto")) }
    }

    /** The device's photo library: one picture in a "Camera" album (Android's media provider stand-in). */
    class DevicePhotos : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.Files.FileColumns._ID)
            return MatrixCursor(columns).apply {
                addRow(columns.map { c ->
                    when (c) {
                        MediaStore.Files.FileColumns._ID -> 7L
                        MediaStore.MediaColumns.DISPLAY_NAME -> "choir.png"
                        MediaStore.MediaColumns.MIME_TYPE -> "image/png"
                        MediaStore.Files.FileColumns.DATE_ADDED -> 1_700_000_000L
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME -> "Camera"
                        MediaStore.Files.FileColumns.WIDTH, MediaStore.Files.FileColumns.HEIGHT -> 64
                        else -> 0
                    }
                }.toTypedArray())
            }
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
            val file = File(context!!.cacheDir, "choir.png")
            if (!file.exists()) javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file)
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aPictureChosenFromTheDeviceAndCroppedBecomesTheProfilePicture() {
        Robolectric.setupContentProvider(DevicePhotos::class.java, MediaStore.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val profile = openProfile()
        val before = server.userOf(anna)!!["image"]
        val chooser = clickThrough(profile, profile.findViewById(R.id.changeProfilePictureButton)!!)
        assertEquals(ChooseMediaViewImpl::class.java, chooser.javaClass)
        val grid = chooser.findViewById<RecyclerView>(R.id.gridRecyclerView)!!
        var photo: View? = null
        waitUntil {
            photo = (0 until grid.childCount).map { grid.getChildAt(it) }.firstOrNull { grid.getChildViewHolder(it) is LocalImageOrVideoViewHolder }
            photo != null
        }
        val crop = clickThrough(chooser, photo!!)
        assertEquals(CropPhotoViewImpl::class.java, crop.javaClass)
        // The user waits until the photo is shown (decoded off the main thread) before tapping done.
        waitUntil { ReflectionHelpers.getField<Bitmap?>(crop.findViewById(R.id.cropImageView), "bitmap") != null }
        click(crop.findViewById(R.id.doneButton)!!)
        returnResult(crop, chooser)
        returnResult(chooser, profile)
        waitUntil { server.userOf(anna)!!["image"].let { it != null && it != before } }
        assertNotEquals(before, server.userOf(anna)!!["image"])
    }
}
