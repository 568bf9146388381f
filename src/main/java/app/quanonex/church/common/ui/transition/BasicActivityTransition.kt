package app.quanonex.church.common.ui.transition

import androidx.annotation.AnimRes

/**
 * A pair of window animations for Activity.overridePendingTransition: the first for the activity
 * that appears, the second for the one that leaves. 0 means no animation.
 */
open class BasicActivityTransition(
    @AnimRes val enterAnimationRes: Int,
    @AnimRes val exitAnimationRes: Int
)
