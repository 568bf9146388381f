/*
 * Runs the screen for writing a new post or editing an existing one, keeping the whole draft in
 * private fields: group, message, media, PDF, shared post or group, giving info and link preview.
 * The view reads that draft through the data-source overrides and reports user actions through the
 * delegate overrides. Each action changes fields and then calls view.notifyDataChanged so the view
 * reads the draft again. Starting values come from view.parameters in the property initializers
 * and the init block; after recreation, onViewRestore replaces them with what onViewSave stored.
 * Finishing either copies the existing post or builds a concept post, hands it to PostRepository
 * and navigates to the main page.
 */
package app.quanonex.church.post.creatoredit

import android.content.res.Resources
import app.quanonex.church.choosemedia.ChooseMediaParameters
import app.quanonex.church.choosemedia.toChooseMediaItems
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.linkpreview.LinkPreviewHandler
import app.quanonex.church.linkpreview.LinkPreviewRepository
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.main.giving.selectaction.GivingAction
import app.quanonex.church.main.giving.selectaction.postMessage
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImage
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.LocalVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.Video
import app.quanonex.church.model.name
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.model.toLinkPreview
import app.quanonex.church.model.toUser
import app.quanonex.church.model.toWebLinkPreviewResponse
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.createConceptPost
import app.quanonex.church.post.sharedPost
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

/**
 * linkPreviewRepository is only read when linkPreviewHandler is built. The sessionRepository used
 * later in notifyPostCreatedOrEditedAndNavigateBackIfPossible cannot be this constructor
 * parameter, since a plain parameter is not visible inside methods, so it must be a member
 * inherited from DonkeyController.
 */
