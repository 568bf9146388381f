package app.quanonex.church.fundraiser.createoredit

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.UploadInfo

/**
 * The form to create a fundraiser (name chosen on the page before) or edit one: a description,
 * and either media, one PDF or one web link preview.
 */
interface CreateOrEditFundraiserView : DonkeyView {

    interface DataSource {
        /**
         * Read on every updateUI, so each value should reflect the current state.
         */
        fun linkPreviewState(): LinkPreviewState
        fun linkPreviewResponse(): LinkPreviewResponse?
        fun localPdf(): LocalPdf?
        fun maxPdfSize(): Long
        /**
         * When non-null, it replaces the default new or edit title in the toolbar.
         */
        fun name(): String?
        fun pdf(): RemotePdf?
        fun isEditing(): Boolean
        /**
         * While true, the description, pickers and finish item are disabled, and the upload
         * progress shows.
         */
        fun isLoading(): Boolean
        fun description(): String
        fun imagesOrVideos(): List<ImageOrVideo>
        /**
         * Read on every update, even when the upload view is hidden.
         */
        fun uploadInfo(): UploadInfo
        fun canSelectMedia(): Boolean
        fun canSelectPdf(): Boolean
        /**
         * Finish is enabled only when this is true and nothing is loading.
         */
        fun canFinish(): Boolean
    }

    interface Delegate {
        fun onBackButtonClicked()
        fun onChooseMediaButtonClicked()
        fun onDeleteImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo)
        fun onDeletePdfButtonClicked(pdf: Pdf)
        /**
         * The argument may be null, since the preview view can be deleted before any response
         * arrives.
         */
        fun onDeleteWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse?)
        fun onDescriptionChanged(message: String)
        fun onFinishButtonClicked()
        fun onImageOrVideoButtonClicked(imageOrVideo: ImageOrVideo)
        fun onLocalPdfSelected(localPdf: LocalPdf)
        fun onLocalVideosOrImagesSelected(localImagesOrVideos: List<LocalImageOrVideo>)
        fun onPdfButtonClicked(pdf: Pdf)
        fun onSelectPdfButtonClicked()
        fun onShowMoreMediaButtonClicked()
        fun onWebLinkPreviewButtonClicked(linkPreviewResponse: LinkPreviewResponse)
    }

    /** Read once, when the controller is made; null when the screen was opened without any. */
    val parameters: CreateOrEditFundraiserParameters?

    var dataSource: DataSource
    var delegate: Delegate

    /**
     * Closes the screen; a created or saved fundraiser's id goes back to the opener as the result
     * extra "fundraiserId".
     */
    fun navigateBack(isEdited: Boolean, fundraiserId: String? = null)
}
