/*
 * Activity that shows albums in a sectioned grid and passes every click, menu action and activity
 * result on to its delegate, which answers through updateUI and the navigate methods. updateUI
 * reads the loading flag, album list, selection and filtered albums from dataSource. It copies the
 * filtered albums into shownAlbums, which every grid callback indexes by section and row. Camera,
 * gallery and crop pages open through launchers registered when the activity is built, and their
 * results reach the delegate as LocalImage values. The navigateBack overloads set the result and
 * close with the modal pop transition.
 */
package app.quanonex.church.choosemedia

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.ChoosePictureIntent
import app.quanonex.church.common.extension.android.ChooseVideoIntent
import app.quanonex.church.common.extension.android.getMaxNumberOfColumns
import app.quanonex.church.common.extension.android.getParcelableFromExtras
import app.quanonex.church.common.extension.android.overridePendingTransition
import app.quanonex.church.common.extension.android.putParameters
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.graphics.getBitmapSize
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView
import app.quanonex.church.common.ui.recyclerview.IndexPath
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.cropphoto.CropImageItem
import app.quanonex.church.cropphoto.CropPhotoParameters
import app.quanonex.church.cropphoto.CropPhotoViewImpl
import app.quanonex.church.cropphoto.toLocalImage
import app.quanonex.church.databinding.ViewChooseMediaBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.Album
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.MimeType
import app.quanonex.church.repository.AlbumRepository
import com.google.android.material.chip.Chip
import com.squareup.moshi.Types
import java.io.File

/**
 * Grid of the device's albums (filterable by album chips) plus the take-picture, select-pictures
 * and select-videos actions. The result goes back to the caller as JSON extras read by
 * getChooseMediaLauncher: "chosenMediaItems", or "chosenImageItem" with "croppedImageUri".
 */
