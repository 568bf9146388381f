/*
 * Sealed base for Discover entries, allowing exhaustive when checks over its subclasses.
 */
package app.quanonex.church.discover

sealed class DiscoverViewModel
