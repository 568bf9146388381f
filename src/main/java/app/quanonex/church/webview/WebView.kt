/*
 * Web page screen contract: the view reads title, URL and modal flag from a data source and
 * forwards back clicks to a delegate.
 */
package app.quanonex.church.webview

import app.quanonex.church.donkey.DonkeyView

interface WebView : DonkeyView {

    interface DataSource {
        val isModal: Boolean

        fun pageTitle(): String?
        fun pageUrl(): String?
    }

    interface Delegate {
        fun onBackButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    fun getParameters(): WebViewParameters?
    fun navigateBack()
}
