/*
 * A transition set whose single child animates changes in view size and position.
 */
package app.quanonex.church.common.ui.transition

import androidx.transition.ChangeBounds
import androidx.transition.TransitionSet

/**
 * Animates the bounds of views.
 */
class ChangeBoundsTransition : TransitionSet() {
    init {
        setOrdering(ORDERING_SEQUENTIAL)
        addTransition(ChangeBounds())
    }
}
