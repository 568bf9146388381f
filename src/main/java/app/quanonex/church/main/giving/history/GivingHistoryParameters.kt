/*
 * Wraps a single TransitionType as the giving history's parameters.
 */
package app.quanonex.church.main.giving.history

import app.quanonex.church.common.ui.transition.TransitionType

data class GivingHistoryParameters(val transitionType: TransitionType)
