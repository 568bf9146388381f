/*
 * Shared MODAL_PUSH transition pairing slide_up with overlap_to_back animation resources.
 */
package app.quanonex.church.common.ui.transition

import app.quanonex.church.R

object ModalPushActivityTransition :
    BasicActivityTransition(R.anim.slide_up, R.anim.overlap_to_back)
