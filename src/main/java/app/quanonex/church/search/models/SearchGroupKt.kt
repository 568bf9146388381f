/*
 * Converts a full Group into the slimmer SearchGroup used by search.
 */
@file:JvmName("SearchGroupKt")

package app.quanonex.church.search.models

import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupMemberState

/**
 * Only the APPROVED member state counts as membership, and every other state gives false.
 */
fun Group.toSearchGroup(): SearchGroup =
    SearchGroup(
        id = _id,
        name = name,
        image = image,
        isMember = groupMemberState == GroupMemberState.APPROVED
    )
