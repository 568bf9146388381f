package app.quanonex.church.common.mvc

/**
 * What every view of the MVC layer offers its controller: a way to say that the data it shows has
 * changed, so it redraws itself (on the UI thread) from its data source.
 */
interface MvcView {
    /**
     * BaseActivity accepts this call from any thread and switches to the UI thread itself.
     */
    fun notifyDataChanged()
}
