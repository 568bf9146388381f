package app.quanonex.church.main.grouptabslayout

import app.quanonex.church.model.Image

/**
 * Equality covers id, name, image, badge and selection, so any change to these makes two instances
 * unequal.
 */
data class GroupTabViewModel(
    override val type: TabType = TabType.GROUP,
    val id: String,
    val name: String,
    val image: Image?,
    val badge: Int,
    val isSelected: Boolean
): TabViewModel(type = type)
