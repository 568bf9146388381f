/*
 * Holds the signed-in user's giving state. It keeps GivingApi results in memory (banks, balance,
 * charities, fundraisers, paged history, tax info) and keeps the selected bank, PIN, default
 * amounts, pending charity donations and the shown tax year in encrypted SharedPreferences through
 * custom setters. Network methods run inside session.withAccessToken and update the cached fields
 * only after the API call returns, so a call that throws leaves them as they were. As a
 * SessionRepository.Observer, it passes token changes on to the API, and sign-out, account
 * deletion and session invalidation all wipe the state through clearGiving.
 */
package app.quanonex.church.repository

import android.content.SharedPreferences
import android.net.Uri
import androidx.annotation.Keep
import app.quanonex.church.api.DonkeyApiErrorTypes
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.api.giving.GivingApi
import app.quanonex.church.common.extension.android.remove
import app.quanonex.church.common.extension.core.replaceElement
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.main.giving.history.GivingHistoryRow
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Charity
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.ForgotPinFlow
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.QRCode
import app.quanonex.church.model.RemotePdf
import com.squareup.moshi.Types
import java.io.File
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.joda.time.chrono.GregorianChronology

class GivingRepository(
    internal val givingApi: GivingApi,
    private val encryptedPreferences: SharedPreferences,
    private val session: Session
) : GivingRepositorySubject, SessionRepository.Observer {

    @Keep
    companion object {
        /**
         * Each key is separate in the preferences file, and clearGiving resets each matching field
         * through its setter.
         */
        private const val SHOWN_TAX_OVERVIEW_YEAR = "SHOWN_TAX_OVERVIEW_YEAR"
        private const val PIN_KEY = "pin_for_giving"
        private const val SELECTED_BANK_KEY = "selected_bank"
        private const val DEFAULT_CHARITY_AMOUNTS_KEY = "default_charity_amounts"
        private const val CHARITY_DONATIONS_KEY = "charity_donations_key"
    }

    interface Observer {
        fun onGivingInfoUpdated(givingInfo: GivingInfo) {}
    }

    /**
     * Add and remove build a new set instead of changing this one, so a loop over an earlier
     * snapshot is not changed by later registrations.
     */
    internal var observers = setOf<Observer>()
        private set

    /**
     * Taxes are reported for the previous calendar year: if the current year is N, this is N − 1.
     */
    val taxOverviewYear: Int get() = DateTime.now(GregorianChronology.getInstance()).year - 1

    var hasLoadedGivingInfoAtLeastOnce = false
        internal set

    var forgotPinFlow: ForgotPinFlow? = null
    var balance: Double? = null
        private set

    var banks = listOf<Bank>()
        private set

    // Stored as JSON; unreadable or mistyped values are treated as absent
    var selectedBank: Bank? = if (encryptedPreferences.contains(SELECTED_BANK_KEY)) {
        // SharedPreferences.getString throws ClassCastException when the key holds another type.
        // The inner catch covers JSON that Moshi cannot parse, so both cases leave the field null.
        try {
            encryptedPreferences.getString(SELECTED_BANK_KEY, null)?.let { json ->
                try {
                    getMoshi().adapter(Bank::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        } catch (e: ClassCastException) {
            null
        }
    } else {
        null
    }
        set(value) {
            field = value
            if (value == null) {
                encryptedPreferences.remove(SELECTED_BANK_KEY)
            } else {
                encryptedPreferences.edit()
                    .putString(SELECTED_BANK_KEY, getMoshi().adapter(Bank::class.java).toJson(value))
                    .apply()
            }
        }

    /**
     * The PIN is kept as a plain string value. When it is absent or unreadable, it is null and
     * hasPin is false.
     */
    private var pin: String? = if (encryptedPreferences.contains(PIN_KEY)) {
        try {
            encryptedPreferences.getString(PIN_KEY, null)
        } catch (e: ClassCastException) {
            null
        }
    } else {
        null
    }
        set(value) {
            field = value
            if (value == null) {
                encryptedPreferences.remove(PIN_KEY)
            } else {
                encryptedPreferences.edit().putString(PIN_KEY, value).apply()
            }
        }

    val hasPin get() = pin != null

    /**
     * Access is granted only by updatePin or a matching isValidPin, and lasts in memory until
     * revokeAccess or clearGiving.
     */
    var hasAccess = false
        private set

    var charities = emptyList<Charity>()
        internal set

    var fundraisers = emptyList<Fundraiser>()
        internal set

    /**
     * Moshi needs the boxed java.lang.Double as the list element type, which is why javaObjectType
     * is used. Missing or unparsable data gives an empty list, so getAmount falls back to its
     * default.
     */
    private var defaultCharityAmounts: List<Double> = run {
        val json = if (encryptedPreferences.contains(DEFAULT_CHARITY_AMOUNTS_KEY)) {
            try {
                encryptedPreferences.getString(DEFAULT_CHARITY_AMOUNTS_KEY, null)
            } catch (e: ClassCastException) {
                null
            }
        } else {
            null
        }
        val amounts = if (json != null) {
            try {
                getMoshi().adapter<List<Double>>(
                    Types.newParameterizedType(List::class.java, Double::class.javaObjectType)
                ).fromJson(json)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        amounts ?: emptyList()
    }
        set(value) {
            field = value
            encryptedPreferences.edit()
                .putString(DEFAULT_CHARITY_AMOUNTS_KEY, getMoshi().adapter(List::class.java).toJson(value))
                .apply()
        }

    /**
     * The pending donation list persists across restarts and is emptied only after
     * donateToCharities succeeds or by clearGiving.
     */
    var charityDonations: List<CharityDonation> = run {
        val json = if (encryptedPreferences.contains(CHARITY_DONATIONS_KEY)) {
            try {
                encryptedPreferences.getString(CHARITY_DONATIONS_KEY, null)
            } catch (e: ClassCastException) {
                null
            }
        } else {
            null
        }
        val donations = if (json != null) {
            try {
                getMoshi().adapter<List<CharityDonation>>(
                    Types.newParameterizedType(List::class.java, CharityDonation::class.java)
                ).fromJson(json)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        donations ?: emptyList()
    }
        set(value) {
            field = value
            encryptedPreferences.edit()
                .putString(CHARITY_DONATIONS_KEY, getMoshi().adapter(List::class.java).toJson(value))
                .apply()
        }

    /**
     * This starting value is used until a giving-info load replaces it through the internal
     * setter.
     */
    var transactionCosts: Double = 0.24
        internal set

    var givingQRCode: QRCode? = null
        internal set

    var totalTaxAmount: Double? = null
        private set

    var hasDirectDebitTransactions: Boolean = false
        private set

    private var shownTaxOverviewYear: Int? = if (encryptedPreferences.contains(SHOWN_TAX_OVERVIEW_YEAR)) {
        try {
            // The 0 default is never returned, because contains was checked first; a stored year
            // is read back as is.
            encryptedPreferences.getInt(SHOWN_TAX_OVERVIEW_YEAR, 0)
        } catch (e: ClassCastException) {
            null
        }
    } else {
        null
    }
        set(value) {
            field = value
            if (value == null) {
                encryptedPreferences.remove(SHOWN_TAX_OVERVIEW_YEAR)
            } else {
                encryptedPreferences.edit().putInt(SHOWN_TAX_OVERVIEW_YEAR, value).apply()
            }
        }

    /**
     * This flag is set once a page comes back with no next cursor, and it stops further non-forced
     * history loads.
     */
    private var hasFetchedAllGivingHistory = false
    /**
     * This guards against overlapping history loads. getGivingHistoryIfPossible clears it on both
     * success and failure.
     */
    private var isLoadingGivingHistory = false
    var historyRows = listOf<GivingHistoryRow>()
        private set

    /**
     * The cursor from the last history response is passed back as from to fetch the next page. It
     * is null after the last page.
     */
    var historyNextFrom: String? = null
        private set

    override fun addObserver(observer: Observer) {
        observers = observers.plus(observer)
    }

    override fun removeObserver(observer: Observer) {
        observers = observers.minus(observer)
    }

    fun setAmount(tag: Int, double: Double) {
        // The value is written through the replaceElement extension with addIfNotFound set, and
        // the result is persisted by the setter.
        defaultCharityAmounts = defaultCharityAmounts.replaceElement(tag, double, addIfNotFound = true)
    }

    fun getAmount(index: Int): Double {
        // A missing slot returns 3.5. With no stored amounts, getAmount(0) is 3.5.
        return defaultCharityAmounts.getOrNull(index) ?: 3.5
    }

    fun revokeAccess() {
        hasAccess = false
    }

    fun updatePin(pin: String) {
        this.pin = pin
        hasAccess = true
    }

    /**
     * The also block runs before the comparison and records the result in hasAccess, so a wrong
     * PIN also revokes access.
     */
    fun isValidPin(enteredPin: String?): Boolean = enteredPin == this.pin.also {
        hasAccess = enteredPin == it
    }

    fun updateShownTaxOverviewYearIfNeeded() {
        if (hasDirectDebitTransactions) {
            // Recording the current tax year turns mustShowDirectDebitTaxesWarning off until
            // taxOverviewYear moves on.
            shownTaxOverviewYear = taxOverviewYear
        }
    }

    /**
     * Suppose the stored year is N − 1 and taxOverviewYear is N − 1: the warning is false. Once
     * the calendar year advances, taxOverviewYear becomes N and the warning is true again while
     * direct-debit transactions exist.
     */
    val mustShowDirectDebitTaxesWarning: Boolean get() {
        return hasDirectDebitTransactions &&
                (shownTaxOverviewYear == null || shownTaxOverviewYear != taxOverviewYear)
    }

    suspend fun loadBanks() = session.withAccessToken {
        banks = givingApi.getBanks()
        banks
    }

    suspend fun getBalance() = session.withAccessToken {
        val balance = givingApi.getBalance()
        // The local val shadows the property, so the qualified this is needed to store the fetched
        // balance.
        this@GivingRepository.balance = balance
        balance
    }

    suspend fun stopCharity(charity: Charity) = session.withAccessToken {
        // The charity is sent with its current description and the active flag false. Only after
        // that succeeds is it removed locally, and -= drops the first equal element.
        givingApi.updateCharity(charity.id, charity.description, false)
        charities -= charity
    }

    suspend fun updateCharity(charity: Charity, description: String) = session.withAccessToken {
        val updatedCharity = givingApi.updateCharity(charity.id, description, true)
        // The old charity is found by equality and swapped for the server's returned version.
        charities = charities.replaceElement(charity, updatedCharity)
        updatedCharity
    }

    suspend fun getFundraiser(fundraiserId: String) = session.withAccessToken {
        givingApi.getFundraiser(fundraiserId)
    }

    // Falls back to the fundraisers already known when loading fails
    internal suspend fun loadFundraisersSafely(): List<Fundraiser> = try {
        givingApi.getFundraisers()
    } catch (e: Exception) {
        fundraisers
    }

    suspend fun createFundraiser(
        name: String,
        description: String,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        linkPreviews: List<LinkPreview>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ) = session.withAccessToken {
        val backerSummary = givingApi.createFundraiser(
            name,
            description,
            localImageFiles,
            localVideoFiles,
            localPdfFiles,
            linkPreviews,
            onUploadProgressUpdatedListener
        )
        // The object returned by createFundraiser is appended to the cached fundraisers.
        fundraisers += backerSummary
        backerSummary
    }

    suspend fun stopFundraiser(fundraiser: Fundraiser) = session.withAccessToken {
        givingApi.stopFundraiser(fundraiser._id)
        fundraisers -= fundraiser
    }

    suspend fun updateFundraiser(
        fundraiser: Fundraiser,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ) = session.withAccessToken {
        // The position is looked up by _id before the upload, so the response replaces the same
        // slot.
        val index = fundraisers.indexOfFirst { it._id == fundraiser._id }
        val updatedFundraiser = givingApi.updateFundraiser(
            fundraiser,
            localImageFiles,
            localVideoFiles,
            localPdfFiles,
            onUploadProgressUpdatedListener
        )
        // Each returned PDF takes the uri of the PDF with the same key in the passed fundraiser,
        // or null when there is no match.
        updatedFundraiser.pdfs.forEach { pdf ->
            pdf.uri = fundraiser.pdfs.find { it.key == pdf.key }?.uri
        }
        fundraisers = fundraisers.replaceElement(index, updatedFundraiser)
        Unit
    }

    suspend fun getTransaction(transactionId: String) =
        session.withAccessToken {
            givingApi.getTransactionStatus(transactionId)
        }

    suspend fun getGivingHistoryTaxes() = session.withAccessToken {
        try {
            val givingTransactionsTaxInfo = givingApi.getHistoryTaxes(taxOverviewYear)
            totalTaxAmount = givingTransactionsTaxInfo.amount
            hasDirectDebitTransactions = givingTransactionsTaxInfo.hasDirectDebitTransactions
        } catch (e: DonkeyApiException) {
            // An INVALID_PROPERTIES error counts as having no tax data: the amount is cleared and
            // the direct-debit flag reset. Any other error is rethrown with the fields unchanged.
            if (e.errorBody.code == DonkeyApiErrorTypes.INVALID_PROPERTIES.code) {
                totalTaxAmount = null
                hasDirectDebitTransactions = false
            } else {
                throw(e)
            }
        }
    }

    suspend fun getGivingHistoryIfPossible(from: String? = null, isForceRefresh: Boolean = false) {
        // A call is skipped while a load is running. Once every page is fetched, only a force
        // refresh gets through.
        if (!isLoadingGivingHistory && (!hasFetchedAllGivingHistory || isForceRefresh)) {
            isLoadingGivingHistory = true
            try {
                loadGivingHistory(from, isForceRefresh)
                // The flag is cleared on both paths, so a failed load does not block later calls.
                isLoadingGivingHistory = false
            } catch (e: Exception) {
                isLoadingGivingHistory = false
                throw(e)
            }
        }
    }

    private suspend fun loadGivingHistory(from: String? = null, isForceRefresh: Boolean = false) =
        session.withAccessToken {
            val historyResponse = givingApi.getHistory(from)
            var newHistoryRows = historyResponse.historyRows
            historyNextFrom = historyResponse.nextFrom
            // Suppose 20 rows are held and a page of 10 arrives: a normal load gives 30, while a
            // force refresh gives just those 10.
            if (!isForceRefresh) {
                // A non-refresh load treats the fetched rows as older than the ones already held
                // and puts them after the existing list. A force refresh replaces the list
                // with just the fetched page.
                newHistoryRows = historyRows + newHistoryRows
            } else {
                // A refresh starts paging over. The flag is set to true again below if this page
                // is also the last.
                hasFetchedAllGivingHistory = false
            }
            historyRows = newHistoryRows
            if (historyNextFrom == null) {
                hasFetchedAllGivingHistory = true
            }
            historyRows
        }

    suspend fun loadGivingInfo(
        coroutineScope: CoroutineScope,
        pdfUri: (RemotePdf) -> Uri?
    ) {
        // Transaction costs, balance, charities and fundraisers load in parallel on the caller's
        // scope (GivingRepositoryLoadGivingInfo.kt); observers hear of the result.
        session.withAccessToken {
            // This repository is passed to the companion-level loader, so the fields with internal
            // setters can be written there. pdfUri maps each RemotePdf to a local Uri or null.
            GivingRepository.loadGivingInfo(coroutineScope, this, pdfUri)
        }
    }

    suspend fun donateToCharities(charityDonations: List<CharityDonation>) =
        session.withAccessToken {
            val response = givingApi.donateToCharities(charityDonations)
            // The balance comes from the donation response, not a separate fetch.
            balance = response.newBalanceAmount
            // The parameter shadows the property, so the qualified name is needed to clear the
            // persisted pending list.
            this@GivingRepository.charityDonations = listOf()
        }

    suspend fun createCharity(name: String, description: String) =
        session.withAccessToken {
            val charity = givingApi.createCharity(name, description)
            charities += charity
            charity
        }

    suspend fun donateToFundraiserWithIdeal(fundraiser: Fundraiser, amount: Double) =
        session.withAccessToken {
            // selectedBank must be set before calling, or the !! throws NullPointerException. The
            // result is the payment URL to open.
            givingApi.donateToFundraiserWithIdeal(selectedBank!!, fundraiser, amount).paymentUrl
        }

    suspend fun donateToFundraiserWithDirectDebit(
        fundraiser: Fundraiser,
        amount: Double,
        iban: String
    ) = session.withAccessToken {
        givingApi.donateToFundraiserWithDirectDebit(fundraiser, amount, iban)
    }

    suspend fun updateBalance(amount: Double) = session.withAccessToken {
        // Like the iDEAL donation, this needs a selected bank and returns a payment URL instead of
        // a new balance.
        givingApi.updateBalance(selectedBank!!, amount).paymentUrl
    }

    private fun clearGiving() {
        // Persisted fields are reset through their setters, so their preference entries are
        // removed or overwritten along with the in-memory values.
        selectedBank = null
        pin = null
        balance = 0.0
        charities = emptyList()
        defaultCharityAmounts = emptyList()
        charityDonations = emptyList()
        givingQRCode = null
        totalTaxAmount = null
        shownTaxOverviewYear = null
        historyRows = emptyList()
        historyNextFrom = null
        hasFetchedAllGivingHistory = false
        hasLoadedGivingInfoAtLeastOnce = false
        forgotPinFlow = null
        hasAccess = false
    }

    override fun onAccessTokenUpdated(accessToken: String?) {
        // Each token change, including null, is passed straight to the API client.
        givingApi.setAccessToken(accessToken)
    }

    override fun onAccountDeleted() {
        // Deletion, invalidation and sign-out all share the same full reset.
        clearGiving()
    }

    override fun onSessionInvalidated() {
        clearGiving()
    }

    override fun onSignedOut() {
        clearGiving()
    }
}
