/*
 * A history item that holds only a nullable nextFrom string.
 */
package app.quanonex.church.main.giving.history

data class GivingHistoryLastItemViewModel(val nextFrom : String?) : GivingHistoryViewModel()
