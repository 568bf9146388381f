package app.quanonex.church.common.extension.android.graphics

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri

/**
 * The first page of the PDF at [uri], rendered at its own size on white; null when the file
 * cannot be opened or rendered.
 */
fun thumbnailForPdf(context: Context, uri: Uri): Bitmap? = try {
    // A null descriptor from the resolver makes the whole result null without an exception.
    context.contentResolver.openFileDescriptor(uri, "r")?.use { fileDescriptor ->
        PdfRenderer(fileDescriptor).use { renderer ->
            renderer.openPage(0).use { page ->
                Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888).also { bitmap ->
                    bitmap.eraseColor(Color.WHITE)
                    // A new ARGB_8888 bitmap starts transparent, so the erase above gives the page
                    // a white background.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                }
            }
        }
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
}
