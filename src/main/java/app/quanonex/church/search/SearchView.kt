/*
 * Defines the contract between a search screen and the code driving it. The view reports user
 * actions (back, query edits, load-more, selections, group creation) through its Delegate. It
 * reads the items to show and whether group creation is allowed from its DataSource. Both are
 * assigned as properties on the view.
 */
package app.quanonex.church.search

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.search.models.SearchGroup

interface SearchView : DonkeyView {
    var delegate: Delegate
    var dataSource: DataSource
    /**
     * Lets the driving code ask how many columns the view lays its results out in.
     */
    fun numberOfColumns(): Int
    fun navigateBack()

    interface Delegate {
        fun onBackButtonClicked()
        fun onSearchQueryChanged(query: String)
        fun onCreateGroupButtonClicked()
        fun onLoadMore()
        fun onLinkPreviewSelected(linkPreview: LinkPreviewResponse)
        fun onImageOrVideoSelected(viewModel: SearchPostOrCommentViewModel, imageOrVideo: ImageOrVideo)
        fun onPdfSelected(pdf: Pdf)
        fun onGroupSelected(group: SearchGroup)
        fun onPostOrCommentSelected(viewModel: SearchPostOrCommentViewModel)
    }

    interface DataSource {
        fun canCreateGroups(): Boolean
        /**
         * The ordered entries the view renders, typed by the sealed SearchViewModel hierarchy.
         */
        fun viewModels(): List<SearchViewModel>
    }
}
