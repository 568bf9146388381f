package app.quanonex.church.main.grouptabslayout

/**
 * Equality covers only type, so all default instances compare equal.
 */
data class DiscoverTabViewModel(
    override val type: TabType = TabType.DISCOVER
): TabViewModel(type = type)
