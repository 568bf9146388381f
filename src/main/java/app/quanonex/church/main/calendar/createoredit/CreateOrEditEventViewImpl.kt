/*
 * Drives the create or edit event form. Every field is read from the data source in updateUI, and
 * every user edit goes to the delegate instead of being stored here. The controller must set
 * dataSource and delegate before onCreate, which uses them for the toolbar title and the first
 * draw. Date and time pickers, the location dialog and the group picker overlay all report back
 * through the delegate. The controller is expected to call updateUI to redraw. updateUI runs again
 * once the options menu exists, so the finish item gets its enabled state. The PDF list is an
 * EasyRecyclerView fed from the same data source.
 */
package app.quanonex.church.main.calendar.createoredit

import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.doOnLayout
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.getContentView
import app.quanonex.church.common.extension.android.getStatusBarHeight
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.datetime.toEventDetailStyleString
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.common.extension.datetimepicker.onDateSet
import app.quanonex.church.common.extension.datetimepicker.onTimeSet
import app.quanonex.church.common.ui.Dialogs
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupListView
import app.quanonex.church.common.ui.media.PdfRowViewHolder
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView
import app.quanonex.church.common.ui.recyclerview.IndexPath
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.databinding.ViewCreateOrEditEventBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import org.joda.time.DateTime

/**
 * The form to create an event or edit one: group, title, all day, start and end (with the
 * wdullaer date and time pickers), location, description and PDFs.
 */
class CreateOrEditEventViewImpl : DonkeyBaseActivity(), CreateOrEditEventView, EasyRecyclerView.DataSource {

    /**
     * Read during onCreate, so both must be assigned before the activity is created.
     */
    override lateinit var delegate: CreateOrEditEventView.Delegate
    override lateinit var dataSource: CreateOrEditEventView.DataSource

    private lateinit var binding: ViewCreateOrEditEventBinding

    /**
     * Null until the options menu is created. updateUI uses a safe call, so it can run earlier.
     */
    private var finishMenuItem: MenuItem? = null

    /** Created on first use, after the controller has set the delegate. */
    private val selectGroupListView by lazy {
        SelectGroupListView(this).apply {
            // Qualified this is needed because inside apply, this is the list view.
            onGroupSelected = { this@CreateOrEditEventViewImpl.delegate.onGroupSelected(it) }
        }
    }

    /**
     * These re-read the data source on every access, so a picker always starts from the latest
     * values.
     */
    private val pdfs: List<Pdf> get() = dataSource.pdfs()
    private val startDateTime: DateTime get() = dataSource.startDateTime()
    private val endDateTime: DateTime get() = dataSource.endDateTime()

    override val isSelectGroupVisible: Boolean
        get() = selectGroupListView.visibility == View.VISIBLE

