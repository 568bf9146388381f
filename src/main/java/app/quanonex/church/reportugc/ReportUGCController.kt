/*
 * Drives the UGC report screen. It registers itself as the view's data source and delegate, keeps
 * the typed reason and the loading and sent flags, and calls notifyDataChanged after each change
 * so the view reads them again. Sending runs the repository call in a coroutine on Dispatchers.IO.
 * Success sets the sent flag, any exception goes to onErrorOccurred, and loading is cleared in
 * every case. Callers set postId or userId from outside.
 */
package app.quanonex.church.reportugc

import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UGCReportRepository
import kotlinx.coroutines.Dispatchers

class ReportUGCController(
    private val view: ReportUGCView,
    private val ugcReportRepository: UGCReportRepository,
    sessionRepository: SessionRepository,
) : DonkeyController(
    view = view,
    sessionRepository = sessionRepository,
), ReportUGCView.DataSource,
    ReportUGCView.Delegate {
    // Properties
    private val canContinue: Boolean
        get() = reason.isNotNullOrBlank()

    var postId: String? = null

    private var isLoading = false

    private var isSuccessFullySend = false

    private var reason: String? = null

    var userId: String? = null

    // Init
    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun sendUGCReport() {
        // Returns without any state change when no reason has been typed yet.
        val reason = this.reason ?: return
        setLoading(loading = true)

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                ugcReportRepository.createUGCReport(reason = reason, postId = postId, userId = userId)
                setSuccessFullySend(successFullySend = true)
            } catch (e: Exception) {
                e.printStackTrace()

                onErrorOccurred(DonkeyError(e))
            } finally {
                // Runs after both success and failure, so the view leaves the loading state either
                // way. On success the view is notified twice, once for the sent flag and once for
                // loading.
                setLoading(loading = false)
            }
        }
    }

    private fun setLoading(
        loading: Boolean,
    ) {
        isLoading = loading
        view.notifyDataChanged()
    }

    private fun setSuccessFullySend(
        successFullySend: Boolean,
    ) {
        isSuccessFullySend = successFullySend
        view.notifyDataChanged()
    }

    // DataSource
    override fun canContinue(): Boolean {
        return canContinue
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun isSuccessfullySend(): Boolean {
        return isSuccessFullySend
    }

    override fun reportType(): ReportUGCView.ReportType {
        // A user report takes precedence. If both userId and postId are set, the type is USER.
        return if (userId != null) {
            ReportUGCView.ReportType.USER
        } else {
            ReportUGCView.ReportType.POST
        }
    }

    // Delegate
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onReasonChanged(
        value: String,
    ) {
        this.reason = value
        view.notifyDataChanged()
    }

    override fun onSendButtonClicked() {
        sendUGCReport()
    }
}
