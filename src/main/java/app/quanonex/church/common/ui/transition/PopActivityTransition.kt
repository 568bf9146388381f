/*
 * Shared POP transition pairing reveal_from_left with pop_to_right animation resources.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object PopActivityTransition :
    BasicActivityTransition(R.anim.reveal_from_left, R.anim.pop_to_right)
