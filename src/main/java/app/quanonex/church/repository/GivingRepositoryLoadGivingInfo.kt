/*
 * Loads giving data by starting four concurrent jobs in the given scope, for transaction costs,
 * balance, charities and fundraisers, then awaits each and stores the results on the repository.
 * It then gives each fundraiser PDF a uri from the supplied callback and passes one GivingInfo to
 * every observer. If any await throws, the function ends before the loaded flag is set and before
 * observers hear anything.
 */
package app.quanonex.church.repository

import android.net.Uri
import app.quanonex.church.model.RemotePdf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun GivingRepository.Companion.loadGivingInfo(
    coroutineScope: CoroutineScope,
    repository: GivingRepository,
    pdfUri: (RemotePdf) -> Uri?
) {
    val deferredTransactionCosts = coroutineScope.async {
        repository.givingApi.getTransactionCosts()
    }

    val deferredBalance = coroutineScope.async {
        repository.getBalance()
    }

    val deferredCharities = coroutineScope.async {
        repository.givingApi.getCharities()
    }

    val deferredFundraisers = coroutineScope.async {
        repository.loadFundraisersSafely()
    }

    val charitiesResponse = deferredCharities.await()
    // Only waits for the balance; the value shown comes from the repository's balance property
    deferredBalance.await()
    val transactionCosts = deferredTransactionCosts.await()
    repository.transactionCosts = transactionCosts
    val fundraisers = deferredFundraisers.await()
    repository.fundraisers = fundraisers
    repository.charities = charitiesResponse.charities
    repository.givingQRCode = charitiesResponse.qrCode

    repository.hasLoadedGivingInfoAtLeastOnce = true

    // create download uri's
    val pdfs = mutableListOf<RemotePdf>().apply {
        repository.fundraisers.forEach { fundraiser ->
            addAll(fundraiser.pdfs)
        }
    }
    for (pdf in pdfs) {
        // The callback may return null, which leaves that PDF with no uri.
        pdf.uri = pdfUri(pdf)
    }
    val givingInfo = GivingInfo(
        repository.balance,
        repository.charities,
        repository.fundraisers
    )
    // Every observer gets the same GivingInfo instance.
    repository.observers.forEach { it.onGivingInfoUpdated(givingInfo) }
}
