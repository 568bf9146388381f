package app.quanonex.church.common.ui.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R

/**
 * A RecyclerView driven by sections and index paths: a [DataSource] tells how many sections and
 * rows there are and binds each row, a [Delegate] hears about selected rows. A section with a
 * title gets a header row (R.layout.row_section) in front of its rows.
 */
open class EasyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var dataSource: DataSource? = null
    var delegate: Delegate? = null

    /** For every adapter position, the index path it shows; a header has row -1. */
    private var indexPaths: List<IndexPath> = emptyList()

    private inner class Adapter : RecyclerView.Adapter<BetterViewHolder>() {

        init {
            // Header ids count up from Long.MIN_VALUE by section, apart from the ids the data
            // source gives rows.
            setHasStableIds(true)
        }

        override fun getItemCount(): Int = indexPaths.size

        override fun getItemId(position: Int): Long {
            val indexPath = indexPaths[position]
            return if (indexPath.row < 0) Long.MIN_VALUE + indexPath.section
            else dataSource?.stableIdForRow(this@EasyRecyclerView, indexPath) ?: NO_ID
        }

        override fun getItemViewType(position: Int): Int {
            val indexPath = indexPaths[position]
            // Headers use their own layout id as the view type. Rows' view types are inflated as
            // layouts too, so viewTypeForRow must return a layout id.
            return if (indexPath.row < 0) R.layout.row_section
            else dataSource?.viewTypeForRow(this@EasyRecyclerView, indexPath) ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BetterViewHolder {
            // View types are layout ids.
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            // A header holder never gets a click listener and never comes from the data source.
            if (viewType == R.layout.row_section) return BetterViewHolder(view)
            val holder = dataSource?.viewHolderForItemView(this@EasyRecyclerView, view, viewType)
                ?: BetterViewHolder(view)
            holder.setOnClickListener {
                // Read at click time: the row may have moved since it was bound.
                val indexPath = indexPaths.getOrNull(holder.bindingAdapterPosition)
                if (indexPath != null && indexPath.row >= 0) {
                    delegate?.onRowSelected(this@EasyRecyclerView, holder, indexPath)
                }
            }
            return holder
        }

        override fun onBindViewHolder(holder: BetterViewHolder, position: Int) {
            val indexPath = indexPaths[position]
            // Headers only get their title set; neither prepare step runs for them.
            if (indexPath.row < 0) {
                holder.itemView.findViewById<TextView>(R.id.sectionTitle)?.text =
                    dataSource?.titleForHeaderInSection(this@EasyRecyclerView, indexPath.section)
                return
            }
            dataSource?.prepareViewHolderForDisplay(this@EasyRecyclerView, holder, indexPath)
            holder.prepareForDisplay()
        }

        override fun onViewRecycled(holder: BetterViewHolder) {
            holder.prepareForReuse()
        }
    }

    init {
        var orientation = VERTICAL
        if (attrs != null) {
            // Only android:orientation is read; without it the list is vertical.
            val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.orientation))
            orientation = typedArray.getInt(0, VERTICAL)
            typedArray.recycle()
        }
        layoutManager = LinearLayoutManager(context, orientation, false)
        adapter = Adapter()
    }

    /**
     * Each header is placed in front of its section's rows. A null title means no header, while an
     * empty string still gets one.
     */
    private fun buildIndexPaths(): List<IndexPath> {
        val dataSource = dataSource ?: return emptyList()
        val paths = mutableListOf<IndexPath>()
        for (section in 0 until dataSource.numberOfSections(this)) {
            if (dataSource.titleForHeaderInSection(this, section) != null) paths += IndexPath(section, -1)
            for (row in 0 until dataSource.numberOfRowsInSection(this, section)) paths += IndexPath(section, row)
        }
        return paths
    }

    /** Reads the data source again and redraws every row. */
    @SuppressLint("NotifyDataSetChanged")
    fun notifyDataSetChanged() {
        // The adapter reads counts and positions only from indexPaths, so it must be rebuilt
        // before notifying. Data changes stay invisible until this is called.
        indexPaths = buildIndexPaths()
        adapter?.notifyDataSetChanged()
    }

    /** The number of rows of [section], asked from the data source. */
    fun numberOfRowsInSection(section: Int): Int = dataSource?.numberOfRowsInSection(this, section) ?: 0

    /** True when the item at adapter [position] is a section header rather than a row. */
    protected fun isSectionHeader(position: Int): Boolean = (indexPaths.getOrNull(position)?.row ?: 0) < 0

    /**
     * Gives null for headers and out-of-range positions.
     */
    fun indexPathForPosition(position: Int): IndexPath? = indexPaths.getOrNull(position)?.takeIf { it.row >= 0 }

    fun scrollToTop() {
        scrollToPosition(0)
    }

    interface DataSource {
        /**
         * A data source that does not override this has one section.
         */
        fun numberOfSections(recyclerView: EasyRecyclerView): Int = 1
        fun numberOfRowsInSection(recyclerView: EasyRecyclerView, section: Int): Int
        fun titleForHeaderInSection(recyclerView: EasyRecyclerView, section: Int): String? = null
        /** The layout id to inflate for the row. */
        fun viewTypeForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Int
        fun viewHolderForItemView(recyclerView: EasyRecyclerView, itemView: View, viewType: Int): BetterViewHolder
        fun prepareViewHolderForDisplay(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath)
        fun stableIdForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Long = NO_ID
    }

    interface Delegate {
        fun onRowSelected(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath) {}
    }
}
