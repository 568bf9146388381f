/*
 * Passes the PDF that getLocalPdf resolves from a Uri to onPdfSelected, skipping null results.
 */
package app.quanonex.church.donkey

import android.net.Uri

internal suspend fun DonkeyBaseActivity.handlePdfSelected(pdfUri: Uri) {
    getLocalPdf(pdfUri)?.let { pdf ->
        onPdfSelected(pdf)
    }
}
