@file:JvmName("TransitionTypeKt")

package app.quanonex.church.common.ui.transition

import androidx.annotation.DrawableRes
import app.quanonex.church.R

/**
 * The when covers every enum value, so adding a TransitionType fails to compile until it is mapped
 * here.
 */
fun TransitionType.toTransaction(): BasicActivityTransition = when (this) {
    TransitionType.FADE -> FadeActivityTransition
    TransitionType.MODAL_POP -> ModalPopActivityTransition
    TransitionType.MODAL_PUSH -> ModalPushActivityTransition
    TransitionType.POP -> PopActivityTransition
    TransitionType.PUSH -> PushActivityTransition
    TransitionType.NONE -> NoActivityTransition
}

@DrawableRes
fun TransitionType.navigationIcon(): Int = when (this) {
    // Modal screens show a close icon; every other type, including NONE and FADE, shows a back
    // arrow.
    TransitionType.MODAL_POP,
    TransitionType.MODAL_PUSH -> R.drawable.ic_close
    else -> R.drawable.ic_arrow_back
}

/**
 * Returns the opposite transition type.
 *
 * Eg. if the destination is being pushed on the screen,
 * then the previous screen is transitioning POP'd.
 *
 * @return the opposite transition type
 */
fun TransitionType.reversed(): TransitionType = when (this) {
    // FADE and NONE are symmetric, so they map to themselves; each push and pop type maps to its
    // partner.
    TransitionType.FADE -> TransitionType.FADE
    TransitionType.MODAL_POP -> TransitionType.MODAL_PUSH
    TransitionType.MODAL_PUSH -> TransitionType.MODAL_POP
    TransitionType.POP -> TransitionType.PUSH
    TransitionType.PUSH -> TransitionType.POP
    TransitionType.NONE -> TransitionType.NONE
}
