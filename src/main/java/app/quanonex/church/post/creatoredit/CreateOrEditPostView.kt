/*
 * Defines the contract between the create-or-edit post screen and the object that drives it. The
 * screen reads what it shows by pulling from a DataSource and reports each user action by calling
 * a Delegate. The driver answers through four view commands, which either navigate away or show or
 * hide the group picker. isSelectGroupVisible reports whether that picker is currently shown, and
 * parameters carries the inputs the screen was opened with.
 */
package app.quanonex.church.post.creatoredit

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.main.giving.selectaction.GivingAction
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.SharedGroup

interface CreateOrEditPostView : DonkeyView {

    /**
     * Queries the view calls to render its state; a nullable result means that item is not set.
     */
    interface DataSource {
        fun church(): Church
        fun message(): String?
        fun groups(): List<Group>
        fun group(): Group?
        fun isEditing(): Boolean
        /**
         * The can-flags are answered by the driver, so the view does not decide on its own what
         * the user may add or submit.
         */
        fun canFinish(): Boolean
        fun canSelectGivingAction(): Boolean
        fun canSelectMedia(): Boolean
        fun canSelectPdf(): Boolean
        fun fundraiser(): PostFundraiser?
        fun contentType(): PostContentType
        fun imagesOrVideos(): List<ImageOrVideo>
        fun localPdf(): LocalPdf?
        fun pdf(): RemotePdf?
        fun maxPdfSize(): Long
        fun linkPreviewState(): LinkPreviewState
        fun linkPreviewResponse(): LinkPreviewResponse?
        fun postStyle(): CreatePostStyle
        fun sharedPost(): Post?
        fun sharedPostId(): String?
        fun sharedGroup(): SharedGroup?
        fun sharedGroupId(): String?
    }

    /**
     * Callbacks the view invokes on user input; most pass the item acted on, and the plain button
     * events pass nothing.
     */
    interface Delegate {
        fun onMessageChanged(message: String)
        fun onGroupSelected(group: Group)
        fun onChooseMediaButtonClicked()
        fun onBackButtonClicked()
        fun onFinishButtonClicked()
        fun onDeleteGivingViewButtonClicked()
        fun onImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo)
        /**
         * Local picks arrive as a list, so a single call can add several images or videos.
         */
        fun onLocalVideosOrImagesSelected(localImagesOrVideos: List<LocalImageOrVideo>)
        fun onPdfButtonClicked(pdf: Pdf)
        fun onLocalPdfSelected(localPdf: LocalPdf)
        fun onLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse)
        fun onShowMoreMediaButtonClicked()
        fun onDeleteImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo)
        fun onDeletePdfButtonClicked(pdf: Pdf)
        fun onDeleteSharedPostButtonClicked()
        fun onDeleteSharedGroupButtonClicked()
        fun onDeleteSharedDiscoverGroupsButtonClicked()
        /**
         * Unlike onLinkPreviewButtonClicked, its argument may be null.
         */
        fun onDeleteLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse?)
        fun onSelectPdfButtonClicked()
        fun onSelectGivingActionButtonClicked()
        fun onSelectGroupButtonClicked()
        fun onGivingActionSelected(givingAction: GivingAction)
    }

    /**
     * The controller assigns both in its init block.
     */
    var dataSource: DataSource
    var delegate: Delegate
    /**
     * Null when the screen was opened without parameters; read once.
     */
    val parameters: CreateOrEditPostParameters?
    val isSelectGroupVisible: Boolean

    /**
     * Commands the driver calls back on the view once it has handled an event.
     */
    fun navigateToSelectGivingActionPage()
    fun navigateBack()
    fun hideSelectGroup()
    fun showSelectGroup()
}
