/*
 * Shared activity transition built from the fade_in and fade_out animation resources.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object FadeActivityTransition :
    BasicActivityTransition(R.anim.fade_in, R.anim.fade_out)
