/*
 * Activity that shows a web page whose title and URL come from its data source. getParameters
 * decodes a JSON intent extra with Moshi, gives null when the extra is absent or malformed, and
 * removes it so later calls also give null. dataSource and delegate must be assigned before
 * onCreate, which reads them right after setting the layout.
 */
package app.quanonex.church.webview

import android.view.MenuItem
import android.webkit.WebSettings
import app.quanonex.church.R
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.PopActivityTransition
import app.quanonex.church.databinding.ViewWebBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

/**
 * This class is responsible for presenting web content.
 */
class WebViewImpl : DonkeyBaseActivity(), WebView {

    private lateinit var binding: ViewWebBinding

    override lateinit var dataSource: WebView.DataSource
    override lateinit var delegate: WebView.Delegate

    /**
     * Read on each access, so it follows the data source's current modal flag.
     */
    private val isModal get() = dataSource.isModal

    override fun getParameters(): WebViewParameters? = intent?.let { _intent ->
        val parameters = _intent.extras?.getString("parameters")?.let { json ->
            try {
                val moshi = getMoshi()
                moshi.adapter(WebViewParameters::class.java).fromJson(json)
            } catch (exception: Exception) {
                // A malformed extra is logged and treated like a missing one.
                exception.printStackTrace()
                null
            }
        }
        // The parameters are consumed only once
        _intent.removeExtra("parameters")
        parameters
    }

    /**
     * The controller calls this method when it wants the view to navigate backwards, i.e. close itself.
     * The transition depends on whether this view is shown modally.
     */
    override fun navigateBack() = finish(if (isModal) ModalPopActivityTransition else PopActivityTransition)

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    override fun onCreate() {
        super.onCreate()

        binding = ViewWebBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing title or URL ends setup early, leaving the toolbar unset and the web view
        // empty.
        val title = dataSource.pageTitle() ?: return
        val url = dataSource.pageUrl() ?: return
        // The close icon for modal screens matches the modal transition chosen in navigateBack.
        initialiseToolbar(
            if (isModal) R.drawable.ic_close else R.drawable.ic_arrow_back,
            title,
        )

        // Caching is off and old cache, form data and history are cleared, so no earlier state
        // carries into the page.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.clearCache(true)
        binding.webView.clearFormData()
        binding.webView.clearHistory()
        binding.webView.loadUrl(url)
    }

    override fun updateUI(visible: Boolean) {}

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle the toolbar's home button.
        when (item.itemId) {
            // Home goes through the delegate, and the superclass result is still returned.
            android.R.id.home -> onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }
}
