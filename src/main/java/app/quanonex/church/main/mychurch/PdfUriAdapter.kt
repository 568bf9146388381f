/*
 * Resolves a RemotePdf to a Uri, which may be null, by delegating to MyChurchView.pdfUri.
 */
package app.quanonex.church.main.mychurch

import android.net.Uri
import app.quanonex.church.model.RemotePdf

internal class PdfUriAdapter(private val view: MyChurchView) : (RemotePdf) -> Uri? {

    override fun invoke(remotePdf: RemotePdf): Uri? = view.pdfUri(remotePdf)
}
