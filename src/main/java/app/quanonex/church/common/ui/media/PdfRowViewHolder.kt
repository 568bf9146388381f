/*
 * Binds one PDF row. The listener setters forward each callback to the inner row view. updateWith
 * sets the row's editable state, then hands the PDF to it by subtype, and remote PDFs also get the
 * inverse of isEditable.
 */
package app.quanonex.church.common.ui.media

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowPdfBinding
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf

class PdfRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * The initializer writes the backing field directly, so this setter and its use of binding run
     * only on later assignment.
     */
    var onDeletePdfButtonClicked: ((Pdf) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPdfView.onDeletePdfButtonClicked = value
        }

    var onPdfButtonClicked: ((Pdf) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPdfView.onPdfButtonClicked = value
        }

    private val binding = RowPdfBinding.bind(itemView)

    fun updateWith(pdf: Pdf, isEditable: Boolean = false) {
        binding.rowPdfView.isEditable = isEditable
        when (pdf) {
            is RemotePdf -> {
                binding.rowPdfView.updateWith(pdf, !isEditable)
            }
            is LocalPdf -> {
                binding.rowPdfView.updateWith(pdf)
            }
        }
    }
}
