package app.quanonex.church.common.ui.transition

/**
 * Transition type for activity navigation.
 * The name denotes the action taken on the back stack.
 */
enum class TransitionType {
    /** Fade transition. */
    FADE,
    /** Modal pop transition. */
    MODAL_POP,
    /** Modal push transition. */
    MODAL_PUSH,
    /** Pop transition. */
    POP,
    /** Push transition. */
    PUSH,
    /** No transition. */
    NONE;
}
