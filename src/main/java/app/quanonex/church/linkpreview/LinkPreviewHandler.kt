/*
 * Watches edited text for the first web link that is not an email address and fetches a preview of
 * it through linkPreviewApi, reporting each state change to the delegate. textChanged records the
 * link and triggers the handler built with debounceHandler, 300 and the scope, which calls
 * getLinkPreview. getLinkPreview cancels any running request before starting a new one.
 * detectedLinkUrl, hasDeletedLinkPreview and linkPreviewJob are shared across these coroutines.
 * The delegate must be set before initialise, or the restored state is never passed on.
 */
package app.quanonex.church.linkpreview

import androidx.core.util.PatternsCompat
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.core.isEmail
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.common.extension.core.matches
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

class LinkPreviewHandler(
    private val linkPreviewApi: LinkPreviewApi = AndroidLinkPreviewApi(),
    private val coroutineScope: CoroutineScope
) {

    // - Input

    private var detectedLinkUrl: String? = null

    /**
     * Set by linkPreviewDeleted so that textChanged ignores new links. It is cleared only when the
     * text no longer contains any link.
     */
    private var hasDeletedLinkPreview: Boolean = false

    var delegate: Delegate? = null

    // - Output

    var linkPreviewResponse: LinkPreviewResponse? = null

    var state: LinkPreviewState = LinkPreviewState.UNKNOWN

    // - Delegate

    interface Delegate {
        fun onLinkPreviewUpdated(
            state: LinkPreviewState,
            linkPreviewResponse: LinkPreviewResponse?
        )
    }

    // - State

    private var linkPreviewJob: Job? = null

    // - Handlers

    private val debounceLinkPreviewHandler = debounceHandler(
        300L,
        coroutineScope
    ) { getLinkPreview() }

    // - Sync

    private suspend fun cancelCurrentWebLinkPreview() {
        // Waiting for the job to finish keeps an old request from writing linkPreviewResponse or
        // state after the new request has started.
        linkPreviewJob?.cancelAndJoin() // Cancel the running job and wait until it has finished
        linkPreviewJob = null
    }

    // - Networking

    // Prepares URL for web link preview (prepend protocol if needed)
    // - > "google.com/robots.txt" to "https://google.com/robots.txt"
    private fun originalUrlToUrlWithProtocolIfNeeded(originalUrl: String): String {
        return if (originalUrl.startsWith("http://"))
            originalUrl.replaceFirst("http", "https")
        else if (!originalUrl.startsWith("http://") && !originalUrl.startsWith("https://"))
            "https://$originalUrl"
        else
            originalUrl
    }

    private fun getLinkPreview() {
        coroutineScope.launchWithSupervisorScope {
            // The URL is read when the handler fires, not when the text changed, so the most
            // recently detected link is used.
            val originalUrl = detectedLinkUrl ?: return@launchWithSupervisorScope // Return if url is null
            val urlWithProtocol = originalUrlToUrlWithProtocolIfNeeded(originalUrl)

            cancelCurrentWebLinkPreview()

            // Update state: loading
            state = LinkPreviewState.LOADING
            // While loading, the delegate still receives the previous response, which may be null.
            delegate?.onLinkPreviewUpdated(state, linkPreviewResponse)

            // Execute request(s)
            linkPreviewJob = launchWithSupervisorScopeAndReturnJob {
                try {
                    linkPreviewResponse = linkPreviewApi.getLinkPreview(
                        originalUrl,
                        urlWithProtocol
                    )
                    // A null result from the API counts as a failure, not an exception.
                    state = if (linkPreviewResponse == null)
                        LinkPreviewState.FAILED
                    else
                        LinkPreviewState.SUCCEEDED
                    delegate?.onLinkPreviewUpdated(state, linkPreviewResponse)
                } catch (ex: Exception) {
                    // The previous linkPreviewResponse is kept and passed along with FAILED.
                    state = LinkPreviewState.FAILED
                    delegate?.onLinkPreviewUpdated(state, linkPreviewResponse)
                }
            }
        }
    }

    /**
     * Restores a saved state and response without fetching anything. detectedLinkUrl is left as it
     * was.
     */
    fun initialise(
        state: LinkPreviewState,
        linkPreviewResponse: LinkPreviewResponse?
    ) {
        this.state = state
        this.linkPreviewResponse = linkPreviewResponse

        // Restores stored state and passes it on to the delegate.
        delegate?.onLinkPreviewUpdated(this.state, this.linkPreviewResponse)
    }

    fun linkPreviewDeleted() {
        hasDeletedLinkPreview = true
        linkPreviewResponse = null
        state = LinkPreviewState.UNKNOWN
        delegate?.onLinkPreviewUpdated(
            state = state,
            linkPreviewResponse = null
        )
    }

    // - Handlers

    fun textChanged(text: String) {
        coroutineScope.launchWithSupervisorScope {
            val splitItems = text.split(" ", "\n").filter { !it.isEmail() }
            val detectedUrl = splitItems.filter { it.matches(PatternsCompat.AUTOLINK_WEB_URL) }.firstOrNull()

            // Stop if the detected link is the same as the last link
            if (detectedUrl == detectedLinkUrl)
                // No work is done if the link is unchanged, including when both values are null.
                return@launchWithSupervisorScope

            // New link, update
            if (detectedUrl != null) {
                if (hasDeletedLinkPreview)
                    // After a deletion, detectedLinkUrl is not updated, so a later edit that keeps
                    // the same link is still treated as new.
                    return@launchWithSupervisorScope

                detectedLinkUrl = detectedUrl
                debounceLinkPreviewHandler()
            } else {
                // With no link in the text, any request is cancelled and every field returns to
                // its starting values.
                cancelCurrentWebLinkPreview()
                detectedLinkUrl = null
                linkPreviewResponse = null
                hasDeletedLinkPreview = false
                state = LinkPreviewState.UNKNOWN
                delegate?.onLinkPreviewUpdated(state, null)
            }
        }
    }
}
