/*
 * Backs a screen that creates a new fundraiser or edits an existing one, acting as the view's data
 * source and as the delegate for both the view and the link preview handler. It keeps a draft made
 * of a description, a list of images or videos, at most one PDF and at most one web link preview.
 * The can* rules keep these attachments exclusive of each other. On finish it turns local media
 * into files through the view, checks the total size, then calls the giving repository to update
 * or create, and navigates back with the fundraiser id. The name and the loaded fundraiser survive
 * view recreation through onViewSave and onViewRestore.
 */
package app.quanonex.church.fundraiser.createoredit

import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.choosemedia.toChooseMediaItems
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.CacheType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.donkey.FileTooLargeException
import app.quanonex.church.donkey.FilesTooLargeException
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.linkpreview.LinkPreviewHandler
import app.quanonex.church.linkpreview.LinkPreviewRepository
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Media
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.UploadInfo
import app.quanonex.church.model.Video
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.model.toLinkPreview
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class CreateOrEditFundraiserController(
    private val view: CreateOrEditFundraiserView,
    private val givingRepository: GivingRepository,
    linkPreviewRepository: LinkPreviewRepository,
    sessionRepository: SessionRepository
) :
    DonkeyController(view, sessionRepository),
    CreateOrEditFundraiserView.DataSource,
    CreateOrEditFundraiserView.Delegate,
    LinkPreviewHandler.Delegate {
//region properties

    private companion object {
        // Maximum size of a selected PDF in bytes
        const val MAX_SIZE = 10_000_000L
    }

    /**
     * Parameters may be null; the name and the fundraiser being edited are read from them in init.
     */
    private val parameters = view.parameters

    /**
     * Every change triggers a view refresh, so the loading state is shown as soon as it flips.
     */
    private var isLoading = false
        set(value) {
            field = value
            uploadInfo = uploadInfo()
            view.notifyDataChanged()
        }
    /**
     * Null means a new fundraiser is being created; non-null means editing, as reported by
     * isEditing.
     */
    private var fundraiser: Fundraiser? = null
    private var description: String = ""
    private var localPdf: LocalPdf? = null
    private var remotePdf: RemotePdf? = null
    private var linkPreviewResponse: LinkPreviewResponse? = null
    private val linkPreviewHandler = LinkPreviewHandler(linkPreviewRepository.linkPreviewApi, this)
    /**
     * Mixes remote items from the loaded fundraiser with local items the user picked; only the
     * local ones are uploaded as files.
     */
    private var imagesOrVideos = listOf<ImageOrVideo>()
    private var uploadInfo = UploadInfo()
    private var name: String? = null

    override fun linkPreviewState(): LinkPreviewState = linkPreviewHandler.state

    override fun linkPreviewResponse(): LinkPreviewResponse? = linkPreviewResponse

    override fun localPdf(): LocalPdf? = localPdf

    override fun maxPdfSize(): Long = MAX_SIZE

    override fun name(): String? = name

    override fun pdf(): RemotePdf? = remotePdf

    override fun isEditing() = hasFundraiser

    override fun isLoading() = isLoading

    override fun description() = description

    override fun imagesOrVideos() = imagesOrVideos

    override fun uploadInfo() = uploadInfo

    override fun canSelectMedia() = canSelectMedia

    override fun canSelectPdf() = canSelectPdf

    override fun canFinish() = canFinish

    /**
     * Text is only sent for a link preview while no media or PDF is attached.
     */
    private val canGetWebLinkPreview get() = imagesOrVideos.isEmpty() && localPdf == null && remotePdf == null

    private val canSelectMedia get() = localPdf == null && remotePdf == null && !hasWebLinkPreview

    private val canSelectPdf get() = imagesOrVideos.isEmpty() && !hasWebLinkPreview

    /**
     * && binds tighter than ||. For example, with description "Hi" and a 12_000_000 byte local
     * PDF, the first term fails because the PDF is invalid, and the second fails because there is
     * a description. Finishing is then allowed only if a remote PDF or media exist.
     */
    private val canFinish get() = hasDescription && (!hasLocalPdf || hasValidLocalPdf) ||
        !hasDescription && hasValidLocalPdf ||
        hasRemotePdf || hasImagesOrVideos

    private val hasDescription get() = description.isNotBlank()

    private val hasFundraiser get() = fundraiser != null

    private val hasLocalPdf get() = localPdf != null

    private val hasRemotePdf get() = remotePdf != null

    private val hasImagesOrVideos get() = imagesOrVideos.isNotEmpty()

    private val hasWebLinkPreview get() = linkPreviewResponse != null

    /**
     * Valid means the file is within MAX_SIZE and its thumbnail bitmap has loaded. A PDF whose
     * thumbnail is still loading or failed to load blocks finishing.
     */
    private val hasValidLocalPdf get() = hasLocalPdf && (localPdf?.size ?: 0L) <= MAX_SIZE && localPdf?.bitmap != null

    private val localImagesOrVideos get() = imagesOrVideos.filterIsInstance<LocalImageOrVideo>()

    private val nonLocalImagesOrVideos get() = imagesOrVideos.filter { it !is LocalImageOrVideo }

//endregion

    init {
        // The view and handler are wired first, so later view refreshes already reach this
        // controller.
        view.dataSource = this
        view.delegate = this
        linkPreviewHandler.delegate = this
        name = parameters?.name
        // With no fundraiser in the parameters, the draft starts empty and the screen creates a
        // new fundraiser.
        setFundraiser(parameters?.fundraiser)
    }

//region methods

    private fun createOrEditFundraiser() = launchWithSupervisorScope(Dispatchers.IO) {
        // Without a name nothing happens and the loading state is not entered.
        val name = name ?: return@launchWithSupervisorScope

        isLoading = true
        try {
            // Keyed by media, so repeated reports for the same item overwrite its previous
            // progress.
            var compressProgressByMedia = mapOf<Media, Int>()
            // The rules elsewhere prevent a local PDF and local media from coexisting, so one of
            // the two counts applies.
            uploadInfo = uploadInfo.copy(numberOfFilesToCompress = if (localPdf != null) 1 else localImagesOrVideos.size)
            view.notifyDataChanged()
            // A report of 100 counts the item as done and resets the bar for the next one. With
            // two images, the first reaching 100 gives numberOfCompressedFiles 1 and
            // compressProgress 0.
            val onCompressProgressUpdated = { media: Media, progress: Int ->
                val completed = progress == 100
                compressProgressByMedia += media to progress
                uploadInfo = uploadInfo.copy(
                    compressProgress = if (completed) 0 else progress,
                    numberOfCompressedFiles = compressProgressByMedia.values.count { it == 100 }
                )
                view.notifyDataChanged()
            }
            val onUploadProgressUpdated = { progress: Int ->
                uploadInfo = uploadInfo.copy(uploadProgress = progress)
                view.notifyDataChanged()
            }
            val localImages = localImagesOrVideos.filterIsInstance<LocalImage>()
            val localVideos = localImagesOrVideos.filterIsInstance<LocalVideo>()
            val localPdfs = localPdf?.let { listOf(it) }.orEmpty()
            val imageFiles = view.localImagesToFiles(CacheType.FUNDRAISER_MEDIA, localImages, onCompressProgressUpdated)
            val videoFiles = view.localVideosToFiles(CacheType.FUNDRAISER_MEDIA, localVideos, onCompressProgressUpdated)
            val pdfFiles = view.localPdfsToFiles(CacheType.FUNDRAISER_MEDIA, localPdfs, onCompressProgressUpdated)
            // Video and PDF sizes include their thumbnail files.
            val filesSize = imageFiles.sumOf { it.length() } + videoFiles.sumOf { it.file.length() + it.thumbnailFile.length() } + pdfFiles.sumOf { it.file.length() + it.thumbnailFile.length() }
            // Total size limit in bytes for all files of one upload
            if (filesSize > 50_000_000L) {
                // Over the limit, several files of one kind or a mix of images and videos give
                // FilesTooLargeException. For example, one image and one video totalling 60 MB
                // fail at the next check, while a single file gives FileTooLargeException.
                if (localImages.size > 1 || localVideos.size > 1 || localPdfs.size > 1) throw FilesTooLargeException()
                if (localImages.size + localVideos.size > 1) throw FilesTooLargeException()
                throw FileTooLargeException()
            }
            val linkPreviews = linkPreviewResponse?.let { listOf(it.toLinkPreview()) }.orEmpty()
            // When editing, the existing fundraiser is copied with the current description and the
            // remote media still present. Removed remote items are thereby dropped, and new local
            // files go alongside the copy. The existing id is returned.
            val id = fundraiser?.let {
                val remotePdfs = remotePdf?.let { listOf(it) }.orEmpty()
                val fundraiser = it.copy(
                    description = description,
                    images = nonLocalImagesOrVideos.filterIsInstance<Image>(),
                    videos = nonLocalImagesOrVideos.filterIsInstance<Video>(),
                    pdfs = remotePdfs,
                    linkPreviews = linkPreviews
                )
                givingRepository.updateFundraiser(fundraiser, imageFiles, videoFiles, pdfFiles, onUploadProgressUpdated)
                it._id
            } ?: run {
                // Creating uses the name from the parameters, and the new fundraiser's id comes
                // from the repository response.
                val fundraiser = givingRepository.createFundraiser(name, description, imageFiles, videoFiles, pdfFiles, linkPreviews, onUploadProgressUpdated)
                fundraiser._id
            }
            // The media cache is cleaned both after success and in the catch block, so compressed
            // files do not remain.
            view.cleanMediaCache(CacheType.FUNDRAISER_MEDIA)
            view.navigateBack(true, id)
        } catch (e: Exception) {
            // Size-limit exceptions and repository failures are reported the same way; the user
            // stays on the screen.
            onErrorOccurred(DonkeyError(e))
            view.cleanMediaCache(CacheType.FUNDRAISER_MEDIA)
        }
        // Runs after both the success and failure paths, ending the loading state.
        isLoading = false
    }

    private fun deleteImageOrVideo(imageOrVideo: ImageOrVideo) {
        // Removes the first item equal to the given one and builds a new list.
        imagesOrVideos -= imageOrVideo
        view.notifyDataChanged()
    }

    /**
     * On failure the exception is stored on the copy and the bitmap stays null, so the PDF stays
     * invalid and cannot be submitted.
     */
    private fun loadPdfThumbnail(pdf: LocalPdf) = launchWithSupervisorScope {
        try {
            val bitmap = view.loadThumbnail(pdf)
            localPdf = pdf.copy(bitmap = bitmap)
        } catch (e: Exception) {
            localPdf = pdf.copy(exception = e)
            view.notifyErrorOccurred(ErrorMessageType.UNABLE_TO_OPEN_FILE)
        } finally {
            view.notifyDataChanged()
        }
    }

    private fun localPdfSelected(pdf: LocalPdf) {
        localPdf = pdf
        // An oversized PDF is kept to show the error, but its thumbnail is never loaded.
        if (pdf.size > MAX_SIZE) view.notifyErrorOccurred(ErrorMessageType.FILE_TOO_LARGE)
        else if (pdf.bitmap == null) loadPdfThumbnail(pdf)
        view.notifyDataChanged()
    }

    private fun messageChanged(message: String) {
        description = message
        // Once media or a PDF is attached, typing no longer triggers link previews.
        if (canGetWebLinkPreview) linkPreviewHandler.textChanged(message)
        view.notifyDataChanged()
    }

    private fun navigateBackIfPossible() {
        // Back is ignored while an upload is in progress.
        if (isLoading) return
        view.navigateBack(isEditing())
    }

    private fun navigateToChoosePhotoPage() {
        // Only local items are passed as the current selection; remote items are not offered for
        // reselection.
        view.navigateToChooseMediaPage(ChooseMediaParameters(
            chooseMediaItems = localImagesOrVideos.toChooseMediaItems()
        ))
    }

    private fun navigateToFullscreenMediaGalleryPage(imageOrVideo: ImageOrVideo) {
        val parameters = FullScreenMediaGalleryParameters(imagesOrVideos.toFullscreenMediaItems(), imagesOrVideos.indexOf(imageOrVideo))
        view.navigateToFullscreenMediaGalleryPage(parameters)
    }

    private fun pdfDeleted(pdf: Pdf) {
        // Pdf types other than RemotePdf and LocalPdf leave the state unchanged but still refresh
        // the view.
        if (pdf is RemotePdf) remotePdf = null
        else if (pdf is LocalPdf) localPdf = null
        view.notifyDataChanged()
    }

    /**
     * Only the first PDF and the first link preview of the fundraiser are used; images come before
     * videos in the list.
     */
    private fun setFundraiser(fundraiser: Fundraiser?) {
        this.fundraiser = fundraiser
        fundraiser?.let {
            name = it.name
            description = it.description
            remotePdf = it.pdfs.firstOrNull()
            imagesOrVideos =  it.images + it.videos
            linkPreviewResponse = it.linkPreviews.firstOrNull()?.toWebLinkPreviewResponse()
        }
    }

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onChooseMediaButtonClicked() {
        navigateToChoosePhotoPage()
    }

    override fun onDeleteImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo) {
        deleteImageOrVideo(imageOrVideo)
    }

    override fun onDeletePdfButtonClicked(pdf: Pdf) {
        pdfDeleted(pdf)
    }

    override fun onDeleteWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse?) {
        // The argument is not used; the handler clears its preview and reports back through
        // onLinkPreviewUpdated.
        linkPreviewHandler.linkPreviewDeleted()
    }

    override fun onDescriptionChanged(message: String) {
        messageChanged(message)
    }

    override fun onFinishButtonClicked() {
        createOrEditFundraiser()
    }

    override fun onImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo) {
        navigateToFullscreenMediaGalleryPage(imageOrVideo)
    }

    override fun onLinkPreviewUpdated(state: LinkPreviewState, linkPreviewResponse: LinkPreviewResponse?) {
        // The state argument is not stored, because the view reads the state from the handler
        // through linkPreviewState.
        this.linkPreviewResponse = linkPreviewResponse
        view.notifyDataChanged()
    }

    override fun onLocalPdfSelected(localPdf: LocalPdf) {
        localPdfSelected(localPdf)
    }

    override fun onLocalVideosOrImagesSelected(localImagesOrVideos: List<LocalImageOrVideo>) {
        // Remote items stay first and the new selection replaces all earlier local items. For
        // example, [remote A, local B] with [C] selected becomes [A, C].
        imagesOrVideos = nonLocalImagesOrVideos + localImagesOrVideos
        view.notifyDataChanged()
    }

    override fun onPdfButtonClicked(pdf: Pdf) {
        // The tapped PDF is opened when it is a local PDF.
        if (pdf is LocalPdf) view.navigateToShowPdfPage(pdf)
    }

    override fun onSelectPdfButtonClicked() {
        view.navigateToSelectPdfPage()
    }

    override fun onShowMoreMediaButtonClicked() {
        navigateToChoosePhotoPage()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // A missing name closes the screen right away.
        if (name == null) view.navigateBack(isEditing())
        // A link preview loaded from an existing fundraiser starts as SUCCEEDED; otherwise the
        // handler starts in the UNKNOWN state.
        linkPreviewHandler.initialise(linkPreviewResponse?.let { LinkPreviewState.SUCCEEDED } ?: LinkPreviewState.UNKNOWN, linkPreviewResponse)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Expects the name written by onViewSave; the draft is then rebuilt from the saved
        // fundraiser.
        name = savedState.get<String>("name")!!
        setFundraiser(savedState["fundraiser"])
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        // Only the name and the loaded fundraiser are saved, so a restore rebuilds the draft from
        // the fundraiser.
        state["name"] = name
        state["fundraiser"] = fundraiser
    }

    override fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

//endregion
}