class ChooseMediaViewImpl : DonkeyBaseActivity(), ChooseMediaView, EasyRecyclerView.DataSource,
    EasyRecyclerView.Delegate {

    /**
     * Both must be assigned before onCreate runs; updateUI reads dataSource at once, and an unset
     * lateinit throws UninitializedPropertyAccessException.
     */
    override lateinit var dataSource: ChooseMediaView.DataSource
    override lateinit var delegate: ChooseMediaView.Delegate

    private lateinit var binding: ViewChooseMediaBinding
    /**
     * Stays null until onCreateOptionsMenu, so earlier updateFinishMenuItem calls do nothing.
     */
    private var finishMenuItem: MenuItem? = null
    /**
     * Snapshot of dataSource.filterResult() taken in updateUI. The grid reads only this, so data
     * source changes appear after the next updateUI.
     */
    private var shownAlbums = emptyList<Album>()
    /**
     * Names the chips were last built from, compared in updateFilterChips to skip rebuilding.
     */
    private var chipAlbumNames = emptyList<String>()
    /**
     * Set before the camera is launched and read back in takePictureLauncher's callback.
     */
    private var cameraFile: File? = null

    /**
     * A missing extra, a parse exception or a null parse result all fall back to a default
     * ChooseMediaParameters().
     */
    override val parameters: ChooseMediaParameters by lazy {
        intent?.extras?.getString("parameters")?.let {
            try {
                moshi.adapter(ChooseMediaParameters::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: ChooseMediaParameters()
    }

    /**
     * Launchers are field initialisers, so they are registered before onCreate, as the Activity
     * Result API requires. The callback goes on only when the camera reported success and the file
     * exists and is not empty.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        val file = cameraFile?.takeIf { taken && it.exists() && it.length() > 0 } ?: return@registerForActivityResult
        // Plain file uri of the cache file, not the FileProvider uri handed to the camera.
        val uri = Uri.fromFile(file)
        val size = getBitmapSize(this, uri)
        delegate.onPictureTaken(
            LocalImage(getString(R.string.camera), file.name, MimeType.JPEG, uri,
                System.currentTimeMillis(), size.width, size.height)
        )
    }

    /**
     * A cancelled picker, or a result that AlbumRepository turns into no images, reaches no
     * delegate.
     */
    private val selectPicturesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        val images = AlbumRepository.toLocalImages(this, result.data)
        if (images.isNotEmpty()) delegate.onPicturesSelected(images)
    }

    /**
     * Same rule for videos: a result that is not OK or an empty list is dropped.
     */
    private val selectVideosLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        val videos = AlbumRepository.toLocalVideos(this, result.data)
        if (videos.isNotEmpty()) delegate.onVideosSelected(videos)
    }

    private val cropPhotoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data ?: return@registerForActivityResult
        // A result without data, or one that is not OK, ends here silently.
        if (result.resultCode != RESULT_OK) return@registerForActivityResult
        // The crop page sends the original item back as CropImageItem JSON, converted with
        // toLocalImage. A missing extra, a null parse or a missing cropped uri ends the callback
        // without telling the delegate.
        val image = data.getStringExtra(CropPhotoViewImpl.ORIGINAL_IMAGE_ITEM)?.let {
            moshi.adapter(CropImageItem::class.java).fromJson(it)
        }?.toLocalImage() ?: return@registerForActivityResult
        val croppedImageUri = data.getParcelableFromExtras(CropPhotoViewImpl.CROPPED_IMAGE_URI, Uri::class.java)
            ?: return@registerForActivityResult
        delegate.onPictureCropped(image, croppedImageUri)
    }

    // Lifecycle

    override fun onCreate() {
        super.onCreate()
        binding = ViewChooseMediaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_close, getString(R.string.choose_media_title))

        binding.gridRecyclerView.numberOfColumns = getMaxNumberOfColumns()
        binding.gridRecyclerView.dataSource = this
        binding.gridRecyclerView.delegate = this
        // First fill, without animation; this is why dataSource must already be set.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_choose_media, menu)
        // updateUI calls made before this point found no item, so the item is synced here at once.
        finishMenuItem = menu.findItem(R.id.finishMenuItem)
        updateFinishMenuItem()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // home is the toolbar's navigation button.
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.finishMenuItem -> delegate.onFinishButtonClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the handled ids as consumed.
        return true
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    // UI

    override fun updateUI(animated: Boolean) {
        binding.activityIndicator.visibility = if (dataSource.isLoading()) View.VISIBLE else View.GONE
        updateFilterChips()
        updateFinishMenuItem()
        // Chips and menu are updated first. notifyDataSetChanged then redraws every row from the
        // new snapshot.
        shownAlbums = dataSource.filterResult()
        binding.gridRecyclerView.notifyDataSetChanged()
    }

    /**
     * One checkable chip per album; they are rebuilt only when the album names change, so the
     * chips keep the filter the user toggled.
     */
    private fun updateFilterChips() {
        val albums = dataSource.albums()
        val names = albums.map { it.name }
        // Chips and their scroll row show only for two or more albums.
        binding.horizontalScrollView.visibility = if (albums.size > 1) View.VISIBLE else View.GONE
        binding.filterChipGroup.visibility = binding.horizontalScrollView.visibility
        if (names == chipAlbumNames) return
        chipAlbumNames = names
        binding.filterChipGroup.removeAllViews()
        albums.forEach { album ->
            binding.filterChipGroup.addView(Chip(this).apply {
                text = album.name
                isCheckable = true
                // A click only reports the album. The filtered list comes back through
                // dataSource.filterResult() on the next updateUI.
                setOnClickListener { delegate.onFilterChanged(album) }
            })
        }
    }

    private fun updateFinishMenuItem() {
        // Finish is visible only in multi-select mode, and enabled once at least one item is
        // selected.
        finishMenuItem?.isVisible = dataSource.canSelectMultiple()
        finishMenuItem?.isEnabled = dataSource.selectedImagesOrVideos().isNotEmpty()
    }

    // Grid

    override fun numberOfSections(recyclerView: EasyRecyclerView): Int = shownAlbums.size

    /**
     * A section out of range gives 0 rows instead of throwing.
     */
    override fun numberOfRowsInSection(recyclerView: EasyRecyclerView, section: Int): Int =
        shownAlbums.getOrNull(section)?.localImagesOrVideos?.size ?: 0

    /**
     * A single shown album gets no header title.
     */
    override fun titleForHeaderInSection(recyclerView: EasyRecyclerView, section: Int): String? =
        if (shownAlbums.size > 1) shownAlbums.getOrNull(section)?.name else null

    private fun itemAt(indexPath: IndexPath): LocalImageOrVideo? =
        shownAlbums.getOrNull(indexPath.section)?.localImagesOrVideos?.getOrNull(indexPath.row)

    /**
     * Action entries are LocalImage values recognised by isTakePicture, isSelectPicture or
     * isSelectVideo, and they get the action row layout.
     */
    private fun LocalImageOrVideo.isAction() =
        this is LocalImage && (isTakePicture() || isSelectPicture() || isSelectVideo())

    /**
     * Layout ids double as view types, so viewHolderForItemView maps them straight to a holder
     * class.
     */
    override fun viewTypeForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Int =
        if (itemAt(indexPath)?.isAction() == true) R.layout.row_select_or_take_media else R.layout.row_local_image_or_video

    override fun viewHolderForItemView(recyclerView: EasyRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        if (viewType == R.layout.row_select_or_take_media) SelectOrTakeMediaViewHolder(itemView) else LocalImageOrVideoViewHolder(itemView)

    override fun prepareViewHolderForDisplay(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath) {
        val item = itemAt(indexPath) ?: return
        val canSelectMultiple = dataSource.canSelectMultiple()
        // Check marks compare by uri, so a selected item matches even when it is a different
        // instance.
        when (viewHolder) {
            is SelectOrTakeMediaViewHolder -> if (item is LocalImage) viewHolder.updateWith(item, canSelectMultiple)
            is LocalImageOrVideoViewHolder -> viewHolder.updateWith(
                item,
                isCheckBoxVisible = canSelectMultiple,
                isChecked = dataSource.selectedImagesOrVideos().any { it.uri == item.uri },
            )
        }
    }

    override fun stableIdForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Long {
        val item = itemAt(indexPath) ?: return RecyclerView.NO_ID
        // Equal uri and name give the same id, so rows keep their identity when the snapshot is
        // rebuilt. The Int hash is widened to Long.
        return (item.uri.toString() + item.name).hashCode().toLong()
    }

    override fun onRowSelected(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath) {
        // Every row, action entries included, goes through this one delegate call.
        itemAt(indexPath)?.let { delegate.onLocalImageOrVideoSelected(it) }
    }

    // Navigation

    override fun navigateToTakePicturePageIfPossible() {
        launchWithSupervisorScope {
            // A denied camera permission shows the denied message and opens nothing.
            if (!requestPermission(AndroidPermission.CAMERA)) {
                notifyInformationMessage(InformationMessageType.ANDROID_CAMERA_PERMISSION_DENIED)
                return@launchWithSupervisorScope
            }
            try {
                // Each shot gets a new timestamped file under cache/camera; mkdirs does nothing
                // when the directory already exists.
                val directory = File(cacheDir, "camera").apply { mkdirs() }
                val file = File(directory, "IMG_${System.currentTimeMillis()}.jpg")
                cameraFile = file
                // The camera writes through a FileProvider content uri. getUriForFile throws
                // IllegalArgumentException for a file outside the provider's configured paths, and
                // the catch below reports it as an error.
                takePictureLauncher.launch(FileProvider.getUriForFile(this@ChooseMediaViewImpl, getString(R.string.file_provider_authority), file))
            } catch (e: ActivityNotFoundException) {
                showInformativeMessageIfPossible(getString(R.string.cannot_open_camera))
            } catch (e: IllegalArgumentException) {
                notifyErrorOccurred(null, e)
            }
        }
    }

    override fun navigateToSelectPicturePageIfPossible(canSelectMultiple: Boolean) {
        launchIfPossible { selectPicturesLauncher.launch(ChoosePictureIntent(canSelectMultiple)) }
    }

    override fun navigateToSelectVideoPageIfPossible(canSelectMultiple: Boolean) {
        launchIfPossible { selectVideosLauncher.launch(ChooseVideoIntent(canSelectMultiple)) }
    }

    /**
     * Only a missing picker app is caught, and it shows the cannot-open-gallery message.
     */
    private fun launchIfPossible(launch: () -> Unit) {
        try {
            launch()
        } catch (e: ActivityNotFoundException) {
            showInformativeMessageIfPossible(getString(R.string.cannot_open_gallery))
        }
    }

    override fun navigateToCropPhotoPage(cropPhotoParameters: CropPhotoParameters) {
        cropPhotoLauncher.launch(
            Intent(this, CropPhotoViewImpl::class.java)
                .putParameters(moshi.adapter(CropPhotoParameters::class.java).toJson(cropPhotoParameters))
        )
        // Applied right after launching, so the crop page opens with the modal push animation.
        overridePendingTransition(ModalPushActivityTransition)
    }

    override fun navigateBack() {
        // Cancelled result with no extras.
        setResult(RESULT_CANCELED)
        finish(ModalPopActivityTransition)
    }

    override fun navigateBack(pictureTaken: LocalImage, croppedImageUri: Uri) {
        val item = moshi.adapter(ChooseMediaItem::class.java).toJson(pictureTaken.toChooseMediaItem())
        setResult(RESULT_OK, Intent().putExtra("chosenImageItem", item).putExtra("croppedImageUri", croppedImageUri))
        finish(ModalPopActivityTransition)
    }

    override fun navigateBack(values: List<LocalImageOrVideo>) {
        // Moshi needs the parameterized List<ChooseMediaItem> type, because List::class alone
        // carries no element type.
        val type = Types.newParameterizedType(List::class.java, ChooseMediaItem::class.java)
        val items = moshi.adapter<List<ChooseMediaItem>>(type).toJson(values.toChooseMediaItems())
        setResult(RESULT_OK, Intent().putExtra("chosenMediaItems", items))
        finish(ModalPopActivityTransition)
    }
}
