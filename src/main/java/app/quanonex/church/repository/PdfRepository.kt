/*
 * Opens a remote PDF straight away when a local URI is known; otherwise it asks for storage
 * permission, downloads the file on the IO dispatcher, saves it through the view and opens it.
 * Download progress, completion and failure reach registered observers as updated copies of the
 * PDF. The observer set is swapped for a new set on each change, so a notify loop works on the set
 * it started with.
 */
package app.quanonex.church.repository

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.donkey.InformationMessageType
import app.quanonex.church.model.AndroidPermission
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.isDownloading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfRepository(
    private val fileRepository: FileRepository
) {

    fun interface Observer {
        fun onPdfUpdated(pdf: RemotePdf, exception: Exception?)
    }

    /**
     * Replaced rather than mutated by addObserver and removeObserver.
     */
    private var observers = setOf<Observer>()

    suspend fun downloadOrOpenPdf(view: DonkeyView, remotePdf: RemotePdf) {
        (remotePdf.uri ?: view.pdfUri(remotePdf))?.let {
            view.openPdf(it)
        } ?: run {
            if (view.askPermission(AndroidPermission.WRITE_EXTERNAL_STORAGE)) {
                downloadPdf(view, remotePdf)
            } else {
                // If permission is refused, nothing is downloaded and only a message is shown.
                view.notifyInformationMessage(InformationMessageType.ANDROID_STORAGE_PERMISSION_DENIED)
            }
        }
    }

    private suspend fun downloadPdf(view: DonkeyView, remotePdf: RemotePdf) =
        withContext(Dispatchers.IO) {

            // Returns without notifying anyone when the PDF is already flagged as downloading.
            if (remotePdf.isDownloading) return@withContext

            val notifyObservers =  { updatedPdf: RemotePdf, exception: Exception? ->
                observers.forEach { observer ->
                    observer.onPdfUpdated(updatedPdf, exception)
                }
            }

            try {
                val result = fileRepository.downloadFile(remotePdf.key) { key, progress ->
                    if (key == remotePdf.key) {
                        notifyObservers(remotePdf.copy(downloadProgress = progress), null)
                    }
                }
                val uri = view.saveFile(result.byteStream(), remotePdf.key)
                // Progress goes back to 0 along with the new uri, so observers see a finished
                // download.
                notifyObservers(remotePdf.copy(uri = uri, downloadProgress = 0), null)
                view.openPdf(uri)
            } catch (exception: Exception) {
                // The exception goes only to observers, with progress reset to 0, and is not
                // rethrown.
                notifyObservers(remotePdf.copy(downloadProgress = 0), exception)
            }
        }
    fun addObserver(observer: Observer) {
        observers = observers + observer
    }

    fun removeObserver(observer: Observer) {
        observers = observers - observer
    }
}
