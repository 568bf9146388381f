/*
 * Inputs for opening a group's detail screen. Every field is nullable or defaulted, so callers can
 * supply any subset, such as a whole group or only a groupId, and both booleans default to false.
 */
package app.quanonex.church.group.detail

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.model.Group
import app.quanonex.church.model.Image

data class GroupDetailParameters(
    val group: Group? = null,
    val groupId: String? = null,
    val postId: String? = null,
    val image: Image? = null,
    val closePageTransitionType: TransitionType? = null,
    val canGoToGroupOnTimeline: Boolean = false,
    val isFromPushNotification: Boolean = false
)
