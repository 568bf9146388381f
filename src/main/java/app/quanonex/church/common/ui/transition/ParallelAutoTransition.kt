package app.quanonex.church.common.ui.transition

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

/**
 * AutoTransition's fade out, move/resize and fade in, played together instead of one after the
 * other.
 */
class ParallelAutoTransition : TransitionSet() {
    init {
        // The fades and the bounds change start together, so the whole takes as long as its
        // longest child instead of their sum.
        setOrdering(ORDERING_TOGETHER)
        addTransition(Fade(Fade.OUT)).addTransition(ChangeBounds()).addTransition(Fade(Fade.IN))
    }
}
