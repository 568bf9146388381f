package app.quanonex.church.webview

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.repository.SessionRepository

class WebViewController(
    val view: WebView,
    sessionRepository: SessionRepository
) :
    DonkeyController(view, sessionRepository),
    WebView.DataSource,
    WebView.Delegate {

    // Decides whether the view closes with the modal transition
    var closeAsModal = false

    /**
     * Read once at construction, because the view removes the parameters after the first read.
     */
    private val parameters = view.getParameters()

    private var pageTitle: String? = parameters?.title
    private var pageUrl: String? = parameters?.url

    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * Reports the closeAsModal flag, which defaults to false so the view pops without the modal
     * transition.
     */
    override val isModal get() = closeAsModal

    override fun onBackButtonClicked() = view.navigateBack()

    override fun onViewCreate() {
        super.onViewCreate()

        // We can't go ahead if essential state values are missing
        if (pageTitle == null && pageUrl == null) view.navigateBack()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        // A stored key always holds a non-null string
        pageTitle = if (savedState.bundle.containsKey("pageTitle")) savedState.bundle.get("pageTitle") as String else null
        pageUrl = if (savedState.bundle.containsKey("pageUrl")) savedState.bundle.get("pageUrl") as String else null
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        // Keep the page state across recreation of the view.
        pageTitle?.let { state.bundle.putCharSequence("pageTitle", it) } ?: state.bundle.remove("pageTitle")
        pageUrl?.let { state.bundle.putCharSequence("pageUrl", it) } ?: state.bundle.remove("pageUrl")
    }

    override fun pageTitle() = pageTitle
    override fun pageUrl() = pageUrl
}
