/*
 * Runs the crop photo screen: it reads JSON crop parameters from the launching intent and shows
 * the data source's local image in a crop layout. Pressing done puts the screen into a cropping
 * state, which disables the button and shows a progress indicator. The layout then calls back with
 * a bitmap, which a coroutine writes to a uniquely named file and hands to the delegate as a file
 * URI. The delegate later calls navigateBack, which returns the original image and the cropped URI
 * to the caller and finishes the activity.
 */
package app.quanonex.church.cropphoto

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.datetime.now
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.crop.CropLayout
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewCropPhotoBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.compressFormat
import java.io.File

class CropPhotoViewImpl : DonkeyBaseActivity() ,
    CropPhotoView,
    CropLayout.Delegate
{

    // region Companion
    companion object {

        /**
         * Result extra key for the cropped file's Uri, set in navigateBack.
         */
        const val CROPPED_IMAGE_URI = "croppedImageUri"
        /**
         * Result extra key for the original image, stored as CropImageItem JSON.
         */
        const val ORIGINAL_IMAGE_ITEM = "originalImageItem"

    }
    // endregion

    // region Properties
    private var isCropping: Boolean = false
    // Set in onCreate, so any access before that throws.
    private lateinit var binding : ViewCropPhotoBinding
    // endregion

    // region View interface implementation
    // -- CropPhotoView api
    override val parameters: CropPhotoParameters? by lazy {
        // Computed once on first access; a missing intent, a missing extra or malformed JSON each
        // give null, and parse errors are only printed.
        val result: CropPhotoParameters?
        val intent = getIntent()
        if (intent != null) {
            val string = intent.extras?.getString("parameters")
            result =  string?.let {
                try {
                    moshi.adapter(CropPhotoParameters::class.java).fromJson(string)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                }
            }
            // The extra is removed after it is read, so the lazy value holds the only parsed copy.
            intent.removeExtra("parameters")
        } else {
            result = null
        }

        result
    }
    override lateinit var dataSource: CropPhotoView.DataSource
    override lateinit var delegate: CropPhotoView.Delegate

    private fun getLocalImage(): LocalImage? = dataSource.localImage()

    // Marks the screen busy before asking the layout to crop, so the button stays disabled while
    // the result is pending.
    private fun onDoneButtonClicked() {
        setCropping(true)
        binding.cropLayout.crop()
    }

    private fun setCropping(value:Boolean) {
        isCropping = value
        updateUI()
    }

    // -- Donkey view implementation
    override val snackBarAnchor: View
        get() = binding.doneButton

    @Suppress("unused")
    override fun navigateBack(modal: Boolean, image: LocalImage?, uri: Uri?) {
        // Unless both values are present no result is set, so the caller receives the platform's
        // default cancelled result.
        if (image != null && uri != null) {
            val intent = Intent()
            val item = image.toCropImageItem()
            intent.putExtra(ORIGINAL_IMAGE_ITEM, moshi.adapter(CropImageItem::class.java).toJson(item))
            intent.putExtra(CROPPED_IMAGE_URI, uri)
            setResult(RESULT_OK, intent)
        }
        this.finish(if (modal) ModalPopActivityTransition else PopActivityTransition)
    }

    override fun onBackButtonClicked() {
        this.delegate.onBackButtonClicked()
    }

    // -- Delegate
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.delegate.onBackButtonClicked() }
        }
        // Still defers to the superclass, whose return value decides whether the event counts as
        // handled.
        return super.onOptionsItemSelected(item)
    }
    // endregion

    // region Lifecycle
    override fun onCreate() {
        super.onCreate()
        binding = ViewCropPhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_arrow_back, getString(R.string.crop_photo_title), color(R.color.white))
        binding.toolbar.setTitleTextColor(color(R.color.white))

        binding.cropLayout.setDelegate(this)
        binding.cropLayout.setUri(getLocalImage()?.uri, getLocalImage()?.compressFormat)

        binding.doneButton.setOnClickListener { onDoneButtonClicked() }

        // Sets the initial state without animation: isCropping is false, so the button is enabled
        // and the indicator is hidden.
        updateUI(false)
    }
    // endregion

    // region Update ui
    override fun updateUI(animate: Boolean) {
        // Starts the transition before the changes so that the next layout pass animates them.
        if (animate) this.beginDelayedTransition(ParallelAutoTransition())
        binding.doneButton.isEnabled = !isCropping
        val progress = binding.activityIndicator
        progress.visibility = if (isCropping) (View.VISIBLE) else (View.GONE)
    }
    // endregion

    // region Handling events from the crop layout
    override fun onCroppingSucceeded(croppedBitmap: Bitmap) {
        // With no local image the bitmap is dropped and nothing is saved.
        val localImage = getLocalImage() ?: return
        this.launchWithSupervisorScope {
            // For example, millis 1000 and image name photo.jpg give cropped_1000_photo.jpg, which
            // keeps repeated crops of one image apart.
            val name = "cropped_${now.millis}_${localImage.name}"
            val file: File = photoToFile(localImage, croppedBitmap, name)
            val uri = Uri.fromFile(file)
            delegate.onDoneButtonClicked(uri)
        }
    }

    override fun onCroppingFailed(exception: Exception) {
        // Leaves the busy state first, so the user can try again once the error is shown.
        setCropping(false)
        notifyErrorOccurred(null, exception)
    }
    // endregion
}
