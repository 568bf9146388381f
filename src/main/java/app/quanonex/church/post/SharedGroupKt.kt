/*
 * Converts a Group into a SharedGroup using its approved-member count, leaving membership state
 * and loading flag at their defaults, plus two simple checks.
 */
@file:JvmName("SharedGroupKt")

package app.quanonex.church.post

import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.model.Group
import app.quanonex.church.model.GroupType

fun Group.toSharedGroup() = SharedGroup(_id, name, type, description, image, numberOfApprovedMembers)

val SharedGroup.hasDescription: Boolean get() = description.isNotNullOrBlank()

fun SharedGroup.isStart(): Boolean = type == GroupType.START
