package app.quanonex.church.webview

/**
 * Contains essential parameters to view the web page.
 */
data class WebViewParameters(val title: String, val url: String)
