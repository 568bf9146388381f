package app.quanonex.church.main.grouptabslayout

/**
 * Equality covers only type, so all default instances compare equal.
 */
data class CreateGroupTabViewModel(
    override val type: TabType = TabType.CREATE_GROUP
): TabViewModel(type = type)
