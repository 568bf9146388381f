package app.quanonex.church.common.ui.transition

import androidx.transition.Fade
import androidx.transition.TransitionSet

/**
 * Animates the alpha channel of views.
 *
 * Sequential fade in/out of exiting and then entering views.
 */
class FadeTransition : TransitionSet() {
    /**
     * Sequential ordering lets exiting views fade out fully before entering views start fading in,
     * so the two never overlap.
     */
    init {
        setOrdering(ORDERING_SEQUENTIAL)
        addTransition(Fade(Fade.OUT)).addTransition(Fade(Fade.IN))
    }
}
