/*
 * Finds the first home group or church group in a list, or null when none matches.
 */
package app.quanonex.church.common.extension.donkey

import app.quanonex.church.model.Group
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isMyChurch

// - common extension around Lists

val List<Group>.homeGroup: Group?
    get() = this.firstOrNull { g -> g.isHome() }

val List<Group>.myChurchGroup: Group?
    get() = this.firstOrNull { g -> g.isMyChurch() }

/**
 * The JvmName stops a JVM signature clash with the property getter, which has the same name.
 */
@JvmName("homeGroupOf")
fun List<Group>.getHomeGroup(): Group? = homeGroup

@JvmName("myChurchGroupOf")
fun List<Group>.getMyChurchGroup(): Group? = myChurchGroup
