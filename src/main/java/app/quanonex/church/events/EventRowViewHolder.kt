/*
 * Fills one event row from an EventItemViewModel: group thumbnail, title with attachment icon,
 * day-of-days label, time text, group name and location. updateWith takes the group and event from
 * the view model and runs the update steps in turn, but each step can also be called on its own.
 * The owner sets the two click callbacks. The image and name listeners read those callbacks only
 * when a click happens, so they can be assigned after binding. A location can be tapped to open a
 * maps chooser or long-pressed to copy it, and the row button passes its click on to itemView.
 */
package app.quanonex.church.events

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.ShowMapsIntent
import app.quanonex.church.common.extension.android.chooseActivityIfPossible
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.localTimeRangeToShortStyleString
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.colorStateList
import app.quanonex.church.common.extension.widget.recyclerview.getContext
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowEventBinding
import app.quanonex.church.model.Event
import app.quanonex.church.model.Group
import app.quanonex.church.model.hasDurationOfMultipleDays
import app.quanonex.church.model.isHome
import app.quanonex.church.model.thumbnailUrl

// --------------------------------------------------------------------------------------------------------------------

class EventRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * Bound once per holder and reused for every row this holder shows, which is why each update
     * step sets visibility in both directions instead of only showing views.
     */
    private val binding = RowEventBinding.bind(itemView)

    var onGroupImageClicked: ((Group) -> Unit)? = null
    var onGroupNameClicked: ((Group) -> Unit)? = null

    // ----------------------------------------------------------------------------------------------------------------
    // region Interface

    fun updateWith(
        viewModel: EventItemViewModel,
        showGroupName: Boolean
    ) {
        val group = viewModel.group
        val event = viewModel.event

        updateImage(group)
        updateTitle(event)
        updateDayOfDays(event)
        updateTime(event)
        updateGroupName(group, showGroupName)
        updateLocation(event)
    }

    fun updateTitle(event: Event) {
        val hasPdfs = event.pdfs.isNotEmpty()
        binding.eventAttachmentsImageView.visibility =
            if (hasPdfs) View.VISIBLE else View.GONE
        binding.eventTitleTextView.text =
            event.title
    }

    fun updateImage(group: Group) {
        val image = group.image
        val imageUrl = image?.thumbnailUrl
        val hasImage = imageUrl != null
        // The home group gets a null listener, and isClickable is then set to false, so its image
        // container does not react to taps.
        val onClickListener = if (group.isHome().not()) View.OnClickListener {
            onGroupImageClicked?.invoke(group)
        } else null

        binding.eventGroupImageView.visibility = if (hasImage) View.VISIBLE else View.GONE
        binding.eventGroupImageViewPlaceHolder.visibility = if (hasImage.not()) View.VISIBLE else View.GONE
        binding.eventGroupImageViewContainer.setOnClickListener(onClickListener)
        binding.eventGroupImageViewContainer.isClickable = onClickListener != null

        // With no URL the placeholder stays visible from the lines above. With a URL the image
        // starts visible, and the failure callback swaps it back to the placeholder.
        imageUrl?.let {
            // Fall back to the placeholder when the thumbnail fails to load
            binding.eventGroupImageView.loadThumbnail(imageUrl, true) {
                binding.eventGroupImageView.visibility = View.GONE
                binding.eventGroupImageViewPlaceHolder.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null showGroupName leaves the name view's visibility as it already was. updateWith always
     * passes a Boolean, so it always sets visibility.
     */
    fun updateGroupName(group: Group, showGroupName: Boolean? = null) {
        showGroupName?.let {
            binding.eventGroupNameTextView.visibility = if (it) View.VISIBLE else View.GONE
        }

        binding.eventGroupNameTextView.text =
            group.name
        binding.eventGroupNameTextView.setTextColor(
            colorStateList(R.color.selector_link)
        )
        binding.eventGroupNameTextView.setOnClickListener {
            onGroupNameClicked?.invoke(group)
        }
    }

    /**
     * The text is set even when the view is hidden. A blank location hides the view just as null
     * does, because visibility depends on isNotNullOrBlank.
     */
    fun updateLocation(event: Event) {
        val location = event.location

        binding.eventLocationTextView.text =
            location
        binding.eventLocationTextView.visibility =
            if (location.isNotNullOrBlank()) View.VISIBLE else View.GONE
        binding.eventLocationTextView.setOnClickListener {
            location?.let { openMaps(location) }
        }
        binding.eventLocationTextView.setOnLongClickListener {
            location?.let { copyLocationAndNotify(location) }
            // Returning true marks the long press as consumed, so the tap handler does not also
            // fire.
            return@setOnLongClickListener true
        }
    }

    /**
     * Branch order matters: isAllDay wins over everything else. For a three-day event (total 2),
     * day index 0 shows "from" plus the start time, index 1 shows all-day, and index 2 shows "to"
     * plus the end time. A single-day event has both isFirstDay and isLastDay true, but without
     * hasDurationOfMultipleDays it falls through to the start–end range.
     */
    fun updateTime(event: Event) {
        val startTime = event.start.toLocalTime()
        val endTime = event.end.toLocalTime()
        val isAllDayEvent = event.isAllDay
        val isFirstDay = event.numberOfDaysFromInitialStart == 0
        val isLastDay = event.numberOfDaysFromInitialStart ==
                event.totalNumberOfDaysFromInitialStart

        binding.eventTimeTextView.text = when {
            isAllDayEvent -> getString(R.string.agenda_all_day)
            event.hasDurationOfMultipleDays && isFirstDay ->
                "${getString(R.string.from)} ${startTime.toShortStyleString(getContext())}"
            event.hasDurationOfMultipleDays && isLastDay ->
                "${getString(R.string.to)} ${endTime.toShortStyleString(getContext())}"
            event.hasDurationOfMultipleDays ->
                getString(R.string.agenda_all_day)
            else ->
                (startTime..endTime).localTimeRangeToShortStyleString(getContext())
        }
    }

    /**
     * Both counters are zero-based, so 1 is added to each. For example, index 1 with total 2 gives
     * arguments 2 and 3. The text is set even when the view is hidden for single-day events.
     */
    fun updateDayOfDays(event: Event) {
        val daysSinceInitialStart = event.numberOfDaysFromInitialStart + 1
        val totalDays = event.totalNumberOfDaysFromInitialStart + 1
        binding.eventDayOfDaysTextView.text =
            getString(R.string.day_of_days, daysSinceInitialStart, totalDays)
        binding.eventDayOfDaysTextView.visibility =
            if (event.hasDurationOfMultipleDays) View.VISIBLE else View.GONE
    }

    // endregion
    // ----------------------------------------------------------------------------------------------------------------
    // region Helpers

    private fun copyLocationAndNotify(
        location: String,
    ) = getContext().copyToClipboardAndShowToast(
        location,
        location
    )

    private fun openMaps(location: String) = getContext().chooseActivityIfPossible(
        ShowMapsIntent(location),
        getString(R.string.open_address, location)
    )

    // endregion
    // ----------------------------------------------------------------------------------------------------------------

    init {
        // binding is declared above this block, so it is initialised before init runs. The button
        // passes its taps on to whatever click listener itemView carries.
        binding.eventRowButton.setOnClickListener {
            itemView.callOnClick()
        }
    }
}

// --------------------------------------------------------------------------------------------------------------------
