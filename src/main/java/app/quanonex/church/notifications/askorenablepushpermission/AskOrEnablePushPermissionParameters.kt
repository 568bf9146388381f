/*
 * Carries the page the permission screen should return to when it closes.
 */
package app.quanonex.church.notifications.askorenablepushpermission

import app.quanonex.church.model.Page

data class AskOrEnablePushPermissionParameters(val pageToReturnTo: Page)
