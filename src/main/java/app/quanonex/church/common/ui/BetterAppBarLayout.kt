/*
 * Tracks whether the app bar is fully expanded, fully collapsed or in between by listening to its
 * own offset changes, and exposes the result as state plus three boolean shortcuts.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.appbar.AppBarLayout

import kotlin.math.absoluteValue

class BetterAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.appBarLayoutStyle
) : AppBarLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    /**
     * Stays SCROLLING until the first offset callback arrives.
     */
    var state: State = State.SCROLLING
        private set

    val isExpanded: Boolean
        get() = state == State.EXPANDED

    val isCollapsed: Boolean
        get() = state == State.COLLAPSED

    val isScrolling: Boolean
        get() = state == State.SCROLLING

    init {
        addOnOffsetChangedListener(this)
    }

    // Callbacks

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        state = when {
            // Offsets run from 0 down to minus totalScrollRange, so with a range of 200 an offset
            // of -200 gives COLLAPSED and -80 gives SCROLLING.
            verticalOffset == 0 -> State.EXPANDED
            verticalOffset.absoluteValue >= totalScrollRange -> State.COLLAPSED
            else -> State.SCROLLING
        }
    }

    // Shared

    enum class State {
        EXPANDED,
        COLLAPSED,
        SCROLLING
    }
}
