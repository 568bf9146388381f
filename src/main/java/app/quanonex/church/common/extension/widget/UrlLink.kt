/*
 * Pairs text to find in a TextView with the URL for its span.
 */
package app.quanonex.church.common.extension.widget

data class UrlLink(
    val text: String,
    val url: String
)
