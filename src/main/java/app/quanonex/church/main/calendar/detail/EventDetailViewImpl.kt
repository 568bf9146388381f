/*
 * An activity that shows one event taken from [dataSource] and reports taps to [delegate]. It
 * keeps no copy of the event: the `event` and `pdfs` getters read the data source again on every
 * access. onCreate wires the listeners and then calls updateUI, which can be called again whenever
 * loading, deleting or the event itself changes. updateUI also refreshes the menu, but the menu
 * items exist only after onCreateOptionsMenu, so every use of them allows null. Deletion is
 * confirmed through a suspending dialog, and this class also feeds the PDF list as its own
 * recycler data source.
 */
package app.quanonex.church.main.calendar.detail

import android.content.Intent
import android.provider.CalendarContract
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.ShowMapsIntent
import app.quanonex.church.common.extension.android.chooseActivityIfPossible
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.datetime.localTimeRangeToShortStyleString
import app.quanonex.church.common.extension.datetime.toEventDetailStyleString
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.media.PdfRowViewHolder
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView
import app.quanonex.church.common.ui.recyclerview.IndexPath
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ModalPushActivityTransition
import app.quanonex.church.databinding.ViewEventDetailBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventViewImpl
import app.quanonex.church.model.Event
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.hasDurationOfMultipleDays
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.joda.time.DateTime

/**
 * Shows one event: title, group, date and time, location, description and its PDFs, with edit and
 * delete in the menu for those who may edit it.
 */
class EventDetailViewImpl : DonkeyBaseActivity(), EventDetailView, EasyRecyclerView.DataSource {

    /**
     * Both are nullable and every use goes through ?. so with no data source the screen stays as
     * laid out and taps do nothing.
     */
    override var dataSource: EventDetailView.DataSource? = null
    override var delegate: EventDetailView.Delegate? = null

    private lateinit var binding: ViewEventDetailBinding

    /**
     * Set only in onCreateOptionsMenu; until then updateMenu has nothing to change.
     */
    private var editMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    /**
     * Read on each access, so listeners that fire later see the current event, not the one present
     * at creation.
     */
    private val event: Event? get() = dataSource?.event()

    /**
     * Empty when there is no event, which gives the PDF list zero rows.
     */
    private val pdfs: List<RemotePdf> get() = event?.pdfs ?: listOf()

    override fun onCreate() {
        super.onCreate()
        binding = ViewEventDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar title stays blank; the event title goes into its own text view in updateUI.
        initialiseToolbar(R.drawable.ic_arrow_back, "")

        binding.eventDetailSwipeRefreshLayout.setColorSchemeColors(getColor(R.color.churchSpecificColor))
        // Pulling only notifies the delegate; the spinner stops when a later updateUI reads
        // isLoading() as false.
        binding.eventDetailSwipeRefreshLayout.setOnRefreshListener { delegate?.onRefresh() }
        binding.eventDetailGroupNameTextView.setOnClickListener { delegate?.onGroupNameClicked() }
        binding.eventDetailLocationContainer.setOnClickListener {
            // Reads the event at tap time; a tap with no location does nothing.
            val location = event?.location ?: return@setOnClickListener
            chooseActivityIfPossible(ShowMapsIntent(location), getString(R.string.open_address, location))
        }
        // Returning true marks the long press as handled, so the short click action does not also
        // fire.
        binding.eventDetailLocationContainer.setOnLongClickListener {
            event?.location?.let { copyToClipboardAndShowToast(it, it) }
            true
        }
        binding.calendarTextView.text = getString(R.string.add_to_calendar)
        binding.calendarTextView.setOnClickListener { addToCalendar() }
        binding.eventDetailDescriptionTextView.isLinkifyEnabled = true
        // This activity supplies the PDF rows itself through numberOfRowsInSection and the methods
        // after it.
        binding.eventDetailPdfRecyclerView.dataSource = this
        // First render; with no data source yet, updateUI returns at once.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.event_detail, menu)
        // Kept so that later updateUI calls can change their visibility without rebuilding the
        // menu.
        editMenuItem = menu.findItem(R.id.eventDetailEditMenuItem)
        deleteMenuItem = menu.findItem(R.id.eventDetailDeleteMenuItem)
        // Applies the current rights at once, because any earlier updateUI ran before these items
        // existed.
        updateMenu()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate?.onBackButtonClicked()
            R.id.eventDetailEditMenuItem -> delegate?.onEditEventButtonClicked()
            R.id.eventDetailDeleteMenuItem -> delegate?.onDeleteEventButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate?.onBackButtonClicked()
    }

