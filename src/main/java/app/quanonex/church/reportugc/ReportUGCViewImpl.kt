/*
 * Runs an activity where the user types a reason for reporting a user or a post and sends it with
 * a menu item. Text edits, the send item and the back or close button are all passed to the
 * delegate. All displayed state is read from dataSource each time updateUI runs. Both dataSource
 * and delegate are lateinit, so they must be assigned before onCreate, which binds the delegate
 * and draws the first state.
 */
package app.quanonex.church.reportugc

import android.view.Menu
import android.view.MenuItem
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.ui.transition.ModalPopActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewReportUgcBinding
import app.quanonex.church.donkey.DonkeyBaseActivity

class ReportUGCViewImpl : DonkeyBaseActivity(), ReportUGCView {

    /**
     * Stays null until onCreateOptionsMenu runs, so any updateUI call before then skips the menu
     * lines through the safe calls.
     */
    private var sendUGCReportMenuItem: MenuItem? = null

    override lateinit var dataSource: ReportUGCView.DataSource
    override lateinit var delegate: ReportUGCView.Delegate

    override fun navigateBack() = finish(ModalPopActivityTransition)

    override fun onBackButtonClicked() = delegate.onBackButtonClicked()

    private lateinit var binding: ViewReportUgcBinding

    /* -- Life cycle -- */

    override fun onCreate() {
        super.onCreate()

        binding = ViewReportUgcBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(R.drawable.ic_close, this.getString(R.string.report))
        // Every edit of the reason goes straight to the delegate; the view keeps no copy of the
        // text.
        binding.reportUGCTextField.onTextChangedListener = delegate::onReasonChanged
        binding.reportUGCTextField.requestFocus()
        // First draw happens before the menu exists, so only the text and progress views are set
        // here.
        updateUI(false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_report_ugc, menu)
        sendUGCReportMenuItem = menu.findItem(R.id.sendUGCReportMenuItem)
        // Redraw now that the send item exists, so its enabled and visible state match dataSource.
        updateUI(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar close icon arrives as the home item and is treated the same as the back
            // button.
            android.R.id.home -> delegate.onBackButtonClicked()
            R.id.sendUGCReportMenuItem -> {
                binding.reportUGCTextField.hideKeyboard()
                delegate.onSendButtonClicked()
            }
        }
        // Redraw after any selection so the views show whatever state the delegate's handler left
        // in dataSource.
        updateUI(false)
        return super.onOptionsItemSelected(item)
    }

    override fun updateUI(animated: Boolean) {
        // Menu items
        sendUGCReportMenuItem?.isEnabled = canContinue
        // The send item is hidden while loading and after a successful send, even when canContinue
        // is true.
        sendUGCReportMenuItem?.isVisible = !isLoading && !isSuccessfullySend

        if (animated) {
            beginDelayedTransition(ParallelAutoTransition())
        }

        // Text views
        binding.reportUGCTextView.text = getString(
            if (isSuccessfullySend) R.string.ugc_report_confirmation_message
            else if (reportType == ReportUGCView.ReportType.USER) R.string.ugc_report_user_question
            else R.string.ugc_report_post_question
        )

        // Views
        binding.reportUGCTextView.visibility = if (isLoading) View.GONE else View.VISIBLE
        // After success the field hides but the text view stays, so only the confirmation message
        // shows; while loading both hide and only the indicator shows.
        binding.reportUGCTextField.visibility = if (isLoading || isSuccessfullySend) View.GONE else View.VISIBLE
        binding.ugcReportActivityIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    /* -- Helper Methods -- */

    private val canContinue: Boolean
        get() = dataSource.canContinue()

    /**
     * These getters query dataSource on every access, so each updateUI reads the current values.
     */
    private val reportType: ReportUGCView.ReportType
        get() = dataSource.reportType()

    private val isLoading: Boolean
        get() = dataSource.isLoading()

    private val isSuccessfullySend: Boolean
        get() = dataSource.isSuccessfullySend()
}
