/*
 * Sets a section header's title from a date, choosing one of three date formats. A date outside
 * the current year gets the format with the year. Today's date gets the format without the day,
 * with the "today" string appended. Any other date uses the plain section format. hasDivider is
 * overridden to false for these rows.
 */
package app.quanonex.church.events

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.datetime.isToday
import app.quanonex.church.common.extension.datetime.now
import app.quanonex.church.common.extension.datetime.toEventSectionStyleString
import app.quanonex.church.common.extension.datetime.toEventSectionStyleStringWithYear
import app.quanonex.church.common.extension.datetime.toEventSectionStyleStringWithoutDay
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowEventSectionBinding

import org.joda.time.LocalDate

// --------------------------------------------------------------------------------------------------------------------

class EventSectionViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowEventSectionBinding.bind(itemView)

    override var hasDivider: Boolean = false

    fun updateWith(date: LocalDate?) {
        val today = getString(R.string.today)
        // A null date makes this false, so the first branch runs and date?. yields null, leaving
        // the title empty.
        val isHeaderThisYear = date?.year?.equals(now.year) ?: false

        binding.sectionTitle.text = when {
            isHeaderThisYear.not() -> date?.toEventSectionStyleStringWithYear()
            date != null && date.isToday -> date.toEventSectionStyleStringWithoutDay() + today
            else -> date?.toEventSectionStyleString()
        }
    }
}

// --------------------------------------------------------------------------------------------------------------------
