/*
 * Toggles the user's access request for a shared group based on its member state. A pending
 * request is withdrawn, a group with no membership gets a request, and an approved member is left
 * untouched. Each successful repository call is followed by a message naming the group, and any
 * exception goes to the controller's error handler instead of propagating.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.post.SharedGroup
import app.quanonex.church.post.isStart

internal suspend fun requestOrWithdrawAccessToGroup(controller: MyChurchController, sharedGroup: SharedGroup) {
    try {
        when (sharedGroup.groupMemberState) {
            GroupMemberState.APPROVED -> return
            GroupMemberState.PENDING -> {
                controller.groupRepository.withdrawAccessRequest(sharedGroup.id)
                controller.view.notifyInformationMessage(
                    InformationMessageType.GROUP_ACCESS_REQUEST_WITHDRAWN,
                    arrayOf(sharedGroup.name)
                )
            }
            GroupMemberState.NONE -> {
                controller.groupRepository.requestAccess(sharedGroup.id)

                // A start group gets the ADDED_TO_GROUP message, and any other group gets
                // GROUP_ACCESS_REQUESTED.
                val infoMessageType = InformationMessageType.ADDED_TO_GROUP
                    .takeIf { sharedGroup.isStart() }
                    ?: InformationMessageType.GROUP_ACCESS_REQUESTED

                controller.view.notifyInformationMessage(infoMessageType, arrayOf(sharedGroup.name))
            }
        }
    } catch (error: Exception) {
        controller.onErrorOccurred(DonkeyError(error))
    }
}
