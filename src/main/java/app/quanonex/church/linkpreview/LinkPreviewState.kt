/*
 * Lifecycle of a link preview request as reported to the delegate.
 */
package app.quanonex.church.linkpreview

enum class LinkPreviewState {
    UNKNOWN, // Default state
    LOADING,
    SUCCEEDED,
    FAILED
}
