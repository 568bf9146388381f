/*
 * Models a PDF on the device, with an optional preview bitmap or the exception raised while
 * loading it.
 */
package app.quanonex.church.model

import android.graphics.Bitmap
import android.net.Uri

data class LocalPdf(
    override val name: String,
    val mimeType: MimeType,
    val uri: Uri,
    val size: Long,
    val bitmap: Bitmap? = null,
    val exception: Exception? = null
) : Pdf(name)
