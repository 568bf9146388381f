/*
 * Drives the giving history screen by registering itself as the view's data source and delegate,
 * pulling balance, history and tax data from the giving repository on the IO dispatcher, and
 * flattening the repository's cached rows into one list of view models. Creation and refresh run
 * all three fetches in parallel and then clear the loading flag. Paging fetches the next slice
 * from the repository's cursor, and resume only rebuilds the list from data already held. After
 * each change the view is notified and re-reads state through the data source getters, while the
 * transition type survives state saves through the bundle.
 */
package app.quanonex.church.main.giving.history

import android.net.Uri
import android.os.Parcelable
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class GivingHistoryController(
    private val view: GivingHistoryView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(
    view, sessionRepository
), GivingHistoryView.DataSource, GivingHistoryView.Delegate {

    // -- MEMBER VARIABLES -- //

    private var hasDirectDebitTransactions = false
    private val parameters = view.parameters
    /**
     * Starts true so the view shows a loading state before the first loadData completes;
     * onRefreshData sets it back to true.
     */
    private var isLoading = true
    /**
     * Falls back to MODAL_PUSH when there are no parameters or they carry no transition type;
     * onViewRestore may replace it later.
     */
    private var transitionType = parameters?.transitionType ?: TransitionType.MODAL_PUSH
    /**
     * Replaced as a whole by each mapViewModels call, never changed in place.
     */
    private var viewModels = listOf<GivingHistoryViewModel>()
    // -- CALLBACKS -- //

    init {
        // Set in init so the view can query and call back before onViewCreate runs.
        view.dataSource = this
        view.delegate = this
    }

    // -- LIFECYCLE -- //

    override fun onViewCreate() {
        super.onViewCreate()
        loadData()
    }

    private fun loadData() {
        launchWithSupervisorScope(context = Dispatchers.IO) {

            try {
                // The three requests start together; all are awaited before mapping so the list is
                // built after every fetch has finished.
                val defferedBalance = async { givingRepository.getBalance() }
                val defferedHistoryRows = async { loadGivingHistory(null, true) }
                val defferedHistoryTaxes = async { givingRepository.getGivingHistoryTaxes() }

                defferedBalance.await()
                defferedHistoryRows.await()
                defferedHistoryTaxes.await()

                // If an await throws, this assignment is skipped and viewModels keeps its earlier
                // list.
                viewModels = mapViewModels()
            } catch (e: Exception) {
                onErrorOccurred(DonkeyError(e))
            }

            // Cleared on both success and failure, so an error never leaves the screen stuck
            // loading.
            isLoading = false

            view.notifyDataChanged()
        }
    }

    /**
     * Errors are reported rather than thrown, so callers go on to map whatever rows the repository
     * already holds.
     */
    private suspend fun loadGivingHistory(from: String?, isForceRefresh: Boolean) {
        try {
            givingRepository.getGivingHistoryIfPossible(from, isForceRefresh)
        } catch (e: Exception) {

            onErrorOccurred(DonkeyError(e))
        }
    }

    override fun onLoadMore() {
        launchWithSupervisorScope(context = Dispatchers.IO) {

            // Cursor kept by the repository from the previous page; loaded without force refresh
            // so existing rows are extended.
            val historyNextFrom = givingRepository.historyNextFrom

            loadGivingHistory(historyNextFrom, false)
            viewModels = mapViewModels()

            view.notifyDataChanged()
        }
    }

    override fun onViewResume() {
        super.onViewResume()

        // Rebuilds from repository state only, with no network request.
        launchWithSupervisorScope(context = Dispatchers.IO) {
            viewModels = mapViewModels()

            view.notifyDataChanged()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        // Widened to Any? so the when can test bundle-storable types; a TransitionType is written
        // by the first branch its runtime type matches, otherwise as a JSON string.
        val value: Any? = transitionType
        val bundle = state.bundle
        when (value) {
            null -> bundle.remove("transitionType")
            is Boolean -> bundle.putBoolean("transitionType", value)
            is Byte -> bundle.putByte("transitionType", value)
            is Char -> bundle.putChar("transitionType", value)
            is Short -> bundle.putShort("transitionType", value)
            is Int -> bundle.putInt("transitionType", value)
            is Long -> bundle.putLong("transitionType", value)
            is Float -> bundle.putFloat("transitionType", value)
            is Double -> bundle.putDouble("transitionType", value)
            is CharSequence -> bundle.putCharSequence("transitionType", value)
            is String -> bundle.putString("transitionType", value)
            is Parcelable -> bundle.putParcelable("transitionType", value)
            // Types a bundle cannot hold are stored as Moshi JSON
            else -> bundle.putString(
                "transitionType",
                moshi.adapter(TransitionType::class.java).toJson(transitionType)
            )
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        val bundle = savedState.bundle
        var restoredTransitionType: TransitionType? = null
        if (bundle.containsKey("transitionType")) {
            // Membership is decided by exact class equality, not subtyping, so a TransitionType
            // that merely implements Parcelable takes the JSON branch here.
            val type: KClass<*> = TransitionType::class
            // Types the bundle holds directly; anything else was saved as Moshi JSON
            val isBundleType = type == Boolean::class || type == Byte::class || type == Char::class ||
                type == Short::class || type == Int::class || type == Long::class ||
                type == Float::class || type == Double::class || type == CharSequence::class ||
                type == String::class || type == Parcelable::class || type == Uri::class
            restoredTransitionType = if (isBundleType) {
                bundle.get("transitionType") as TransitionType
            } else {
                bundle.getString("transitionType", null)?.let { json ->
                    try {
                        moshi.adapter(TransitionType::class.java).fromJson(json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Rethrown after printing, so malformed JSON aborts the restore instead of
                        // falling back to the default.
                        throw e
                    }
                }
            }
        }
        // A missing key or a null JSON result yields MODAL_PUSH, the same default used at
        // construction.
        transitionType = restoredTransitionType ?: TransitionType.MODAL_PUSH
    }

    // -- HELPERS -- //

    private suspend fun mapViewModels(): List<GivingHistoryViewModel> = suspendCoroutine { continuation ->

        val historyRows = givingRepository.historyRows.map {

            // Each repository row is copied field by field into a transaction view model.
            GivingHistoryTransactionViewModel(
                key = it.key,
                createdAt = it.createdAt,
                paymentMethod = it.paymentMethod,
                transactions = it.transactions,
                transactionCosts = it.transactionCosts,
                directDebitInformation = it.directDebitInformation,
            )

        }

        // Resumed synchronously, so suspendCoroutine returns the list immediately on the calling
        // thread.
        continuation.resume(
            if (historyRows.isNotEmpty()) {
                // The header reads the repository's direct debit flag, not this controller's
                // field; a missing balance shows as 0.0.
                val balanceRow = listOf(
                    GivingHistoryBalanceAndTaxViewModel(
                        balance = givingRepository.balance ?: 0.0,
                        totalTaxAmount = givingRepository.totalTaxAmount,
                        taxOverviewYear = givingRepository.taxOverviewYear,
                        hasDirectDebitTransactions = givingRepository.hasDirectDebitTransactions,
                        mustShowDirectDebitTaxesWarning = givingRepository.mustShowDirectDebitTaxesWarning
                    )
                )

                val loadingItem =
                    GivingHistoryLastItemViewModel(givingRepository.historyNextFrom)

                // For example, three history rows produce five items: the balance and tax header,
                // the three rows, then a last item carrying the next cursor.
                balanceRow + historyRows + loadingItem
            } else {
                // With no rows, the header and last item are omitted too, even if a balance was
                // loaded.
                emptyList()
            }
        )
    }

    // -- VIEW DATA SOURCE -- //

    override fun hasDirectDebitTransactions(): Boolean {
        return hasDirectDebitTransactions
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun transitionType(): TransitionType {
        return transitionType
    }

    override fun viewModels(): List<GivingHistoryViewModel> {
        return viewModels
    }

    // -- VIEW DELEGATE -- //

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onRefreshData() {
        // The flag is set and the view notified before fetching, so the loading state appears at
        // once.
        isLoading = true
        view.notifyDataChanged()

        loadData()
    }

    override fun onTaxOverviewButtonClicked() {
        view.navigateToGivingTaxOverviewPage()
    }

}
