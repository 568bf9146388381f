/*
 * A grid-style RecyclerView that reads an asymmetric flag, a column count and an item spacing from
 * XML attributes when it is built. Init installs a GridLayoutManager-based manager, where section
 * headers span the full width, or a staggered one, pushes the column count through the
 * numberOfColumns setter, and then adds a matching spacing decoration. Both managers implement a
 * shared interface that turns an IndexPath row into a grid row and column.
 */
package app.quanonex.church.common.ui.recyclerview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.quanonex.church.R

class EasyGridRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    EasyRecyclerView(context, attrs, defStyleAttr) {

    /**
     * The setter stores the value and forwards it to the attached manager only when that is one of
     * the two nested managers; any other manager leaves spanCount unchanged.
     */
    var numberOfColumns: Int = 1
        set(value) {
            field = value
            val layoutManager = layoutManager
            when(layoutManager) {
                is UniformGridLayoutManager -> layoutManager.numberOfColumns = value
                is AsymmetricGridLayoutManager -> layoutManager.numberOfColumns = value
            }
        }

    init {
        // Load attributes
        var asymmetric = false
        var numberOfColumns = 1
        var itemSpacing = 0

        if (attrs != null) {
            val typedArray =
                context.theme.obtainStyledAttributes(attrs, R.styleable.GridRecyclerView, 0, 0)

            // Indices into R.styleable.GridRecyclerView
            asymmetric = typedArray.getBoolean(1, false)
            // Without attributes, or if they are missing, the grid has one column and no spacing
            // and is not asymmetric.
            numberOfColumns = typedArray.getInt(2, 1)
            itemSpacing = typedArray.getDimensionPixelOffset(0, 0)
            typedArray.recycle()
        }

        // Setup layout manager
        layoutManager = if(asymmetric) {
            AsymmetricGridLayoutManager()
        } else {
            UniformGridLayoutManager()
        }

        // Setup number of columns
        this.numberOfColumns = numberOfColumns

        // Add item decoration
        val itemDecoration = if(asymmetric) {
            AsymmetricSpacingItemDecoration(itemSpacing)
        } else {
            DefaultSpacingItemDecoration(itemSpacing)
        }

        addItemDecoration(itemDecoration)
    }

    interface LayoutManager {
        fun numberOfGridColumnsInSection(section: Int): Int
        fun numberOfGridRowsInSection(section: Int): Int

        /**
         * Row-major mapping within a section: with 3 columns, row 7 is grid row 7 / 3 = 2 and grid
         * column 7 % 3 = 1.
         */
        fun gridRowForIndexPath(indexPath: IndexPath) = indexPath.row / numberOfGridColumnsInSection(indexPath.section)
        fun gridColumnForIndexPath(indexPath: IndexPath) = indexPath.row % numberOfGridColumnsInSection(indexPath.section)

        fun isInFirstRow(indexPath: IndexPath) = gridRowForIndexPath(indexPath) == 0
        fun isInFirstColumn(indexPath: IndexPath) = gridColumnForIndexPath(indexPath) == 0

        /**
         * Compares against the rounded-up row count, so a partly filled final row still counts as
         * the last row.
         */
        fun isInLastRow(indexPath: IndexPath) = gridRowForIndexPath(indexPath) == numberOfGridRowsInSection(indexPath.section) - 1
        fun isInLastColumn(indexPath: IndexPath) = gridColumnForIndexPath(indexPath) == numberOfGridColumnsInSection(indexPath.section) - 1
    }

    inner class UniformGridLayoutManager : GridLayoutManager(context, 3), LayoutManager {

        var numberOfColumns: Int
            get() = spanCount
            set(value) {
                spanCount = value
            }

        init {
            spanSizeLookup = object : SpanSizeLookup() {

                override fun getSpanSize(position: Int): Int {
                    // Section headers take every span, so they sit on their own line; every other
                    // item takes one span.
                    return if(isSectionHeader(position)) numberOfColumns else 1
                }
            }
        }

        override fun isAutoMeasureEnabled() = true

        override fun numberOfGridColumnsInSection(section: Int) = numberOfColumns

        /**
         * Rounds up: 7 items in 3 columns give (7 - 1) / 3 + 1 = 3 rows. With 0 items, -1 / 3
         * truncates to 0, so an empty section still counts as 1 row.
         */
        override fun numberOfGridRowsInSection(section: Int) = (numberOfRowsInSection(section) - 1) / numberOfColumns + 1

    }

    inner class AsymmetricGridLayoutManager : StaggeredGridLayoutManager(3, VERTICAL), LayoutManager {

        var numberOfColumns: Int
            get() = spanCount
            set(value) {
                spanCount = value
            }

        override fun isAutoMeasureEnabled() = true

        override fun numberOfGridColumnsInSection(section: Int) = numberOfColumns

        override fun numberOfGridRowsInSection(section: Int) = (numberOfRowsInSection(section) - 1) / numberOfColumns + 1

    }

    class AsymmetricSpacingItemDecoration(var interItemSpacing: Int) : ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            super.getItemOffsets(outRect, view, parent, state)

            // Section title views get no offset. Every other item gets the spacing on all four
            // sides, so adjacent items end up twice the spacing apart.
            if(parent !is EasyRecyclerView || view.id == R.id.sectionTitle) return

            outRect.set(interItemSpacing, interItemSpacing, interItemSpacing, interItemSpacing)
        }

    }

    class DefaultSpacingItemDecoration(var interItemSpacing: Int) : ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            super.getItemOffsets(outRect, view, parent, state)

            // Unlike the asymmetric decoration, this one also pads section headers.
            if(parent !is EasyRecyclerView) return

            outRect.set(interItemSpacing, interItemSpacing, interItemSpacing, interItemSpacing)
        }

    }

}