    override fun updateUI(animated: Boolean) {
        // Without a data source nothing is rendered.
        val dataSource = dataSource ?: return
        val event = dataSource.event()
        // Loading, deleting, group name and menu are applied before the null-event check, so they
        // stay current even when the event is missing.
        binding.eventDetailSwipeRefreshLayout.isRefreshing = dataSource.isLoading()
        binding.blockingActivityIndicator.root.visibility =
            if (dataSource.isDeletingEvent()) View.VISIBLE else View.GONE
        binding.eventDetailGroupNameTextView.text = dataSource.group()?.name
        updateMenu()
        // With no event, the title shows the not-found message and the other views keep whatever
        // they showed last.
        if (event == null) {
            binding.eventDetailTitleTextView.text = getString(R.string.event_not_found_message)
            return
        }
        binding.eventDetailTitleTextView.text = event.title
        updateDateAndTime(event)

        val location = event.location
        // Hidden when the location is null, empty or only whitespace; the text is set either way.
        binding.eventDetailLocationContainer.visibility = if (location.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.eventDetailLocationTextView.text = location

        val description = event.description
        binding.eventDetailDescriptionContainer.visibility = if (description.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.eventDetailDescriptionTextView.setText(description, false)

        // Hidden with no PDFs; the reload runs anyway so the rows match the current list.
        binding.eventDetailPdfRecyclerView.visibility = if (event.pdfs.isEmpty()) View.GONE else View.VISIBLE
        binding.eventDetailPdfRecyclerView.notifyDataSetChanged()
    }

    private fun updateMenu() {
        // A missing event counts as not editable, so edit and delete are hidden. Delete stays
        // visible but disabled while a deletion runs, so it cannot be picked again. With no data
        // source it counts as not deleting.
        val canEdit = event?.canEdit == true
        editMenuItem?.isVisible = canEdit
        deleteMenuItem?.isVisible = canEdit
        deleteMenuItem?.isEnabled = dataSource?.isDeletingEvent() != true
    }

    /**
     * A one-day event shows its date with a time range (or "all day"); an event spanning several
     * days shows "from" and "to" with date and time each, counted from its initial start.
     */
    private fun updateDateAndTime(event: Event) {
        val start = event.initialStart
        val end = event.end
        // Either check makes it multi-day. Example: 23:00 on one day to 01:00 the next gives
        // different local dates, so it counts as multi-day even if hasDurationOfMultipleDays is
        // false.
        val isMultipleDays = event.hasDurationOfMultipleDays || start.toLocalDate() != end.toLocalDate()
        binding.run {
            // Exactly one of the single-day row and the from/to pair is visible.
            eventDetailDateTimeContainer.visibility = if (isMultipleDays) View.GONE else View.VISIBLE
            startDateTimeContainer.visibility = if (isMultipleDays) View.VISIBLE else View.GONE
            // End copies the start row's visibility so the two always show or hide together.
            endDateTimeContainer.visibility = startDateTimeContainer.visibility
            // For all-day events this label replaces the time range in the single-day row.
            eventDetailIsAllDayTextView.visibility = if (event.isAllDay) View.VISIBLE else View.GONE
            eventDetailIsAllDayTextView.text = getString(R.string.agenda_all_day)
            // The texts for both layouts are filled every time; the hidden layout is simply not
            // seen.
            eventDetailDateTextView.text = start.toLocalDate().toEventDetailStyleString()
            eventDetailTimeTextView.visibility = if (event.isAllDay) View.GONE else View.VISIBLE
            // Built from local times only. Example: 10:00 to 11:30 on the same date becomes a
            // range of those two times, formatted by the helper with this activity as context.
            eventDetailTimeTextView.text =
                (start.toLocalTime()..end.toLocalTime()).localTimeRangeToShortStyleString(this@EventDetailViewImpl)
            eventDetailFromTextView.text = getString(R.string.from)
            eventDateToTextView.text = getString(R.string.to)
            eventDetailStartDateTimeTextView.text = dateTimeString(start, event.isAllDay)
            eventDetailEndDateTimeTextView.text = dateTimeString(end, event.isAllDay)
        }
    }

    /**
     * Always the date. A timed event also gets a space and the short-style local time.
     */
    private fun dateTimeString(dateTime: DateTime, isAllDay: Boolean): String {
        val date = dateTime.toLocalDate().toEventDetailStyleString()
        return if (isAllDay) date else "$date ${dateTime.toLocalTime().toShortStyleString(this)}"
    }

    /** Hands the event to the device's calendar app, which lets the user save it there. */
    private fun addToCalendar() {
        // Nothing happens without an event.
        val event = event ?: return
        // The Joda values are passed as epoch milliseconds. Start again comes from initialStart,
        // which matches what the screen shows.
        val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, event.title)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.initialStart.millis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.end.millis)
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.isAllDay)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
            .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
        // The not-found message goes along with the intent.
        startActivityIfPossible(intent, getString(R.string.no_calendar_app_found))
    }

    // EventDetailView

    override suspend fun confirmDeleteEvent(): Boolean = suspendCoroutine { continuation ->
        onUiThread {
            // A continuation may be resumed only once; a second resume throws. This flag lets only
            // the first of a button press and a cancel resume the coroutine.
            var isResumed = false
            val resume = { value: Boolean -> if (!isResumed) { isResumed = true; continuation.resume(value) } }
            // The cancel button and cancelling the dialog answer false; only the delete button
            // answers true.
            Dialogs.confirmation(
                context = this,
                title = getString(R.string.are_you_sure),
                message = getString(R.string.confirm_delete_event),
                neutralButtonText = getString(R.string.cancel),
                negativeButtonText = getString(R.string.delete_event),
                neutralButtonAction = { resume(false) },
                negativeButtonAction = { resume(true) },
            ).setOnCancelListener { resume(false) }.show()
        }
    }

    override fun navigateToCreateOrEditEventPage(completion: (Any?) -> Unit) {
        // Opens the edit page as a modal and passes the completion on to startActivity.
        startActivity(CreateOrEditEventViewImpl::class, completion, ModalPushActivityTransition)
    }

    override fun navigateBack() {
        // Finishing runs on the UI thread, so this can be called from a coroutine on any thread.
        onUiThread { finish(ModalPopActivityTransition) }
    }

    // EasyRecyclerView.DataSource

    override fun numberOfRowsInSection(recyclerView: EasyRecyclerView, section: Int): Int = pdfs.size

    /**
     * Every row uses the same PDF layout, and its resource id serves as the view type.
     */
    override fun viewTypeForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Int = R.layout.row_pdf

    /**
     * There is only one view type, so viewType is not consulted.
     */
    override fun viewHolderForItemView(recyclerView: EasyRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        PdfRowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(
        recyclerView: EasyRecyclerView,
        viewHolder: BetterViewHolder,
        indexPath: IndexPath
    ) {
        // Rows past the end of the list are skipped. pdfs is read again from the data source and
        // may have shrunk since the count was taken.
        val pdf = pdfs.getOrNull(indexPath.row) ?: return
        (viewHolder as? PdfRowViewHolder)?.run {
            // The handler is set again on each bind, so it always reaches the current delegate. A
            // payload that is not a RemotePdf is ignored.
            onPdfButtonClicked = { (it as? RemotePdf)?.let { remotePdf -> delegate?.onPdfSelected(remotePdf) } }
            updateWith(pdf, false)
        }
    }
}