class CreateOrEditPostController(
    private val view: CreateOrEditPostView,
    private val church: Church,
    private val groupRepository: GroupRepository,
    private val postRepository: PostRepository,
    linkPreviewRepository: LinkPreviewRepository,
    private val resources: Resources,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    CreateOrEditPostView.DataSource,
    CreateOrEditPostView.Delegate,
    LinkPreviewHandler.Delegate {

    // region Data source

    override fun church(): Church = church

    /**
     * The order is images, local images, videos, then local videos, and it matches the list the
     * fullscreen gallery indexes into.
     */
    override fun imagesOrVideos(): List<ImageOrVideo> {
        return allImagesAndVideos
    }

    /**
     * The post can be finished if any one clause holds. Example: message "Hi" with no PDF gives
     * true. Message "Hi" plus a 12_000_000 local PDF fails the first clause because that PDF is
     * not valid, and fails the second because a message exists, so the result is false. A blank
     * message with nothing attached gives false.
     */
    override fun canFinish(): Boolean {
        return (hasMessage && (!hasLocalPdf || hasValidLocalPdf))
                || (!hasMessage && hasValidLocalPdf)
                || hasRemotePdf || hasImagesOrVideos || hasSharedPost
                || hasSharedGroup || hasSharedDiscoverGroups
    }

    /**
     * A giving action is only offered when no other attachment kind is present. Local and remote
     * PDFs block it whether or not they are valid.
     */
    override fun canSelectGivingAction(): Boolean {
        return !hasSharedDiscoverGroups && !hasSharedGroup && !hasSharedPost
                && !hasImagesOrVideos && localPdf == null && remotePdf == null
                && !hasWebLinkPreview
    }

    /**
     * PDF, media, giving and web link preview block one another through these predicates, so a
     * post carries at most one attachment kind picked from these menus.
     */
    override fun canSelectPdf(): Boolean {
        return !hasSharedDiscoverGroups && !hasSharedGroup && !hasSharedPost
                && !hasImagesOrVideos && !hasWebLinkPreview && !hasGivingInfo
    }

    override fun canSelectMedia(): Boolean {
        return !hasSharedDiscoverGroups && !hasSharedGroup && !hasSharedPost
                && localPdf == null && remotePdf == null && !hasWebLinkPreview
                && !hasGivingInfo
    }

    override fun contentType(): PostContentType = contentType

    override fun group(): Group? = group

    /**
     * Marks the current draft group as selected by matching _id and leaves the other groups
     * unchanged.
     */
    override fun groups(): List<Group> {
        return groupRepository.myGroupsWithPermissionToCreatePosts.map {
            if (it._id == group?._id) it.copy(isSelected = true) else it
        }
    }

    /**
     * A non-concept post is always an edit. A concept post only counts as an edit once finishing
     * has copied it with isEditing = true.
     */
    override fun isEditing(): Boolean {
        val post = post
        return (post != null && !post.isConcept) || post?.isEditing == true
    }

    override fun linkPreviewResponse(): LinkPreviewResponse? = linkPreviewResponse

    override fun linkPreviewState(): LinkPreviewState = linkPreviewHandler.state

    override fun fundraiser(): PostFundraiser? = fundraiser

    override fun message(): String? = message

    override fun localPdf(): LocalPdf? = localPdf

    /**
     * The same literal appears in hasValidLocalPdf, so changing one without the other makes the
     * size error and the finish check disagree.
     */
    override fun maxPdfSize(): Long = 10_000_000L

    override fun pdf(): RemotePdf? = remotePdf

    override fun postStyle(): CreatePostStyle = createPostStyle

    override fun sharedPost(): Post? = sharedPost

    override fun sharedPostId(): String? = sharedPostId

    override fun sharedGroup(): SharedGroup? = sharedGroup

    override fun sharedGroupId(): String? = sharedGroupId

    // endregion

    // region Delegate

    override fun onBackButtonClicked() {
        backButtonClicked()
    }

    override fun onChooseMediaButtonClicked() {
        navigateToChoosePhotoPage()
    }

    override fun onDeleteGivingViewButtonClicked() {
        deleteGiving()
    }

    override fun onDeleteImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo) {
        deleteImageOrVideo(imageOrVideo)
    }

    override fun onDeleteLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse?) {
        linkPreviewHandler.linkPreviewDeleted()
    }

    override fun onDeletePdfButtonClicked(pdf: Pdf) {
        pdfDeleted(pdf)
    }

    override fun onDeleteSharedDiscoverGroupsButtonClicked() {
        deleteSharedDiscoverGroups()
    }

    override fun onDeleteSharedGroupButtonClicked() {
        deleteSharedGroup()
    }

    override fun onDeleteSharedPostButtonClicked() {
        deleteSharedPost()
    }

    override fun onFinishButtonClicked() {
        notifyPostCreatedOrEditedAndNavigateBackIfPossible()
    }

    /**
     * The fundraiser's message replaces whatever the user had typed, and the content type switch
     * also disables PDF and media selection.
     */
    override fun onGivingActionSelected(givingAction: GivingAction) {
        fundraiser = givingAction.fundraiser
        contentType = PostContentType.GIVING
        message = givingAction.postMessage(resources)
        view.notifyDataChanged()
    }

    override fun onGroupSelected(group: Group) {
        groupSelected(group)
    }

    override fun onImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo) {
        navigateToFullscreenMediaGalleryPage(imageOrVideo)
    }

    override fun onLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

    /**
     * The state argument is not stored because hasWebLinkPreview and linkPreviewState read it from
     * the handler directly.
     */
    override fun onLinkPreviewUpdated(
        state: LinkPreviewState,
        linkPreviewResponse: LinkPreviewResponse?
    ) {
        this.linkPreviewResponse = linkPreviewResponse
        view.notifyDataChanged()
    }

    override fun onLocalPdfSelected(localPdf: LocalPdf) {
        localPdfSelected(localPdf)
    }

    /**
     * The picker is given the current local items and returns the full new selection, so both
     * local lists are replaced rather than appended to. Remote images and videos are kept.
     */
    override fun onLocalVideosOrImagesSelected(localImagesOrVideos: List<LocalImageOrVideo>) {
        localImages = localImagesOrVideos.filterIsInstance<LocalImage>()
        localVideos = localImagesOrVideos.filterIsInstance<LocalVideo>()
        view.notifyDataChanged()
    }

    override fun onMessageChanged(message: String) {
        messageChanged(message)
    }

    override fun onPdfButtonClicked(pdf: Pdf) {
        pdfButtonClicked(pdf)
    }

    override fun onSelectGivingActionButtonClicked() {
        view.navigateToSelectGivingActionPage()
    }

    override fun onSelectGroupButtonClicked() {
        view.showSelectGroup()
    }

    override fun onSelectPdfButtonClicked() {
        view.navigateToSelectPdfPage()
    }

    override fun onShowMoreMediaButtonClicked() {
        navigateToChoosePhotoPage()
    }

    /**
     * The style is reset to NORMAL after its one-off navigation. onViewSave then stores NORMAL, so
     * a recreated screen does not reopen the PDF or media picker.
     */
    override fun onViewCreate() {
        super.onViewCreate()

        // Handle create post style
        when (createPostStyle) {
            CreatePostStyle.WITH_PDF -> view.navigateToSelectPdfPage()
            CreatePostStyle.WITH_MEDIA -> navigateToChoosePhotoPage()
            else -> Unit
        }
        createPostStyle = CreatePostStyle.NORMAL

        // Initialise link preview
        val initialLinkPreviewResponse = linkPreviewResponse
        // A preview that already exists, coming from an edited post, starts as SUCCEEDED so it
        // counts as present in hasWebLinkPreview. Otherwise the handler starts at UNKNOWN.
        val initialLinkPreviewState = if (initialLinkPreviewResponse != null) {
            LinkPreviewState.SUCCEEDED
        } else {
            LinkPreviewState.UNKNOWN
        }
        linkPreviewHandler.initialise(initialLinkPreviewState, initialLinkPreviewResponse)

        view.notifyDataChanged()
    }

    /**
     * setPost must run first. It fills many fields from the saved post, and the lines after it
     * overwrite those fields with the user's unsaved edits. The link preview is not in the bundle,
     * so it only comes back through setPost.
     */
    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        setPost(savedState.get<Post>("post"))
        group = savedState.get<Group>("group")
        createPostStyle = savedState.get<CreatePostStyle>("createPostStyle") ?: CreatePostStyle.NORMAL
        fundraiser = savedState.get<PostFundraiser>("fundraiser")
        contentType = savedState.get<PostContentType>("contentType") ?: PostContentType.NORMAL
        setSharedPost(savedState.get<Post>("sharedPost"))
        setSharedGroup(savedState.get<SharedGroup>("sharedGroup"))
        // The `?:` keeps the id already set by setSharedPost or setPost when the bundle has no
        // entry for the key.
        sharedPostId = savedState.get<String>("sharedPostId") ?: sharedPostId
        sharedGroupId = savedState.get<String>("sharedGroupId") ?: sharedGroupId
        message = savedState.get<String>("message")
        images = savedState.get<List<Image>>("images") ?: images
        localImages = savedState.get<List<LocalImage>>("localImages") ?: localImages
        videos = savedState.get<List<Video>>("videos") ?: videos
        localVideos = savedState.get<List<LocalVideo>>("localVideos") ?: localVideos
        remotePdf = savedState.get<RemotePdf>("remotePdf")
        localPdf = savedState.get<LocalPdf>("localPdf")
    }

    override fun onViewResume() {
        super.onViewResume()

        // Load user's groups if needed
        loadGroupsIfNeeded()
    }

    /**
     * isFinishing and linkPreviewResponse are not stored, so after recreation they come only from
     * their initial values and the saved post.
     */
    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.put("group", group)
        state.put("post", post)
        state.put("createPostStyle", createPostStyle)
        state.put("fundraiser", fundraiser)
        state.put("contentType", contentType)
        state.put("sharedPost", sharedPost)
        state.put("sharedGroup", sharedGroup)
        state.put("sharedPostId", sharedPostId)
        state.put("sharedGroupId", sharedGroupId)
        state.put("message", message)
        state.put("images", images)
        state.put("localImages", localImages)
        state.put("videos", videos)
        state.put("localVideos", localVideos)
        state.put("remotePdf", remotePdf)
        state.put("localPdf", localPdf)
    }

    // endregion

    private val parameters = view.parameters

    /**
     * Property initializers run in declaration order, so parameters must stay declared above these
     * fields.
     */
    private var group: Group? = parameters?.group
    private var createPostStyle: CreatePostStyle = parameters?.createPostStyle ?: CreatePostStyle.NORMAL
    private var contentType: PostContentType = parameters?.contentType ?: PostContentType.NORMAL
    private var fundraiser: PostFundraiser? = parameters?.fundraiser
    private var linkPreviewResponse: LinkPreviewResponse? = null
    private var localPdf: LocalPdf? = null
    private var message: String? = parameters?.message
    private var post: Post? = null
    private var remotePdf: RemotePdf? = null
    private var sharedGroup: SharedGroup? = null
    private var sharedGroupId: String? = null
    private var sharedPost: Post? = null
    private var sharedPostId: String? = null

    private var videos = listOf<Video>()
    private var localVideos = listOf<LocalVideo>()
    private var images = listOf<Image>()
    private var localImages = listOf<LocalImage>()

    /**
     * This gates feeding message text to the link preview handler, keeping it from fetching
     * previews while another attachment kind is present.
     */
    private val canGetWebLinkPreview: Boolean
        get() {
            return !hasSharedDiscoverGroups && !hasSharedGroup && !hasSharedPost
                    && !hasImagesOrVideos && localPdf == null && remotePdf == null
                    && !hasGivingInfo
        }

    private val hasGivingInfo: Boolean
        get() = contentType == PostContentType.GIVING

    private val hasImagesOrVideos: Boolean
        get() {
            return localVideos.isNotEmpty() || localImages.isNotEmpty()
                    || videos.isNotEmpty() || images.isNotEmpty()
        }

    private val hasLocalPdf: Boolean
        get() = localPdf != null

    /**
     * A null message yields false through the `== true` comparison.
     */
    private val hasMessage: Boolean
        get() = message?.isNotNullOrBlank() == true

    private val hasRemotePdf: Boolean
        get() = remotePdf != null

    private val hasSharedDiscoverGroups: Boolean
        get() = contentType == PostContentType.DISCOVER_GROUPS

    /**
     * Presence is judged by the id, not the object, so an id restored on its own still counts as
     * shared content.
     */
    private val hasSharedGroup: Boolean
        get() = sharedGroupId != null

    private val hasSharedPost: Boolean
        get() = sharedPostId != null

    /**
     * A local PDF is valid only when it is within the size limit and its thumbnail bitmap has
     * loaded. A PDF over the limit never gets a thumbnail, so it stays invalid.
     */
    private val hasValidLocalPdf: Boolean
        get() = hasLocalPdf && (localPdf?.size ?: 0L) <= 10_000_000L && localPdf?.bitmap != null

    /**
     * A response alone is not enough; the handler state must have moved off UNKNOWN.
     */
    private val hasWebLinkPreview: Boolean
        get() = linkPreviewResponse != null && linkPreviewHandler.state != LinkPreviewState.UNKNOWN

    /**
     * This is set only after a group is known, so later taps return early instead of notifying the
     * repository twice.
     */
    private var isFinishing = false
    /**
     * This must be declared before the init block, which sets its delegate. Moving it below would
     * make init touch the handler before it is assigned.
     */
    private val linkPreviewHandler = LinkPreviewHandler(linkPreviewRepository.linkPreviewApi, this)

    init {
        view.dataSource = this
        view.delegate = this
        linkPreviewHandler.delegate = this

        // Set parameters if they exist
        setPost(parameters?.post)
        // These calls run after setPost, so the shared group and shared post given in parameters
        // replace the ones setPost copied from the post, even when the parameter is null.
        setSharedGroup(parameters?.sharedGroup)
        setSharedPost(parameters?.sharedPost)
    }

    // region Helpers

    private fun backButtonClicked() {
        // The first back press closes an open group picker instead of leaving the screen.
        if (view.isSelectGroupVisible) {
            view.hideSelectGroup()
        } else {
            view.navigateBack()
        }
    }

    /**
     * Clearing the giving content type unblocks the PDF, media and link-preview options.
     */
    private fun deleteGiving() {
        contentType = PostContentType.NORMAL
        fundraiser = null
        view.notifyDataChanged()
    }

    private fun deleteImageOrVideo(imageOrVideo: ImageOrVideo) {
        // The list to shrink is chosen by the item's runtime type, and list minus drops the first
        // equal element.
        when (imageOrVideo) {
            is Video -> videos = videos - imageOrVideo
            is Image -> images = images - imageOrVideo
            is LocalVideo -> localVideos = localVideos - imageOrVideo
            is LocalImage -> localImages = localImages - imageOrVideo
        }
        view.notifyDataChanged()
    }

    /**
     * DISCOVER_GROUPS is carried only by contentType, so resetting it is enough to remove that
     * attachment.
     */
    private fun deleteSharedDiscoverGroups() {
        contentType = PostContentType.NORMAL
        view.notifyDataChanged()
    }

    private fun deleteSharedGroup() {
        setSharedGroup(null)
        view.notifyDataChanged()
    }

    private fun deleteSharedPost() {
        setSharedPost(null)
        view.notifyDataChanged()
    }

    private fun groupSelected(group: Group) {
        this.group = group
        view.notifyDataChanged()
    }

    /**
     * Runs on each resume on Dispatchers.IO, but only loads when the repository has no groups
     * besides My Church. A failure is passed to onErrorOccurred and does not crash.
     */
    private fun loadGroupsIfNeeded() {
        launchWithSupervisorScope(Dispatchers.IO) {
            if (groupRepository.myGroupsWithoutMyChurch.isEmpty()) {
                try {
                    groupRepository.loadGroupsIfAllowed()
                    view.notifyDataChanged()
                } catch (exception: Exception) {
                    onErrorOccurred(DonkeyError(exception))
                }
            }
        }
    }

    private fun localPdfSelected(localPdf: LocalPdf) {
        // The PDF is stored even when too large, so the view can show it, while canFinish rejects
        // it through hasValidLocalPdf.
        this.localPdf = localPdf
        if (localPdf.size > maxPdfSize()) {
            view.notifyErrorOccurred(ErrorMessageType.FILE_TOO_LARGE)
        } else if (localPdf.bitmap == null) {
            loadPdfThumbnail(localPdf)
        }
        view.notifyDataChanged()
    }

    /**
     * The result is copied onto whatever localPdf holds when loading ends. If the user deleted the
     * PDF meanwhile, localPdf stays null and no error is shown.
     */
    private fun loadPdfThumbnail(pdf: LocalPdf) {
        launchWithSupervisorScope {
            try {
                val updatedPdf = view.loadThumbnail(pdf = pdf)
                localPdf = localPdf?.copy(bitmap = updatedPdf)
            } catch (exception: Exception) {
                localPdf = localPdf?.copy(exception = exception)
                if (localPdf != null) {
                    view.notifyErrorOccurred(ErrorMessageType.UNABLE_TO_OPEN_FILE)
                }
            } finally {
                view.notifyDataChanged()
            }
        }
    }

    private fun messageChanged(message: String) {
        this.message = message
        // Text is only sent for preview detection while no other attachment kind is present, but
        // the message itself is always stored.
        if (canGetWebLinkPreview) {
            linkPreviewHandler.textChanged(text = message)
        }
        view.notifyDataChanged()
    }

    /**
     * Only local items are passed in as the current selection. Remote images and videos of an
     * edited post are not shown in the picker.
     */
    private fun navigateToChoosePhotoPage() {
        view.navigateToChooseMediaPage(
            ChooseMediaParameters(
                chooseMediaItems = (localImages + localVideos).toChooseMediaItems()
            )
        )
    }

    private fun navigateToFullscreenMediaGalleryPage(initialItem: ImageOrVideo) {
        // The gallery index comes from the same combined list, so an item not found gives
        // indexOf's -1.
        val allImagesAndVideos = allImagesAndVideos
        view.navigateToFullscreenMediaGalleryPage(FullScreenMediaGalleryParameters(
            allImagesAndVideos.toFullscreenMediaItems(),
            allImagesAndVideos.indexOf(initialItem),
            false
        ))
    }

    private fun navigateToMainPage(selectedGroup: Group? = null) {
        // Only new posts pass a group here, making the main page open on the group that was posted
        // to.
        if (selectedGroup != null) {
            groupRepository.setSelectedMyChurchGroupId(selectedGroup._id)
        }
        view.navigateToMainPage(
            MainParameters(activeTab = MainView.Tab.MY_CHURCH),
            TransitionType.MODAL_POP,
            IntentFlagType.CLEAR_TOP
        )
    }

    private fun notifyPostCreatedOrEditedAndNavigateBackIfPossible() {
        if (isFinishing) {
            return
        }
        // With no group chosen, the picker opens and the method returns before isFinishing is set,
        // so the user can pick and tap again.
        val group = group ?: run {
            view.showSelectGroup()
            return
        }
        isFinishing = true
        val post = post
        val localPdf = localPdf
        val linkPreview = linkPreviewResponse
        // listOfNotNull turns the single optional PDF and preview into lists of zero or one
        // element, as the post model expects.
        val localPdfs = listOfNotNull(localPdf)
        val linkPreviews = listOfNotNull(linkPreview?.toLinkPreview())
        // An existing post is copied with the edited fields. Concept posts go back through the
        // concept channel and others through notifyPostEdited, and both then return to the main
        // page.
        if (post != null) {
            val remotePdf = remotePdf
            val pdfs = listOfNotNull(remotePdf)
            val updatedPost = post.copy(
                isEditing = true,
                contentType = contentType,
                fundraiser = fundraiser,
                sharedPostId = sharedPostId,
                sharedPosts = listOfNotNull(sharedPost),
                sharedGroupId = sharedGroupId,
                sharedGroup = sharedGroup,
                message = message,
                images = images,
                videos = videos,
                pdfs = pdfs,
                linkPreviews = linkPreviews,
                localVideos = localVideos,
                localImages = localImages,
                localPdfs = localPdfs
            )
            if (updatedPost.isConcept) {
                postRepository.notifyConceptPostCreatedOrEdited(post = updatedPost)
                navigateToMainPage()
            } else {
                postRepository.notifyPostEdited(post = updatedPost)
                navigateToMainPage()
            }
        } else {
            // A new concept post is only built when a signed-in user is available to fill the
            // creator fields.
            sessionRepository.signedInUser?.toUser()?.let { user ->
                val conceptPost = createConceptPost(
                    group = group,
                    creatorId = user._id,
                    creatorName = user.name,
                    creatorImage = user.image,
                    fundraiser = fundraiser,
                    sharedPost = sharedPost,
                    sharedGroup = sharedGroup,
                    contentType = contentType,
                    message = message,
                    linkPreviews = linkPreviews,
                    localVideos = localVideos,
                    localImages = localImages,
                    localPdfs = localPdfs
                )
                postRepository.notifyConceptPostCreatedOrEdited(post = conceptPost)
                navigateToMainPage(group)
            }
        }
    }

    private fun pdfButtonClicked(pdf: Pdf) {
        // Only local PDFs open the viewer; tapping a remote PDF does nothing here.
        if (pdf is LocalPdf) {
            view.navigateToShowPdfPage(pdf = pdf)
        }
    }

    private fun pdfDeleted(pdf: Pdf) {
        when (pdf) {
            is RemotePdf -> remotePdf = null
            is LocalPdf -> localPdf = null
        }
        view.notifyDataChanged()
    }

    /**
     * A null post leaves every field untouched. Otherwise only the first remote PDF, local PDF and
     * link preview of the post are kept.
     */
    private fun setPost(post: Post?) {
        this.post = post

        if (post != null) {
            contentType = post.contentType
            fundraiser = post.fundraiser
            setSharedPost(sharedPost = post.sharedPost)
            sharedPostId = post.sharedPostId
            setSharedGroup(sharedGroup = post.sharedGroup)
            sharedGroupId = post.sharedGroupId
            message = post.message
            remotePdf = post.pdfs.firstOrNull()
            localPdf = post.localPdfs.firstOrNull()

            // Media
            videos = post.videos
            localVideos = post.localVideos
            images = post.images
            localImages = post.localImages

            // Link preview
            val linkPreview = post.linkPreviews.firstOrNull()
            linkPreviewResponse = linkPreview?.toWebLinkPreviewResponse()
        }
    }

    /**
     * The object and its id are kept in step, and passing null clears both.
     */
    private fun setSharedGroup(sharedGroup: SharedGroup?) {
        this.sharedGroup = sharedGroup
        sharedGroupId = sharedGroup?.id
    }

    /**
     * The id comes from the post's _id, and passing null clears both fields so hasSharedPost
     * becomes false.
     */
    private fun setSharedPost(sharedPost: Post?) {
        this.sharedPost = sharedPost
        sharedPostId = sharedPost?._id
    }

    /**
     * The order here decides both the list returned to the view and the gallery start index, so
     * the two stay aligned.
     */
    private val allImagesAndVideos: List<ImageOrVideo>
        get() = images + localImages + videos + localVideos

    // endregion
}
