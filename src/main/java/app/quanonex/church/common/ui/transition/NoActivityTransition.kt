package app.quanonex.church.common.ui.transition

/**
 * Switches activities instantly: 0 tells overridePendingTransition to play no animation.
 */
object NoActivityTransition :
    BasicActivityTransition(0, 0)
