/*
 * Implements the giving operations over HTTP through a Retrofit interface nested in the class.
 * Each override turns its arguments into a request body, calls the matching Api method inside
 * withExceptionHandler, and for some calls unwraps a field from the response wrapper. The
 * AuthorizationInterceptor passed to BackendClient is the same instance that setAccessToken
 * updates. Fundraiser create and update send multipart form bodies wrapped so that upload progress
 * reaches the caller's listener.
 */
package app.quanonex.church.api.giving

import android.content.res.Resources

import androidx.annotation.Keep

import app.quanonex.church.api.AuthorizationInterceptor
import app.quanonex.church.api.BackendClient
import app.quanonex.church.api.LocalPdfFile
import app.quanonex.church.api.LocalVideoFile
import app.quanonex.church.common.extension.okhttp3.addFormDataPartWithOptionalValue
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Charity
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.LinkPreview
import app.quanonex.church.model.Transaction

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import app.quanonex.church.api.UploadProgressRequestBody

import java.io.File

/**
 * The default argument creates a fresh interceptor when none is given. That one instance is both
 * stored here and passed to BackendClient, so token changes apply to the client the base class
 * builds.
 */
@Keep
class HttpGivingApi(
    baseUrl: String,
    resources: Resources,
    private val authorizationInterceptor: AuthorizationInterceptor = AuthorizationInterceptor()
): BackendClient(
    baseUrl = baseUrl,
    resources = resources,
    authorizationInterceptor = authorizationInterceptor
), GivingApi {

    /**
     * The block body returns Unit and discards whatever withExceptionHandler yields. The Api call
     * declares no return type, so no response body is read. It posts to the same URL as
     * donateToFundraiserWithIdeal, and only the body type (iban here, bic there) differs.
     */
    override suspend fun donateToFundraiserWithDirectDebit(
        fundraiser: Fundraiser,
        amount: Double,
        iban: String
    ) {
        val body = DonateToFundraiserBodyWithDirectDebit(
            amount = amount,
            iban = iban
        )
        withExceptionHandler {
            api.donateToFundraiserWithDirectDebit(fundraiser._id, body)
        }
    }

    /**
     * Uses the admin path, not the regular giving path used elsewhere.
     */
    override suspend fun stopFundraiser(fundraiserId: String) = withExceptionHandler {
        api.stopFundraiser(fundraiserId)
    }

    override suspend fun createCharity(
        name: String,
        description: String
    ) = withExceptionHandler {
        val body = CreateCharityBody(
            name = name,
            description = description
        )
        api.createCharity(body)
    }

    /**
     * Builds the form in a fixed order: name, then description, then image, video and PDF files,
     * then link previews. That whole body is wrapped before sending, so progress covers every
     * part.
     */
    override suspend fun createFundraiser(
        name: String,
        description: String?,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        linkPreviews: List<LinkPreview>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit
    ) = withExceptionHandler {
        var body: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("name", name)
            .addFormDataPartWithOptionalValue("description", description)
            .addFormDataImageFiles(localImageFiles)
            .addFormDataVideoFiles(localVideoFiles)
            .addFormDataPdfFiles(localPdfFiles)
            .addFormDataLinkPreviews(linkPreviews)
            .build()
        // Reports the upload progress of the multipart body to the listener
        body = UploadProgressRequestBody(body, onUploadProgressUpdatedListener)
        // Sends the progress-wrapped body, not the raw multipart body, which is why body is a var.
        api.createFundraiser(body)
    }

    /**
     * Sends all donations in one request as a JSON array, one entry per CharityDonation with its
     * charity id and amount. An empty list still makes the call, with an empty array.
     */
    override suspend fun donateToCharities(
        charityDonations: List<CharityDonation>
    ) = withExceptionHandler {
        val body = charityDonations.map {
            DonateToCharityBody(
                charityId = it.charity.id,
                amount = it.amount
            )
        }
        api.donateToCharities(body)
    }

    /**
     * The selected bank is sent as its bic only. The server's StartIdealTransactionResponse is
     * returned to the caller unchanged.
     */
    override suspend fun donateToFundraiserWithIdeal(
        bank: Bank,
        fundraiser: Fundraiser,
        amount: Double
    ) = withExceptionHandler {
        val body = DonateToFundraiserBodyWithIdeal(
            amount = amount,
            bic = bank.bic
        )
        api.donateToFundraiserWithIdeal(fundraiser._id, body)
    }

    /**
     * Returns only the amount field of the balance response, not the wrapper.
     */
    override suspend fun getBalance() = withExceptionHandler {
        api.getBalance().amount
    }

    override suspend fun getBanks() = withExceptionHandler {
        api.getBanks()
    }

    /**
     * Unlike getFundraisers, this returns the whole GetCharitiesResponse without unwrapping it.
     */
    override suspend fun getCharities() = withExceptionHandler {
        api.getCharities()
    }

    override suspend fun getFundraiser(fundraiserId: String) = withExceptionHandler {
        api.getFundraiser(fundraiserId)
    }

    /**
     * Unwraps the fundraisers list from its response wrapper.
     */
    override suspend fun getFundraisers() = withExceptionHandler {
        api.getFundraisers().fundraisers
    }

    override suspend fun getHistory(nextFrom: String?) = withExceptionHandler {
        api.getHistory(nextFrom)
    }

    /**
     * The year is sent as a query parameter, for example year = 2023 gives ?year=2023.
     */
    override suspend fun getHistoryTaxes(year: Int) = withExceptionHandler {
        api.getHistoryTaxes(year)
    }

    /**
     * Returns only the transactionCosts field of the response.
     */
    override suspend fun getTransactionCosts() = withExceptionHandler {
        api.getTransactionCosts().transactionCosts
    }

    override suspend fun getTransactionStatus(transactionId: String) = withExceptionHandler {
        api.getTransaction(transactionId)
    }

    /**
     * Not suspending and not wrapped in withExceptionHandler. A null token is passed straight to
     * the interceptor.
     */
    override fun setAccessToken(accessToken: String?) {
        authorizationInterceptor.setAccessToken(accessToken)
    }

    /**
     * Uses the same iDEAL body and response types as a fundraiser iDEAL donation, but posts to the
     * balance endpoint with the bank's bic.
     */
    override suspend fun updateBalance(
        bank: Bank,
        amount: Double
    ) = withExceptionHandler {
        val body = StartIdealTransactionBody(
            bic = bank.bic,
            amount = amount
        )
        api.updateBalance(body)
    }

    /**
     * Only description and isActive are sent. The charity's name is not part of this PATCH.
     */
    override suspend fun updateCharity(
        charityId: String,
        description: String,
        isActive: Boolean
    ) = withExceptionHandler {
        val body = UpdateCharityBody(
            description = description,
            isActive = isActive
        )
        api.updateCharity(charityId, body)
    }

    /**
     * Name, description and link previews come from the fundraiser object itself, not from
     * separate arguments. Its existing images, videos and PDFs are added before the new local
     * files, so media already on the fundraiser is sent again with every update.
     */
    override suspend fun updateFundraiser(
        fundraiser: Fundraiser,
        localImageFiles: List<File>,
        localVideoFiles: List<LocalVideoFile>,
        localPdfFiles: List<LocalPdfFile>,
        onUploadProgressUpdatedListener: (progress: Int) -> Unit
    ) = withExceptionHandler {
        var body: RequestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("name", fundraiser.name)
            .addFormDataPartWithOptionalValue("description", fundraiser.description)
            .addFormDataImages(fundraiser.images)
            .addFormDataVideos(fundraiser.videos)
            .addFormDataPdfs(fundraiser.pdfs)
            .addFormDataImageFiles(localImageFiles)
            .addFormDataVideoFiles(localVideoFiles)
            .addFormDataPdfFiles(localPdfFiles)
            .addFormDataLinkPreviews(fundraiser.linkPreviews)
            .build()
        // Reports the upload progress of the multipart body to the listener
        body = UploadProgressRequestBody(body, onUploadProgressUpdatedListener)
        // Named arguments keep the path id and the body from being swapped.
        api.updateFundraiser(fundraiserId = fundraiser._id, body = body)
    }

    /**
     * Property initializers run after the BackendClient constructor, so the inherited retrofit is
     * ready here even though the property is declared below the methods that use it.
     */
    private val api = retrofit.create(Api::class.java)

    /**
     * Paths are relative to baseUrl and carry their own version prefix (v1, v2, v3) per endpoint.
     * Each path must match its caller above exactly.
     */
    interface Api {
        @POST("v1/giving/fundraisers/{fundraiserId}/donate")
        suspend fun donateToFundraiserWithDirectDebit(
            @Path("fundraiserId") fundraiserId: String,
            @Body body: DonateToFundraiserBodyWithDirectDebit
        )

        @PATCH("v1/admin/giving/fundraisers/{fundraiserId}/stop")
        suspend fun stopFundraiser(@Path("fundraiserId") fundraiserId: String)

        @POST("v2/giving/charities")
        suspend fun createCharity(@Body body: CreateCharityBody): Charity

        @POST("v1/giving/fundraisers")
        suspend fun createFundraiser(@Body body: RequestBody): Fundraiser

        @POST("v2/giving/charities/donate")
        suspend fun donateToCharities(@Body body: List<DonateToCharityBody>): DonateToCharitiesResponse

        @POST("v1/giving/fundraisers/{fundraiserId}/donate")
        suspend fun donateToFundraiserWithIdeal(
            @Path("fundraiserId") fundraiserId: String,
            @Body body: DonateToFundraiserBodyWithIdeal
        ): StartIdealTransactionResponse

        @GET("v1/giving/balance")
        suspend fun getBalance(): GetBalanceResponse

        @GET("v1/giving/banks")
        suspend fun getBanks(): List<Bank>

        // Charities are read from v3 but created and updated through v2.
        @GET("v3/giving/charities")
        suspend fun getCharities(): GetCharitiesResponse

        @GET("v2/giving/fundraisers/{fundraiserId}")
        suspend fun getFundraiser(@Path("fundraiserId") fundraiserId: String): Fundraiser

        @GET("v3/giving/fundraisers")
        suspend fun getFundraisers(): GetFundraisersResponse

        // The Kotlin parameter name differs from the query key, which is from.
        @GET("v1/giving/history")
        suspend fun getHistory(@Query("from") nextFrom: String?): GetGivingHistoryResponse

        @GET("v1/giving/history/taxes")
        suspend fun getHistoryTaxes(@Query("year") year: Int): GetGivingHistoryTaxesResponse

        @GET("v1/giving/transactions/{transactionId}")
        suspend fun getTransaction(@Path("transactionId") transactionId: String): Transaction

        @GET("v1/giving/transactioncosts")
        suspend fun getTransactionCosts(): TransactionCostsResponse

        @POST("v1/giving/balance")
        suspend fun updateBalance(@Body body: StartIdealTransactionBody): StartIdealTransactionResponse

        @PATCH("v2/giving/charities/{charityId}")
        suspend fun updateCharity(
            @Path("charityId") charityId: String,
            @Body body: UpdateCharityBody
        ): Charity

        @PATCH("v1/giving/fundraisers/{fundraiserId}")
        suspend fun updateFundraiser(
            @Path("fundraiserId") fundraiserId: String,
            @Body body: RequestBody
        ): Fundraiser
    }
}
