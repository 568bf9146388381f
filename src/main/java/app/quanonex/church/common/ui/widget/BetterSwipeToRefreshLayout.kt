package app.quanonex.church.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color

/** A SwipeRefreshLayout that uses the church specific color. */
class BetterSwipeToRefreshLayout @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null
) : SwipeRefreshLayout(context, attributeSet) {
    init {
        // The spinner is given the single church-specific color.
        setColorSchemeColors(color(R.color.churchSpecificColor))
    }

    /** Updates the refresh state, but only while the layout is refreshing. */
    fun update(refreshing: Boolean) {
        // This cannot start a refresh; it only ends or keeps one that is already running.
        if (isRefreshing) {
            isRefreshing = refreshing
        }
    }
}
