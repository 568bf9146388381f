/*
 * Contract for the event create or edit form: the screen reads every field, PDF list and button
 * state from DataSource and sends each edit back through Delegate, which then owns the new value.
 * The same form serves creating and editing, told apart by isEditing.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Group
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.UploadInfo
import org.joda.time.DateTime

interface CreateOrEditEventView : DonkeyView {

    var delegate: Delegate
    var dataSource: DataSource
    /**
     * Lets the driver check whether the picker is open before calling showSelectGroup or
     * hideSelectGroup.
     */
    val isSelectGroupVisible: Boolean

    fun showSelectGroup()
    fun hideSelectGroup()

    fun navigateBack()

    interface DataSource {
        fun groups(): List<Group>
        // Null while no group is chosen yet.
        fun group(): Group?
        fun isEditing(): Boolean
        fun title(): String?
        fun description(): String?
        fun location(): String?
        fun isAllDay(): Boolean
        // Start and end are never null, unlike title, description and location.
        fun startDateTime(): DateTime
        fun endDateTime(): DateTime
        fun pdfs(): List<Pdf>
        fun uploadInfo(): UploadInfo
        // Whether the finish button may be used; isFinishing reports a finish in progress.
        fun canFinish(): Boolean
        fun isFinishing(): Boolean
    }

    interface Delegate {
        fun onGroupSelected(group: Group)
        fun onSelectGroupButtonClicked()
        fun onTitleChanged(title: String)
        fun onDescriptionChanged(description: String)
        fun onLocationChanged(location: String)
        fun onIsAllDayChanged(isAllDay: Boolean)
        fun onStartDateChanged(dateTime: DateTime)
        fun onEndDateChanged(dateTime: DateTime)
        fun onSelectPdfButtonClicked()
        /**
         * A file picked from the device arrives as LocalPdf, while listed attachments are Pdf.
         */
        fun onLocalPdfSelected(localPdf: LocalPdf)
        fun onPdfButtonClicked(pdf: Pdf)
        fun onDeletePdfButtonClicked(pdf: Pdf)
        fun onBackButtonClicked()
        fun onFinishButtonClicked()
    }
}
