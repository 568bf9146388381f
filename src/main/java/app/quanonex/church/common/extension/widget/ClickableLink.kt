/*
 * Describes a text run to make clickable, whether to underline it, and its click callback.
 */
package app.quanonex.church.common.extension.widget

data class ClickableLink(
    val text: String,
    val isUnderlineText: Boolean = false,
    val onClickListener: () -> Unit
)
