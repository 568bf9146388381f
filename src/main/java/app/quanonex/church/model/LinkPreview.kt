/*
 * Holds a page URL, a title, and an optional description and thumbnail.
 */
package app.quanonex.church.model

data class LinkPreview(val url: String, val title: String, val description: String?, val thumbnailUrl: String?)
