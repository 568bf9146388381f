/*
 * Renders one PDF attachment card, either a locally picked file (LocalPdf) or a server-side one
 * (RemotePdf), and reports taps through two optional callbacks. Each updateWith overload stores
 * the Pdf, fills the title, preview and size, and decides which of the preview spinner, error
 * icon, download button and progress bar are visible. Both overloads end in setSize, which styles
 * the size label. Clicks on the card and on the delete and download buttons read the stored Pdf,
 * so nothing is reported until an updateWith call has bound one. The two style flags only change
 * drawables or visibility when they are assigned.
 */
package app.quanonex.church.common.ui.media

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.font
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.core.formatFileSize
import app.quanonex.church.common.extension.core.formatShortFileSize
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.PdfViewBinding
import app.quanonex.church.model.LocalPdf
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.RemotePdf
import app.quanonex.church.model.imageUrl
import app.quanonex.church.model.isDownloading
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class PdfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Swaps the light and dark drawables between the container and its inner parts so that they
     * contrast. Because a property initializer does not run the setter, the false default leaves
     * the layout's own drawables in place until the property is assigned.
     */
    var hasWhiteBackground = false
        set(value) {
            field = value

            binding.pdfViewContainer.background = drawable(
                when (value) {
                    true -> R.drawable.shape_white_rounded_corner_16dp
                    false -> R.drawable.shape_grey_3_rounded_corner_16dp
                }
            )

            binding.pdfImageView.background = drawable(
                when (value) {
                    true -> R.drawable.shape_grey_3_rounded_corner_16dp
                    false -> R.drawable.shape_white_rounded_corner_16dp
                }
            )

            binding.downloadPdfButton.background = drawable(
                when (value) {
                    true -> R.drawable.shape_circle_grey_3_with_ripple
                    false -> R.drawable.shape_circle_white_with_ripple
                }
            )

            binding.downloadPdfProgressBar.progressDrawable = drawable(
                when (value) {
                    true -> R.drawable.shape_activity_indicator_determinate_white
                    false -> R.drawable.shape_activity_indicator_determinate_grey_2
                }
            )
        }

    /**
     * Only shows or hides the delete button. As with hasWhiteBackground, the true default is not
     * applied until the property is assigned.
     */
    var isEditable = true
        set(value) {
            field = value
            binding.deletePdfButton.isVisible = value
        }

    var onDeletePdfButtonClicked: ((Pdf) -> Unit)? = null
    var onPdfButtonClicked: ((Pdf) -> Unit)? = null

    /**
     * Set by each updateWith and read by the click handlers. It is null before the first bind, and
     * clicks are ignored in that state.
     */
    private var pdf: Pdf? = null
    private val binding: PdfViewBinding
    private var requestManager: RequestManager? = null

    init {
        binding = PdfViewBinding.inflate(layoutInflater, this, true)

        // Lets the preview image be clipped to the outline of its rounded background drawable.
        binding.pdfImageView.clipToOutline = true
        binding.button.setOnClickListener { onPdfButtonClick() }
        binding.deletePdfButton.setOnClickListener { onDeleteButtonClick() }
    }

    // ----------------------------------------------------------------------------------------
    // Click listeners
    // ----------------------------------------------------------------------------------------

    private fun onDeleteButtonClick() {
        val pdf = pdf ?: return
        onDeletePdfButtonClicked?.invoke(pdf)
    }

    /**
     * Download taps go to the same onPdfButtonClicked callback as card taps. They carry the
     * RemotePdf that was captured when the listener was set.
     */
    private fun onDownloadButtonClick(remotePdf: RemotePdf) {
        onPdfButtonClicked?.invoke(remotePdf)
    }

    private fun onPdfButtonClick() {
        val pdf = pdf ?: return
        onPdfButtonClicked?.invoke(pdf)
    }

    fun prepareForReuse() {
        binding.pdfImageView.clear(requestManager)
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Forwards clickability to the inner button, which holds the card's click listener.
        // Disabling the view therefore also stops card taps and takes the button out of focus
        // order.
        binding.button.apply {
            isClickable = clickable
            isFocusable = clickable
        }
    }

    fun setSize(
        maxSizeExceeded: Boolean,
        size: Long,
        maxSize: Long? = null
    ) {
        val formattedSize = size.formatFileSize(context)
        val formattedMaxSize = maxSize?.formatShortFileSize(context)
        // Over the limit, the label appends the short-form maximum as "<size> (max. <limit>)" and
        // turns bold in the error colour. Otherwise the label is the plain size in regular grey.
        binding.sizeTextView.text = when (maxSizeExceeded) {
            true -> "$formattedSize (max. $formattedMaxSize)"
            false -> formattedSize
        }
        binding.sizeTextView.setTextColor(
            color(
                when (maxSizeExceeded) {
                    true -> R.color.error
                    false -> R.color.grey_1
                }
            )
        )
        binding.sizeTextView.typeface = font(
            when (maxSizeExceeded) {
                true -> R.font.lato_bold
                false -> R.font.lato_regular
            }
        )
    }

    fun updateWith(localPdf: LocalPdf, maxSize: Long? = null) {
        val size = localPdf.size
        // A null maxSize means there is no limit, so the size is never exceeded. For example, with
        // maxSize 10000000 and size 12000000 this is true.
        val maxSizeExceeded = maxSize?.let { size > maxSize } ?: false
        val bitmapAvailable = localPdf.bitmap != null
        val errored = localPdf.exception != null

        this.pdf = localPdf
        binding.titleTextView.text = localPdf.name
        binding.pdfImageView.setImageBitmap(localPdf.bitmap)
        // The spinner shows only while the preview bitmap is still missing and neither an error
        // nor the size limit applies. An oversized or failed file shows the error icon instead.
        binding.pdfImageActivityIndicator.isVisible = !maxSizeExceeded && !errored && !bitmapAvailable
        binding.pdfErrorImageView.isVisible = errored || maxSizeExceeded
        // Local files are never downloaded, so the download controls are hidden. This also clears
        // any download state left from an earlier remote bind of this view.
        binding.downloadPdfButton.isVisible = false
        binding.downloadPdfProgressBar.isVisible = false

        setSize(maxSizeExceeded, size, maxSize)
    }

    fun updateWith(
        remotePdf: RemotePdf,
        doesNextViewHaveIncreasingDownloadId: Boolean = true,
        spannableTitle: SpannableString? = null
    ) {
        val isDownloading = remotePdf.isDownloading
        // A file counts as downloaded once it has a uri or once its progress has reached 100.
        val hasDownloadedFile = remotePdf.uri != null || remotePdf.downloadProgress == 100

        binding.pdfImageView
            .loadImage(
                remotePdf.imageUrl,
                transformation = CenterCrop(),
            )

        this.pdf = remotePdf

        if (spannableTitle != null) {
            binding.titleTextView.setText(spannableTitle, TextView.BufferType.SPANNABLE)
        } else {
            binding.titleTextView.text = remotePdf.name
        }

        // The button shows while a download runs or before one has finished, and only if the
        // caller's flag allows it. For example, a file with progress 100 that is not downloading
        // hides the button.
        binding.downloadPdfButton.isVisible =
            doesNextViewHaveIncreasingDownloadId && (isDownloading || !hasDownloadedFile)
        // Reads the visibility set just above, so this line must stay after it. The arrow icon is
        // removed whenever the button is hidden.
        binding.downloadPdfButton.setImageDrawable(
            if (binding.downloadPdfButton.isVisible) drawable(R.drawable.ic_arrow_down) else null
        )
        binding.downloadPdfButton.setOnClickListener { onDownloadButtonClick(remotePdf) }
        // The progress bar always follows the button's visibility and shows downloadProgress.
        binding.downloadPdfProgressBar.isVisible = binding.downloadPdfButton.isVisible
        binding.downloadPdfProgressBar.progress = remotePdf.downloadProgress

        // No limit is passed for remote PDFs, so their label always uses the plain grey style.
        setSize(false, remotePdf.size)
    }
}
