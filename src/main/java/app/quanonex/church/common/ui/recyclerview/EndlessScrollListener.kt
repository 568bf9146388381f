package app.quanonex.church.common.ui.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the list has been scrolled to within [visibleThreshold] rows of its
 * end. It asks once per growth of the list: the next request waits until more rows have arrived,
 * or until [resetState] (after a reload or a new query).
 */
abstract class EndlessScrollListener(private val visibleThreshold: Int = 5) : RecyclerView.OnScrollListener() {

    private var previousItemCount = 0
    private var isLoading = false

    abstract fun onLoadMore()

    fun resetState() {
        previousItemCount = 0
        isLoading = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // With any other layout manager, nothing is ever requested.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val itemCount = layoutManager.itemCount
        // The list shrank (reload): start counting again from here.
        if (itemCount < previousItemCount) {
            previousItemCount = itemCount
            isLoading = false
        }
        // Rows arriving after a request unlock the next one. If a request adds no rows, nothing
        // more is asked until resetState or a shrink.
        if (isLoading && itemCount > previousItemCount) {
            isLoading = false
            previousItemCount = itemCount
        }
        // Only a scroll towards the end can ask for more.
        if (dx <= 0 && dy <= 0) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // For example, with threshold 5 and 40 rows, a last visible row of 35 triggers a request.
        // An empty list never asks.
        if (!isLoading && itemCount > 0 && lastVisible + visibleThreshold >= itemCount) {
            isLoading = true
            previousItemCount = itemCount
            onLoadMore()
        }
    }
}
