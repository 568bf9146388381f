/*
 * Post row that adds a single read-only PDF view, chosen from the post's local or remote PDFs. On
 * reuse the base is reset first, then the PDF view.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostPdfBinding
import app.quanonex.church.model.Pdf
import app.quanonex.church.post.Post

class PostPdfRowViewHolder(itemView: View) : PostBaseRowViewHolder(itemView) {

    private val binding = RowPostPdfBinding.bind(itemView)

    var onPdfButtonClicked: ((Pdf?) -> Unit)? = null
        set(value) {
            field = value
            binding.rowPostPdfView.onPdfButtonClicked = value
        }

    override fun prepareForReuse() {
        super.prepareForReuse()

        binding.rowPostPdfView.prepareForReuse()
    }

    fun updateWith(post: Post) {
        val isConcept = post.isConcept
        val localPdf = post.localPdfs.firstOrNull()
        val remotePdf = post.pdfs.firstOrNull()

        binding.rowPostPdfView.isEditable = false
        // A concept post with a local PDF shows that file; otherwise the first remote PDF is
        // shown. If neither exists, updateWith is never called on the PDF view.
        if (isConcept && localPdf != null) {
            binding.rowPostPdfView.updateWith(localPdf)
        } else remotePdf?.let { binding.rowPostPdfView.updateWith(remotePdf = it) }
    }
}
