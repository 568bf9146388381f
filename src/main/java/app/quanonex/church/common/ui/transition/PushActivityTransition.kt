/*
 * Shared PUSH transition pairing push_from_right with overlap_to_left animation resources.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object PushActivityTransition :
    BasicActivityTransition(R.anim.push_from_right, R.anim.overlap_to_left)
