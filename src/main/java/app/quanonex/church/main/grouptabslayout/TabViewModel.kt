/*
 * Sealed base for tab models, each of which exposes an overridable TabType.
 */
package app.quanonex.church.main.grouptabslayout

sealed class TabViewModel(open val type: TabType)
