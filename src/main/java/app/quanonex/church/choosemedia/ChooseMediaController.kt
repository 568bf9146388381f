/*
 * Drives a media picker screen that loads device albums, hides GIFs or MP4s as the parameters ask,
 * narrows albums by user-chosen filters and keeps a selection of at most 25 items. In init the
 * controller registers as the view's data source and delegate, and on create it subscribes to the
 * album repository. Each repository result reruns album initialisation, which clears stale filters
 * and rebuilds filterResult. Taps either open camera or picker pages, toggle items in multi-select
 * mode, or open cropping in single mode. The flags and the selection survive recreation through
 * the saved bundle.
 */
package app.quanonex.church.choosemedia

import android.content.res.Resources
import android.net.Uri
import androidx.annotation.Keep
import app.quanonex.church.R
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.core.toggle
import app.quanonex.church.cropphoto.CropPhotoParameters
import app.quanonex.church.cropphoto.toCropImageItem
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.Album
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.MimeType
import app.quanonex.church.repository.AlbumRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class ChooseMediaController(
    private val view: ChooseMediaView,
    private val albumRepository: AlbumRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), ChooseMediaView.DataSource, ChooseMediaView.Delegate, AlbumRepository.Observer {

    @Keep
    companion object {
        /**
         * Caps the selection both when a single item is toggled on and when picker results are
         * merged in.
         */
        const val SELECT_MULTIPLE_MEDIA_LIMIT = 25
    }

    /**
     * State
     */

    private var isLoading = false

    /**
     * Parameters
     */

    private val externalStoragePermission = AndroidPermission.READ_EXTERNAL_STORAGE

    /**
     * May be null, so every field below falls back to a default.
     */
    private val parameters: ChooseMediaParameters? = view.parameters

    /**
     * Data
     */

    private var albums: List<Album> = emptyList()

    /**
     * Album filters chosen by the user and matched by name. An empty list means no filtering.
     */
    private var albumsToFilter: List<Album> = emptyList()

    private var canSelectMultiple = parameters?.canSelectMultiple ?: true

    private var excludeGIFs = parameters?.excludeGIFs ?: false

    private var excludeVideos = parameters?.excludeVideos ?: false

    /**
     * The albums to display. The first album also carries the action placeholders added by
     * albumWithExtraItems.
     */
    private var filterResult: List<Album> = emptyList()

    /**
     * Starts from the media passed in, so items chosen earlier show as selected.
     */
    private var selectedImagesOrVideos: List<LocalImageOrVideo> =
        parameters?.chooseMediaItems?.toLocalImagesOrVideos() ?: emptyList()

    /**
     * Constructor
     */

    init {
        // Set in init, so the view can query and report back before onViewCreate runs.
        view.dataSource = this
        view.delegate = this
    }

    override fun onViewCreate() {
        super.onViewCreate()

        // Setup.
        albumRepository.addObserver(this)

        // This only starts the request. initialiseAlbums below runs at once with whatever albums
        // the repository already holds.
        askExternalStoragePermissionIfNeeded()

        initialiseAlbums()
    }

    override fun onViewDestroy() {
        super.onViewDestroy()

        // Pairs with addObserver in onViewCreate, so a destroyed view gets no more album
        // callbacks.
        albumRepository.removeObserver(this)
    }

    override fun onViewResume() {
        super.onViewResume()

        // Reloads on every resume, which picks up media added while away. Nothing happens without
        // permission.
        loadAlbumsIfAllowed()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        savedState.apply {
            // When a key is missing, the defaults match the field initialisers above.
            canSelectMultiple = getBoolean("canSelectMultiple") ?: true
            excludeGIFs = getBoolean("excludeGIFs") ?: false
            excludeVideos = getBoolean("excludeVideos") ?: false
            selectedImagesOrVideos = getListOfObjectsFromJSONString<ChooseMediaItem>("selectedImagesOrVideos")
                ?.toLocalImagesOrVideos() ?: emptyList()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        state.apply {
            putBoolean("canSelectMultiple", canSelectMultiple)
            putBoolean("excludeGIFs", excludeGIFs)
            putBoolean("excludeVideos", excludeVideos)
            // The selection is stored as ChooseMediaItem JSON, and onViewRestore converts it back
            // to local images or videos.
            putListOfObjectsAsJSONString("selectedImagesOrVideos", selectedImagesOrVideos.toChooseMediaItems())
        }
    }

    /**
     * Private functions
     */

    private fun albumWithExtraItems(album: Album): Album {
        // Placeholder entries with an empty Uri and -1 stand in for actions.
        // localImageOrVideoSelected tells them apart with isTakePicture, isSelectPicture and
        // isSelectVideo.
        val takePhotoItem = LocalImage(
            album.name,
            "TAKE_PICTURE",
            MimeType.JPEG,
            Uri.parse(""),
            -1
        )
        val selectPictureItem = LocalImage(
            album.name,
            "SELECT_PICTURE",
            MimeType.JPEG,
            Uri.parse(""),
            -1
        )
        val selectVideoItem = LocalImage(
            album.name,
            "SELECT_VIDEO",
            MimeType.JPEG,
            Uri.parse(""),
            -1
        )

        // With excludeVideos set there are two actions, otherwise three.
        val extraItems = if (excludeVideos) {
            listOf(takePhotoItem, selectPictureItem)
        } else {
            listOf(takePhotoItem, selectPictureItem, selectVideoItem)
        }

        // The actions go after the album's own media.
        val albumWithExtraItems = Album(
            album.name,
            album.localImagesOrVideos + extraItems
        )

        return albumWithExtraItems
    }

    /**
     * Returns early when permission is already held. If the user denies it, the view shows an
     * information message and no albums load.
     */
    private fun askExternalStoragePermissionIfNeeded() = launchWithSupervisorScope {
        if (view.hasPermission(externalStoragePermission)) {
            return@launchWithSupervisorScope
        }

        val hasPermission = view.askPermission(externalStoragePermission)

        if (hasPermission) {
            loadAlbumsIfAllowed()
        } else {
            view.notifyInformationMessage(
                InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED
            )
        }
    }

    private fun filterAlbums() = launchWithSupervisorScope(context = Dispatchers.Default) {
        // Filter albums by the names of the selected filter albums.
        val filter = albumsToFilter.map {
            it.name
        }

        // Example: albums [A, B] with filter [B] show only [B]. An empty filter shows both.
        val albumsToShow = if (albumsToFilter.isNotEmpty()) {
            albums.filter {
                filter.contains(it.name)
            }
        } else {
            albums
        }

        var albumsWithExtraItems = albumsToShow

        // When nothing matches, or no albums exist, an empty camera-named album is added so the
        // action placeholders still appear.
        if (albumsWithExtraItems.isEmpty()) {
            albumsWithExtraItems = albumsWithExtraItems + Album(resources.getString(R.string.camera), emptyList())
        }

        // Only the first shown album gets the actions.
        val firstAlbum = albumsWithExtraItems.first()
        val albumWithExtraItems = albumWithExtraItems(firstAlbum)

        // Only after filterResult is assigned is the view told to redraw.
        filterResult = albumsWithExtraItems.replaceElement(0, albumWithExtraItems)
        view.notifyDataChanged()
    }

    /**
     * Reads the repository's current albums rather than a callback argument, so success, failure
     * and first load all take this one path.
     */
    private fun initialiseAlbums() = launchWithSupervisorScope(context = Dispatchers.Default) {
        val albumsFromRepository = albumRepository.albums

        // Albums left empty after exclusion are dropped. Example: an album holding only GIFs
        // disappears when excludeGIFs is set.
        val albumsWithItemsExcluded = albumsFromRepository.map { album ->
            Album(album.name, album.localImagesOrVideos.excludeFilesIfNeeded())
        }.filter { album ->
            album.localImagesOrVideos.isNotEmpty()
        }

        albums = albumsWithItemsExcluded

        // Must run before filterAlbums. Otherwise a filter naming a vanished album could match
        // nothing.
        resetFilterIfNeeded()
        filterAlbums()
        setLoading(false)
    }

    /**
     * GIFs are kept unless excludeGIFs is set, and MP4s unless excludeVideos is set. Every other
     * MIME type is kept.
     */
    fun List<LocalImageOrVideo>.excludeFilesIfNeeded(): List<LocalImageOrVideo> = filter { localImageOrVideo ->
        return@filter when (localImageOrVideo.mimeType) {
            MimeType.GIF -> !excludeGIFs
            MimeType.MP4 -> !excludeVideos
            else -> true
        }
    }

    private fun loadAlbumsIfAllowed() = launchWithSupervisorScope(context = Dispatchers.Default) {
        if (!view.hasPermission(externalStoragePermission)) {
            return@launchWithSupervisorScope
        }

        // Shows loading only when the repository holds no albums yet, so a reload on resume keeps
        // the current list on screen.
        setLoading(albumRepository.albums.isEmpty())

        try {
            // On success or failure, the observer callbacks below call initialiseAlbums. The catch
            // here only clears loading.
            albumRepository.loadAlbums()
        } catch (exception: Exception) {
            exception.printStackTrace()
            setLoading(false)
        }
    }

    private fun localImageOrVideoSelected(localImageOrVideo: LocalImageOrVideo) {
        // The action placeholders are checked first, so in multi-select mode tapping one navigates
        // rather than toggling. In single mode, tapping a non-image item does nothing.
        when {
            localImageOrVideo is LocalImage && localImageOrVideo.isTakePicture() -> {
                view.navigateToTakePicturePageIfPossible()
            }

            localImageOrVideo is LocalImage && localImageOrVideo.isSelectPicture() -> {
                view.navigateToSelectPicturePageIfPossible(canSelectMultiple = canSelectMultiple)
            }

            localImageOrVideo is LocalImage && localImageOrVideo.isSelectVideo() -> {
                view.navigateToSelectVideoPageIfPossible(canSelectMultiple = canSelectMultiple)
            }

            canSelectMultiple -> {
                // Matches by Uri and toggles the stored instance, so deselection works even when
                // the tapped object is a different instance.
                val alreadySelectedImageOrVideo = selectedImagesOrVideos.firstOrNull { selectedImageOrVideo ->
                    return@firstOrNull selectedImageOrVideo.uri == localImageOrVideo.uri
                }
                val selectedImagesOrVideosPlusOne = selectedImagesOrVideos.count() + 1

                // The limit blocks only additions. Example: with 25 selected, tapping a selected
                // item removes it, while tapping a new one gives 26 > 25 and shows an error.
                if (alreadySelectedImageOrVideo == null && selectedImagesOrVideosPlusOne > SELECT_MULTIPLE_MEDIA_LIMIT) {
                    view.notifyErrorOccurred(ErrorMessageType.SELECT_MULTIPLE_MEDIA_LIMIT_EXCEEDED)
                    return
                }

                selectedImagesOrVideos = selectedImagesOrVideos.toggle(alreadySelectedImageOrVideo ?: localImageOrVideo)
                view.notifyDataChanged()
            }

            localImageOrVideo is LocalImage -> {
                navigateToCropPhotoPage(localImageOrVideo)
            }
        }
    }

    private fun navigateBackWithSelectedMedia() {
        view.navigateBack(selectedImagesOrVideos)
    }

    private fun navigateToCropPhotoPage(image: LocalImage) {
        val parameters = CropPhotoParameters(image.toCropImageItem())

        view.navigateToCropPhotoPage(parameters)
    }

    private fun photoTaken(image: LocalImage) {
        // In multi-select mode the new photo replaces the whole selection and the screen returns
        // at once.
        if (canSelectMultiple) {
            selectedImagesOrVideos = listOf(image)
            view.notifyDataChanged()
            navigateBackWithSelectedMedia()
            return
        }

        navigateToCropPhotoPage(image)
    }

    /**
     * If any filter name is missing from the fresh album names, the whole filter is cleared.
     * Example: filter [Camera, Old] without "Old" shows all albums again.
     */
    private fun resetFilterIfNeeded() {
        val newAlbumNames = albums.map { album ->
            album.name
        }

        val albumsToFilterNames = albumsToFilter.map { album ->
            album.name
        }

        val hasRepositoryChanged = albumsToFilterNames.any { albumToFilterName ->
            return@any newAlbumNames.contains(albumToFilterName).not()
        }

        if (hasRepositoryChanged) {
            albumsToFilter = emptyList()
        }
    }

    /**
     * Every change of the flag triggers a redraw.
     */
    private fun setLoading(value: Boolean) {
        isLoading = value
        view.notifyDataChanged()
    }

    /**
     * Repository
     */

    override fun onLoadingAlbumsFailed(exception: Exception) {
        // Failure also reinitialises, showing whatever albums the repository still holds.
        initialiseAlbums()
    }

    override fun onLoadingAlbumsSucceeded(albums: List<Album>) {
        initialiseAlbums()
    }

    /**
     * DataSource
     */

    override fun albums(): List<Album> {
        return albums
    }

    override fun canSelectMultiple(): Boolean {
        return canSelectMultiple
    }

    override fun filterResult(): List<Album> {
        return filterResult
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun selectedImagesOrVideos(): List<LocalImageOrVideo> {
        return selectedImagesOrVideos
    }

    /**
     * Delegate
     */

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onFilterChanged(album: Album) {
        // Toggles the album in or out of the filter and rebuilds filterResult straight away.
        albumsToFilter = albumsToFilter.toggle(album)
        filterAlbums()
    }

    override fun onFinishButtonClicked() {
        navigateBackWithSelectedMedia()
    }

    override fun onLocalImageOrVideoSelected(localImageOrVideo: LocalImageOrVideo) {
        localImageOrVideoSelected(localImageOrVideo)
    }

    override fun onPictureCropped(localImage: LocalImage, croppedImageUri: Uri) {
        // The crop result goes straight back without touching the selection.
        view.navigateBack(localImage, croppedImageUri)
    }

    override fun onPictureTaken(localImage: LocalImage) {
        photoTaken(localImage)
    }

    override fun onPicturesSelected(localImages: List<LocalImage>) {
        if (canSelectMultiple) {
            // New picks come first and existing ones after. The set keeps only the first item per
            // Uri, because add returns false for duplicates.
            val newSelectedImagesOrVideos = localImages + selectedImagesOrVideos
            val urls = mutableSetOf<Uri>()
            val filteredImagesOrVideos = newSelectedImagesOrVideos.filter { image ->
                urls.add(image.uri)
            }
            // Example: 20 selected plus 8 picked, 3 of them already selected, gives 25 unique and
            // is accepted. Six new picks would give 26 and leave the selection unchanged.
            if (filteredImagesOrVideos.count() > SELECT_MULTIPLE_MEDIA_LIMIT) {
                view.notifyErrorOccurred(ErrorMessageType.SELECT_MULTIPLE_MEDIA_LIMIT_EXCEEDED)
                return
            }
            selectedImagesOrVideos = ArrayList(filteredImagesOrVideos)
            view.notifyDataChanged()
            navigateBackWithSelectedMedia()

            return
        }

        // Single mode crops only the first image. An empty list does nothing.
        val image = localImages.firstOrNull() ?: return
        navigateToCropPhotoPage(image)
    }

    override fun onVideosSelected(localVideos: List<LocalVideo>) {
        // Merges in the same way as onPicturesSelected, but without checking canSelectMultiple.
        val newSelectedImagesOrVideos = localVideos + selectedImagesOrVideos
        val urls = mutableSetOf<Uri>()
        val filteredImagesOrVideos = newSelectedImagesOrVideos.filter { video ->
            urls.add(video.uri)
        }
        if (filteredImagesOrVideos.count() > SELECT_MULTIPLE_MEDIA_LIMIT) {
            view.notifyErrorOccurred(ErrorMessageType.SELECT_MULTIPLE_MEDIA_LIMIT_EXCEEDED)
            return
        }
        selectedImagesOrVideos = ArrayList(filteredImagesOrVideos)
        view.notifyDataChanged()
        navigateBackWithSelectedMedia()
    }

}
