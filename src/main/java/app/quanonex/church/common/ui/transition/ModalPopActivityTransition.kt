/*
 * Shared MODAL_POP transition pairing reveal_from_back with slide_down animation resources.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object ModalPopActivityTransition :
    BasicActivityTransition(R.anim.reveal_from_back, R.anim.slide_down)
