/*
 * Share targets, each picking the sheet's header, list order and message.
 */
package app.quanonex.church.common.ui.sheet

enum class ShareType {
    APP, POST, GROUP, DISCOVER_GROUPS
}