    /**
     * The group picker is added to the content view after setContentView, so it lies above the
     * form. updateUI runs last, once every listener is attached.
     */
    override fun onCreate() {
        super.onCreate()
        binding = ViewCreateOrEditEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialiseToolbar(
            R.drawable.ic_close,
            getString(if (dataSource.isEditing()) R.string.edit_event else R.string.new_event)
        )
        setUseFullscreen(true)
        // The picker overlays the whole screen rather than scrolling with the form.
        getContentView().addView(selectGroupListView)

        binding.run {
            createOrEditEventSelectGroupButtonView.setOnClickListener { delegate.onSelectGroupButtonClicked() }
            createOrEditEventTitleTextField.hint = getString(R.string.event_title_hint)
            createOrEditEventTitleTextField.onTextChangedListener = { delegate.onTitleChanged(it) }
            createOrEditEventDescriptionTextField.hint = getString(R.string.event_description_hint)
            createOrEditEventDescriptionTextField.onTextChangedListener = { delegate.onDescriptionChanged(it) }
            createOrEditEventLocationContainer.setOnClickListener { showLocationInput() }
            createOrEditEventLocationTextField.setOnClickListener { showLocationInput() }
            createOrEditEventClearLocationButton.setOnClickListener { delegate.onLocationChanged("") }
            // Reports only real changes. When updateUI sets isChecked from the data source, the
            // values already match, so nothing echoes back to the delegate.
            createOrEditEventIsAllDaySwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked != dataSource.isAllDay()) delegate.onIsAllDayChanged(isChecked)
            }
            // Tapping the label toggles the switch, which then goes through the listener above.
            createOrEditEventAllDayTextView.setOnClickListener { createOrEditEventIsAllDaySwitch.toggle() }
            createOrEditEventStartDateTextView.setOnClickListener {
                // Date and time both end up in onStartDateChanged as one DateTime. Picking a date
                // keeps the time of day, and picking a time keeps the date.
                pickDate(startDateTime) { delegate.onStartDateChanged(it) }
            }
            createOrEditEventStartTimeTextView.setOnClickListener {
                pickTime(startDateTime) { delegate.onStartDateChanged(it) }
            }
            createOrEditEventEndDateTextView.setOnClickListener {
                pickDate(endDateTime) { delegate.onEndDateChanged(it) }
            }
            createOrEditEventEndTimeTextView.setOnClickListener {
                pickTime(endDateTime) { delegate.onEndDateChanged(it) }
            }
            createOrEditEventAddPdfContainer.setOnClickListener { delegate.onSelectPdfButtonClicked() }
            createOrEditEventPdfsRecyclerView.dataSource = this@CreateOrEditEventViewImpl
        }

        // Keep the content below the status bar in fullscreen mode
        doOnLayout {
            val statusBarHeight = getStatusBarHeight()
            binding.createOrEditEventStatusBarView.setLayoutHeight(statusBarHeight)
            binding.createOrEditEventContainer.setMarginTop(statusBarHeight)
        }
        updateUI(false)
    }

    /**
     * The item is looked up before updateUI runs, so the enabled state set there reaches it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_or_edit_event, menu)
        finishMenuItem = menu.findItem(R.id.finishMenuItem)
        updateUI(false)
        return true
    }

    /**
     * The up arrow goes to the delegate. Finish first hides the keyboard and then asks the
     * delegate to save.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.finishMenuItem -> {
                hideKeyboard()
                delegate.onFinishButtonClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onPdfSelected(localPdf: LocalPdf) {
        delegate.onLocalPdfSelected(localPdf)
    }

    /**
     * Redraws the whole form from the data source. The finish item needs canFinish and no save in
     * progress. While saving, group and PDF adding are disabled and the upload view shows
     * uploadInfo.
     */
    override fun updateUI(animated: Boolean) {
        val isAllDay = dataSource.isAllDay()
        val isFinishing = dataSource.isFinishing()
        finishMenuItem?.isEnabled = dataSource.canFinish() && !isFinishing

        binding.run {
            selectGroupListView.groups = dataSource.groups()
            createOrEditEventSelectGroupButtonView.updateWith(dataSource.group())
            // An existing event stays in its group.
            createOrEditEventSelectGroupButtonView.isEnabled = !dataSource.isEditing() && !isFinishing

            createOrEditEventTitleTextField.setText(dataSource.title())
            createOrEditEventDescriptionTextField.setText(dataSource.description())
            val location = dataSource.location()
            // A null or blank location shows the location label as placeholder and hides the clear
            // button.
            createOrEditEventLocationTextField.text =
                if (location.isNullOrBlank()) getString(R.string.location) else location
            createOrEditEventClearLocationButton.visibility = if (location.isNullOrBlank()) View.GONE else View.VISIBLE

            // Only set when different, so a redraw does not fire the check listener.
            if (createOrEditEventIsAllDaySwitch.isChecked != isAllDay) createOrEditEventIsAllDaySwitch.isChecked = isAllDay
            createOrEditEventAllDayTextView.text = getString(R.string.agenda_all_day)
            createOrEditEventStartDateTextView.text = startDateTime.toLocalDate().toEventDetailStyleString()
            createOrEditEventEndDateTextView.text = endDateTime.toLocalDate().toEventDetailStyleString()
            createOrEditEventStartTimeTextView.text = startDateTime.toLocalTime().toShortStyleString(this@CreateOrEditEventViewImpl)
            createOrEditEventEndTimeTextView.text = endDateTime.toLocalTime().toShortStyleString(this@CreateOrEditEventViewImpl)
            // All-day events show dates only. The end time copies the start time's visibility.
            createOrEditEventStartTimeTextView.visibility = if (isAllDay) View.GONE else View.VISIBLE
            createOrEditEventEndTimeTextView.visibility = createOrEditEventStartTimeTextView.visibility

            createOrEditEventPdfsRecyclerView.visibility = if (pdfs.isEmpty()) View.GONE else View.VISIBLE
            // The whole PDF list is reloaded on each redraw.
            createOrEditEventPdfsRecyclerView.notifyDataSetChanged()
            createOrEditEventAddPdfContainer.isEnabled = !isFinishing

            createOrEditEventUploadView.visibility = if (isFinishing) View.VISIBLE else View.GONE
            createOrEditEventUploadView.uploadInfo = dataSource.uploadInfo()
        }
    }

    /**
     * Replaces only year, month and day, so the time of day in dateTime is kept.
     */
    private fun pickDate(dateTime: DateTime, onPicked: (DateTime) -> Unit) {
        hideKeyboard()
        Dialogs.datePicker(dateTime.toLocalDate())
            .onDateSet { date -> onPicked(dateTime.withDate(date)) }
            .show(supportFragmentManager, "DatePickerDialog")
    }

    /**
     * Replaces only the time of day, so the calendar date is kept.
     */
    private fun pickTime(dateTime: DateTime, onPicked: (DateTime) -> Unit) {
        hideKeyboard()
        Dialogs.timePicker(dateTime.toLocalTime())
            .onTimeSet { time -> onPicked(dateTime.withTime(time)) }
            .show(supportFragmentManager, "TimePickerDialog")
    }

    /** Asks for the event's address in a dialog; an empty answer clears it. */
    private fun showLocationInput() {
        // Prefilled with the current location and limited to a single line.
        val editText = AppCompatEditText(this).apply {
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
            setText(dataSource.location())
            setSingleLine()
        }
        // 24 dp on the sides and 8 dp on top, so the field lines up with the dialog's text.
        val padding = dp(24)
        val container = android.widget.FrameLayout(this).apply {
            setPadding(padding, dp(8), padding, 0)
            addView(editText)
        }
        Dialogs.alert(this, title = getString(R.string.location))
            .setView(container)
            .setPositiveButton(R.string.ok) { _, _ -> delegate.onLocationChanged(editText.text?.toString()?.trim() ?: "") }
            .setNegativeButton(R.string.cancel, null)
            .show()
        // Focus is requested after show, so the field is ready for typing.
        editText.requestFocus()
    }

    // CreateOrEditEventView

    override fun showSelectGroup() {
        onUiThread {
            hideKeyboard()
            // After a short delay, so the keyboard is gone before the picker measures the screen.
            getContentView().postDelayed({
                // lastTouchDownPosition is passed together with the button to the picker's show.
                selectGroupListView.show(binding.createOrEditEventSelectGroupButtonView, lastTouchDownPosition)
            }, 100)
        }
    }

    override fun hideSelectGroup() {
        onUiThread { selectGroupListView.hide() }
    }

    /**
     * The keyboard is hidden before the activity closes.
     */
    override fun navigateBack() {
        onUiThread {
            hideKeyboard()
            finish(ModalPopActivityTransition)
        }
    }

    // EasyRecyclerView.DataSource

    override fun numberOfRowsInSection(recyclerView: EasyRecyclerView, section: Int): Int = pdfs.size

    override fun viewTypeForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath): Int = R.layout.row_pdf

    override fun viewHolderForItemView(recyclerView: EasyRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        PdfRowViewHolder(itemView)

    override fun prepareViewHolderForDisplay(
        recyclerView: EasyRecyclerView,
        viewHolder: BetterViewHolder,
        indexPath: IndexPath
    ) {
        // Rows beyond the current list are skipped. The click lambdas are set again on each bind,
        // so a reused row reports its own PDF. The flag passed to updateWith is false while the
        // event is being saved.
        val pdf = pdfs.getOrNull(indexPath.row) ?: return
        (viewHolder as? PdfRowViewHolder)?.run {
            onPdfButtonClicked = { delegate.onPdfButtonClicked(it) }
            onDeletePdfButtonClicked = { delegate.onDeletePdfButtonClicked(it) }
            updateWith(pdf, !dataSource.isFinishing())
        }
    }
}
