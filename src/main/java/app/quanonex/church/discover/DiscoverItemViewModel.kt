/*
 * Sealed base, so subclasses must live in this module and package.
 */
package app.quanonex.church.discover

sealed class DiscoverItemViewModel
