/*
 * Drives a search screen that lists the church's groups and, for a non-blank query, paged post and
 * comment results with the query highlighted. SearchController serves as the view's data source
 * and delegate. User events such as typing, scrolling to the end or tapping an item call into it,
 * and it rebuilds one flat list of view models with mapViewModels and then tells the view to
 * refresh. Searches run one at a time: search takes a mutex, cancels the previous job and launches
 * a new one. The fields query, page, totalNumberOfPages, isSearching and postsAndComments carry
 * state between calls. onViewCreate builds the first list, loads groups and subscribes to PDF
 * updates, which onViewDestroy unsubscribes.
 */
package app.quanonex.church.search

import android.content.res.Resources

import app.quanonex.church.api.search.PostOrCommentType
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.common.extension.core.toSpannableString
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.fullscreenmediagallery.FullScreenMediaGalleryParameters
import app.quanonex.church.group.detail.GroupDetailParameters
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.main.MainView
import app.quanonex.church.model.Church
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.hasMatch
import app.quanonex.church.model.isApprovedMember
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.toFullscreenMediaItems
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.post.detail.PostDetailParameters
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.search.models.PostOrComment
import app.quanonex.church.search.models.creatorName
import app.quanonex.church.search.models.getImagesAndVideos
import app.quanonex.church.search.models.SearchGroup
import app.quanonex.church.search.models.toSearchGroup

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SearchController(
    val view: SearchView,
    private val resources: Resources,
    private val church: Church,
    private val groupRepository: GroupRepository,
    val searchRepository: SearchRepository,
    private val deepLinkRepository: DeepLinkRepository,
    val pdfRepository: PdfRepository,
    private val searchResultsHighlighter: SearchResultsHighlighter,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository),
    SearchView.DataSource,
    SearchView.Delegate,
    PdfRepository.Observer {

    /**
     * The view's column count minus one sets the most groups that fit in a single side-by-side
     * row; a view reporting 4 gives 3, and one reporting 1 gives the empty range 1..0, so groups
     * then always get their own sections.
     */
    private val numberOfColumns = view.numberOfColumns() - 1

    /**
     * Holds the running search so the next search can cancel it; the mutex keeps two concurrent
     * calls from both cancelling and launching.
     */
    private var searchJob: Job? = null
    private val searchMutex = Mutex()

    /**
     * True while a request is in flight; it blocks onLoadMore and keeps the loading row in the
     * list.
     */
    private var isSearching: Boolean = false
    private var viewModels = listOf<SearchViewModel>()
    private var postsAndComments = listOf<PostOrComment>()
    private var totalNumberOfPages: Int = 1
    /**
     * page is the last requested page and totalNumberOfPages comes from the last response, so page
     * 2 of 3 still has more pages.
     */
    private var page = 1
    private var query = ""

    private val hasMorePages: Boolean get() = page < totalNumberOfPages

    /**
     * Registers before the view asks for data or sends events.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun loadAllGroups() {
        // Once the repository has loaded groups, the list is rebuilt with a blank query, so every
        // group is shown.
        launchWithSupervisorScope(Dispatchers.Default) {
            try {
                groupRepository.loadAllGroupsIfAllowed()
                viewModels = mapViewModels(query = "")
                view.notifyDataChanged()
            } catch (e: Exception) {
                // Failures are ignored; the groups already shown stay.
            }
        }
    }

    private fun searchIfNeeded(
        query: String,
        page: Int,
    ) {
        launchWithSupervisorScope(Dispatchers.Default) {
            // Query and page are stored before branching so onLoadMore and the failure rollback
            // see the latest request.
            this@SearchController.query = query
            this@SearchController.page = page

            if (query.isNotBlank()) {
                search(query, page)
            } else {
                isSearching = false
                // Waiting for the cancelled job to finish keeps it from writing results over the
                // reset state below.
                searchJob?.cancelAndJoin()

                // Resetting paging means the next non-blank query starts again from page 1 with no
                // old results.
                this@SearchController.page = 1
                totalNumberOfPages = 1
                postsAndComments = emptyList()

                viewModels = mapViewModels(query)
                view.notifyDataChanged()
            }
        }
    }

    private suspend fun search(
        query: String,
        page: Int,
    ) {
        // The lock makes each cancel-then-launch pair atomic, so only one search job exists at a
        // time.
        searchMutex.withLock {
            searchJob?.cancelAndJoin()
            searchJob = launchWithSupervisorScopeAndReturnJob(Dispatchers.Default) {
                try {
                    // The list is rebuilt before the network call, so group matches for the new
                    // query and the loading row appear at once.
                    isSearching = true

                    viewModels = mapViewModels(query)
                    view.notifyDataChanged()

                    // Only trailing spaces are trimmed, so a query still being typed gives the
                    // same request as the finished word.
                    val response = searchRepository.search(
                        query = query.trimEnd(),
                        page = page,
                        getPdfUri = view::pdfUri,
                    )

                    // Page 1 replaces the results and later pages append; a 20-item page 1
                    // followed by a 20-item page 2 yields 40 items.
                    postsAndComments = when {
                        page == 1 -> response.results.postsAndComments
                        else -> postsAndComments + response.results.postsAndComments
                    }

                    totalNumberOfPages = response.numberOfPages
                    isSearching = false

                    viewModels = mapViewModels(query)
                    view.notifyDataChanged()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // The page is rolled back only if no newer call has changed it. A failed page
                    // 3 sets page to 2, so the next onLoadMore asks for page 3 again. maxOf keeps
                    // page at 1 or more.
                    if (this@SearchController.page == page) {
                        this@SearchController.page = maxOf(1, page - 1)
                    }
                    isSearching = false
                    view.notifyDataChanged()
                    onErrorOccurred(DonkeyError(e))
                }
            }
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Shows the groups already held by the repository right away; loadAllGroups refreshes them
        // after loading.
        launchWithSupervisorScope(Dispatchers.Default) {
            viewModels = mapViewModels(query = "")
            view.notifyDataChanged()
        }
        loadAllGroups()

        pdfRepository.addObserver(this)
    }

    ///////////////////////////////////////////////////////////////////////////
    // DATASOURCE
    ///////////////////////////////////////////////////////////////////////////

    override fun viewModels(): List<SearchViewModel> {
        return viewModels
    }

    ///////////////////////////////////////////////////////////////////////////
    // DELEGATE
    ///////////////////////////////////////////////////////////////////////////

    override fun canCreateGroups(): Boolean {
        return church.canCreateGroups
    }

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onCreateGroupButtonClicked() {
        view.navigateToCreateGroupPage()
    }

    override fun onGroupSelected(group: SearchGroup) {
        // A group the user belongs to is selected in the My Church tab, and the screen closes back
        // to it. Any other group opens its detail page modally.
        if (group.isMember) {
            groupRepository.setSelectedMyChurchGroupId(group.id)
            deepLinkRepository.activeTab = MainView.Tab.MY_CHURCH
            view.navigateBack()
        } else {
            view.navigateToGroupDetailPage(
                GroupDetailParameters(
                    groupId = group.id,
                    image = group.image,
                    canGoToGroupOnTimeline = true,
                ),
                transitionType = TransitionType.MODAL_PUSH,
            )
        }
    }

    override fun onImageOrVideoSelected(
        viewModel: SearchPostOrCommentViewModel,
        imageOrVideo: ImageOrVideo,
    ) {
        // The gallery opens at the tapped item's position among all the item's media; indexOf
        // returns -1 if the item is not in that list.
        val images = viewModel.postOrComment.getImagesAndVideos()
        view.navigateToFullscreenMediaGalleryPage(
            FullScreenMediaGalleryParameters(
                mediaList = images.toFullscreenMediaItems(),
                selectedMediaItemIndex = images.indexOf(imageOrVideo),
            ),
        )
    }

    override fun onLinkPreviewSelected(linkPreviewResponse: LinkPreviewResponse) {
        view.openUrl(linkPreviewResponse.url)
    }

    override fun onLoadMore() {
        // The guard prevents overlapping page requests; the next page is always one past the last
        // requested page.
        if (!isSearching && hasMorePages) {
            searchIfNeeded(query = query, page = page + 1)
        }
    }

    override fun onPdfSelected(pdf: Pdf) {
        launchWithSupervisorScope {
            // Only remote PDFs are downloaded or opened; other Pdf kinds are ignored.
            if (pdf is RemotePdf) {
                pdfRepository.downloadOrOpenPdf(view, pdf)
            }
        }
    }

    override fun onPdfUpdated(
        remotePdf: RemotePdf,
        e: Exception?,
    ) {
        // The updated PDF is merged into the current list first, and any download error is
        // reported only after the view has refreshed.
        viewModels = viewModels.updateWith(remotePdf)
        view.notifyDataChanged()
        e?.let { onErrorOccurred(DonkeyError(it)) }
    }

    override fun onPostOrCommentSelected(viewModel: SearchPostOrCommentViewModel) {
        val postOrComment = viewModel.postOrComment
        // A comment opens its parent post with the comments shown and the comment id passed along;
        // a post opens itself with no comment id.
        val postOrCommentId = when (postOrComment.type) {
            PostOrCommentType.COMMENT -> postOrComment.postId
            else -> postOrComment.id
        }
        val commentId = when (postOrComment.type) {
            PostOrCommentType.COMMENT -> postOrComment.id
            else -> null
        }
        view.navigateToPostDetailPage(
            PostDetailParameters(
                groupId = postOrComment.groupId,
                postId = postOrCommentId,
                postType = postOrComment.postType,
                commentId = commentId,
                showComments = commentId != null,
            ),
        )
    }

    override fun onSearchQueryChanged(query: String) {
        // Every query change restarts paging at page 1.
        searchIfNeeded(query = query, page = 1)
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Stops PDF callbacks once the view is gone.
        pdfRepository.removeObserver(this)
    }

    ///////////////////////////////////////////////////////////////////////////
    // VIEWMODELS
    ///////////////////////////////////////////////////////////////////////////

    private suspend fun mapViewModels(query: String): List<SearchViewModel> {
        // Builds the list in a fixed order: group rows or sections first, then the
        // posts-and-comments section, then an optional loading row.
        val viewModels = mutableListOf<SearchViewModel>()
        // Approved memberships go to my groups and every other group to discover groups, so each
        // group lands in exactly one list.
        val myGroups = groupRepository.getAllGroups().filter { it.isApprovedMember() }
        val discoverGroups = groupRepository.getAllGroups().filter { !it.isApprovedMember() }

        // A blank query keeps every group; otherwise only groups that hasMatch accepts stay.
        val filteredMyGroups = when {
            query.isBlank() -> myGroups
            else -> myGroups.filter { it.hasMatch(query) }
        }.map { it.toSearchGroup() }

        val filteredDiscoverGroups = when {
            query.isBlank() -> discoverGroups
            else -> discoverGroups.filter { it.hasMatch(query) }
        }.map { it.toSearchGroup() }

        // Group lists that fit within the available columns are shown side by side,
        // larger lists get their own section
        if (filteredDiscoverGroups.size + filteredMyGroups.size in 1..numberOfColumns) {
            viewModels += SearchMyAndDiscoverGroupsViewModel(
                myGroups = filteredMyGroups,
                discoverGroups = filteredDiscoverGroups,
            )
        } else {
            // With 3 columns, 1 my group plus 2 discover groups share one row, while 2 my groups
            // plus 5 discover groups give a my-groups row followed by a discover header and list.
            // With no groups at all, nothing is added.
            if (filteredMyGroups.size in 1..numberOfColumns) {
                viewModels += SearchMyAndDiscoverGroupsViewModel(
                    myGroups = filteredMyGroups,
                    discoverGroups = emptyList(),
                )
            } else if (filteredMyGroups.isNotEmpty()) {
                viewModels += SearchSectionViewModel(SearchSectionType.MY_GROUPS)
                viewModels += SearchMyGroupsViewModel(filteredMyGroups)
            }

            if (filteredDiscoverGroups.size in 1..numberOfColumns) {
                viewModels += SearchMyAndDiscoverGroupsViewModel(
                    myGroups = emptyList(),
                    discoverGroups = filteredDiscoverGroups,
                )
            } else if (filteredDiscoverGroups.isNotEmpty()) {
                viewModels += SearchSectionViewModel(SearchSectionType.DISCOVER_GROUPS)
                viewModels += SearchDiscoverGroupsViewModel(filteredDiscoverGroups)
            }
        }

        if (postsAndComments.isNotEmpty()) {
            viewModels += SearchSectionViewModel(SearchSectionType.POSTS_AND_COMMENTS)
            // A null creator name falls back to text from resources without highlights; a present
            // name is highlighted and truncated at 25 characters.
            viewModels += postsAndComments.map { postOrComment ->
                val creatorName = when {
                    postOrComment.creatorName == null -> postOrComment.creatorName(resources)
                        .toSpannableString()
                    else -> searchResultsHighlighter.getSpannableWithHighlights(
                        text = postOrComment.creatorName,
                        query = query,
                        numberOfCharactersBeforeTruncation = 25,
                    )
                }
                // Only the first PDF and the first link preview of each result are highlighted and
                // shown.
                val pdf = postOrComment.pdfs.firstOrNull()
                val linkPreview = postOrComment.linkPreviews.firstOrNull()
                SearchPostOrCommentViewModel(
                    postOrComment = postOrComment,
                    spannableCreatorName = creatorName,
                    spannableMessage = searchResultsHighlighter.getSpannableWithHighlights(
                        text = postOrComment.message,
                        query = query,
                        numberOfCharactersBeforeTruncation = 75,
                    ),
                    spannablePdfName = searchResultsHighlighter.getSpannableWithHighlights(
                        text = pdf?.name,
                        query = query,
                        numberOfCharactersBeforeTruncation = 10,
                    ),
                    spannableLinkPreviewTitle = searchResultsHighlighter.getSpannableWithHighlights(
                        text = linkPreview?.title,
                        query = query,
                        numberOfCharactersBeforeTruncation = 10,
                    ),
                    spannableLinkPreviewDescription = searchResultsHighlighter.getSpannableWithHighlights(
                        text = linkPreview?.description,
                        query = query,
                        numberOfCharactersBeforeTruncation = 10,
                    ),
                )
            }
        }

        // The loading row is added while more pages remain or a request is running, and it carries
        // the page count.
        if (hasMorePages || isSearching) {
            viewModels += SearchLoadingViewModel(totalNumberOfPages)
        }

        return viewModels
    }

    /**
     * For every result holding a PDF with the same key, the PDF list is replaced by the single
     * updated remote PDF. All other view models pass through unchanged.
     */
    private fun List<SearchViewModel>.updateWith(
        remotePdf: RemotePdf,
    ): List<SearchViewModel> {
        return map { viewModel ->
            when {
                viewModel !is SearchPostOrCommentViewModel -> viewModel
                viewModel.postOrComment.pdfs.any { it.key == remotePdf.key } -> viewModel.copy(
                    postOrComment = viewModel.postOrComment.copy(
                        pdfs = listOf(remotePdf),
                    ),
                )
                else -> viewModel
            }
        }
    }
}
