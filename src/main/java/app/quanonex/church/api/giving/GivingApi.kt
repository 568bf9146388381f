/*
 * Declares the giving operations: account balance and top-ups, charity management and donations,
 * giving history and tax totals, and fundraisers. Every member except setAccessToken is a suspend
 * function, so callers must invoke them from a coroutine. Both iDEAL paths, updateBalance and
 * donateToFundraiserWithIdeal, take a Bank and return a StartIdealTransactionResponse.
 */
package app.quanonex.church.api.giving

import androidx.annotation.Keep

import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Charity
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.Transaction

import java.io.File

@Keep
interface GivingApi {
    fun setAccessToken(accessToken: String?)
    suspend fun getBalance(): Double
    suspend fun updateBalance(bank: Bank, amount: Double): StartIdealTransactionResponse
    suspend fun getTransactionStatus(transactionId: String): Transaction
    suspend fun getBanks(): List<Bank>
    suspend fun getTransactionCosts(): Double
    suspend fun getCharities(): GetCharitiesResponse
    suspend fun createCharity(name: String, description: String): Charity
    suspend fun updateCharity(charityId: String, description: String, isActive: Boolean): Charity
    suspend fun donateToCharities(charityDonations: List<CharityDonation>): DonateToCharitiesResponse
    /**
     * The parameter matches GetGivingHistoryResponse.nextFrom, so a response's token can be passed
     * straight back.
     */
    suspend fun getHistory(nextFrom: String?): GetGivingHistoryResponse
    suspend fun getHistoryTaxes(year: Int): GetGivingHistoryTaxesResponse
    suspend fun getFundraisers(): List<Fundraiser>
    suspend fun getFundraiser(fundraiserId: String): Fundraiser
    /**
     * Name is required but description may be null; the listener receives upload progress as an
     * Int.
     */
    suspend fun createFundraiser(
        name: String,
        description: String?,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        linkPreviews: List<LinkPreview>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Fundraiser
    /**
     * Unlike createFundraiser it takes no link previews, only the whole existing fundraiser plus
     * new local media.
     */
    suspend fun updateFundraiser(
        fundraiser: Fundraiser,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (Int) -> Unit
    ): Fundraiser
    suspend fun stopFundraiser(fundraiserId: String)
    suspend fun donateToFundraiserWithIdeal(bank: Bank, fundraiser: Fundraiser, amount: Double): StartIdealTransactionResponse
    /**
     * Needs no Bank and returns Unit, unlike the iDEAL variant.
     */
    suspend fun donateToFundraiserWithDirectDebit(fundraiser: Fundraiser, amount: Double, iban: String)
}
