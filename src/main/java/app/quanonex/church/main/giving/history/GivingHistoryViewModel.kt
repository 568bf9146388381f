/*
 * Sealed root of the giving history rows, so a when over its subclasses can be exhaustive.
 */
package app.quanonex.church.main.giving.history

sealed class GivingHistoryViewModel
