/*
 * Bottom sheet for sharing a giving QR code: it shows the code's image and URL with copy and
 * download buttons, and two lists, one of the user's groups and one of installed apps that can
 * receive sent text. The one object acts as data source and delegate for both lists and tells them
 * apart with isGroups. Callers fill qrCode, fundraiserName, groups, title and the callbacks before
 * show(), which refreshes the header and reloads both lists from them. Completed actions and row
 * selections close the sheet.
 */
package app.quanonex.church.common.ui.sheet

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.SendTextIntent
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView
import app.quanonex.church.common.ui.recyclerview.IndexPath
import app.quanonex.church.databinding.GivingShareSheetBinding
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.Group
import app.quanonex.church.model.QRCode
import app.quanonex.church.model.extension
import app.quanonex.church.model.imageUrl
import app.quanonex.church.model.thumbnailUrl
import app.quanonex.church.user.profile.ImageWithTextSquareRowViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class GivingShareSheet(context: Context): BottomSheetDialog(context), CoroutineScope by MainScope(), EasyRecyclerView.DataSource, EasyRecyclerView.Delegate {

    private val binding: GivingShareSheetBinding = GivingShareSheetBinding.inflate(layoutInflater)
    /**
     * The app list is queried once, when the sheet is built, and does not change afterwards.
     */
    private val apps = context.packageManager.queryIntentActivities(SendTextIntent(), 0)

    var qrCode: QRCode? = null
    var fundraiserName: String? = null
    var groups: List<Group> = emptyList()
    var title: String? = null
    /**
     * Receives the built file name first and the full image URL second.
     */
    var onDownloadQRCodeSelected: ((String, String) -> Unit)? = null
    var onShareInGroupSelected: ((Group) -> Unit)? = null

    init {
        setContentView(binding.root)

        // Open the sheet fully expanded.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.givingShareSheetCopyButton.setOnClickListener { copyQRCodeToClipBoard() }
        binding.givingShareSheetDownloadButton.setOnClickListener { downloadQRCode() }

        binding.givingShareSheetGroupsRecyclerview.dataSource = this
        binding.givingShareSheetGroupsRecyclerview.delegate = this

        binding.givingShareSheetAppsRecyclerview.dataSource = this
        binding.givingShareSheetAppsRecyclerview.delegate = this
    }

    /**
     * Showing comes first and the refresh follows, so properties set before this call are what the
     * user sees.
     */
    override fun show() {
        super.show()
        updateUI()

        // Hide groups section if user has no groups
        binding.givingShareSheetDivider1.visibility = if (groups.isEmpty()) GONE else VISIBLE
        binding.givingShareSheetGroupsRecyclerview.visibility = if (groups.isEmpty()) GONE else VISIBLE

        // Scroll recyclerviews to top and notify data set changed.
        binding.givingShareSheetGroupsRecyclerview.scrollToTop()
        binding.givingShareSheetGroupsRecyclerview.notifyDataSetChanged()

        binding.givingShareSheetAppsRecyclerview.scrollToTop()
        binding.givingShareSheetAppsRecyclerview.notifyDataSetChanged()
    }

    /**
     * Without a QR code only the plain title shows; with one, the QR title, image and URL subtitle
     * show and the plain title hides, both titles using the same text.
     */
    fun updateUI() {
        val qrCode = qrCode

        binding.givingShareSheetQRCodeTitleTextView.text = title
        binding.givingShareSheetQRCodeTitleTextView.visibility = if(qrCode == null) GONE else VISIBLE

        // Load the QR code image into the ImageView.
        val qrCodeImageUrl = qrCode?.thumbnailUrl
        // The image is center-cropped with corners rounded by 5 dp converted to pixels.
        binding.givingShareSheetQRCodeImageView.loadImage(qrCodeImageUrl, CornerRadius(context.resources.dp(5f)), CenterCrop(), false)

        binding.givingShareSheetQRCodeImageView.visibility = if(qrCode == null) GONE else VISIBLE

        // Show the QR code's URL as subtitle.
        binding.givingShareSheetQRCodeSubtitleTextView.text = qrCode?.url
        binding.givingShareSheetQRCodeSubtitleTextView.visibility = if(qrCode == null) GONE else VISIBLE

        binding.givingShareSheetTitleTextView.text = title
        binding.givingShareSheetTitleTextView.visibility = if(qrCode == null) VISIBLE else GONE
    }

    private fun downloadQRCode() {
        // Without a QR code or an image URL nothing is downloaded and the sheet stays open.
        val qrCode = qrCode ?: return
        val qrCodeImageUrl = qrCode.imageUrl ?: return

        // Build the file name from the fundraiser name (or the charities label) and the image extension.
        val name = fundraiserName ?: context.getString(R.string.charities)
        // Spaces are removed and the name lowercased; for the name "Spring Drive" and an extension
        // of ".png" this gives "QRCode_springdrive.png", so any dot must come from the extension.
        val fileName = "QRCode_${name.replace(" ", "").lowercase()}${qrCode.extension}"
        onDownloadQRCodeSelected?.invoke(fileName, qrCodeImageUrl.toStringUrl())

        // Close sheet.
        dismiss()
    }

    private fun copyQRCodeToClipBoard() {
        // With no QR code the method returns before copying, so the sheet stays open.
        val qrCode = this.qrCode ?: return
        context.copyToClipboardAndShowToast(context.getString(R.string.link), qrCode.url)
        // Close sheet.
        dismiss()
    }

    /**
     * Any list other than the groups list is treated as the apps list in the methods below.
     */
    private fun isGroups(recyclerView: EasyRecyclerView) = recyclerView == binding.givingShareSheetGroupsRecyclerview

    /**
     * The section argument is ignored, so each list is one flat section.
     */
    override fun numberOfRowsInSection(recyclerView: EasyRecyclerView, section: Int): Int = if(isGroups(recyclerView)) groups.size
    else apps.size

    override fun onRowSelected(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath) {
        // Handle groups.
        if(isGroups(recyclerView)) {
            // A row index outside the list returns early, skipping the dismiss at the end.
            val group = groups.getOrNull(indexPath.row) ?: return
            onShareInGroupSelected?.invoke(group)
        }
        // Handle apps.
        else {

            val app = apps.getOrNull(indexPath.row) ?: return
            // Without a QR code there is no link to share, so nothing starts and the sheet stays
            // open.
            val qrCode = this.qrCode ?: return
            // Picks the message that names the fundraiser when one is set, otherwise the general
            // giving text, both ending with the QR code's URL.
            val text = if (fundraiserName != null) {
                context.getString(R.string.giving_link_explanation_fundraiser, fundraiserName, qrCode.url)
            } else {
                context.getString(R.string.giving_link_explanation, qrCode.url)
            }

            val share = SendTextIntent(text, app.activityInfo)
            context.startActivity(share)
        }

        // Close sheet.
        dismiss()
    }

    override fun prepareViewHolderForDisplay(recyclerView: EasyRecyclerView, viewHolder: BetterViewHolder, indexPath: IndexPath) {
        // The cast holds because viewHolderForItemView builds this holder type for both lists.
        val viewHolder = (viewHolder as ImageWithTextSquareRowViewHolder)
        // Handle groups.
        if(isGroups(recyclerView)) {
            val group = groups.getOrNull(indexPath.row) ?: return
            viewHolder.updateWith(group)
        }
        // Handle apps.
        else {
            val app = apps.getOrNull(indexPath.row) ?: return
            viewHolder.updateWith(context.packageManager, app)
        }
    }

    /**
     * The item's Int hash code is widened to Long; a row index with no item gives 0.
     */
    override fun stableIdForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath) = if(isGroups(recyclerView)) {
        groups.getOrNull(indexPath.row)?.hashCode() ?: 0
    }
    else {
        apps.getOrNull(indexPath.row)?.hashCode() ?: 0
    }.toLong()

    override fun viewHolderForItemView(recyclerView: EasyRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return ImageWithTextSquareRowViewHolder(itemView)
    }

    /**
     * Both lists share one square image-with-text row layout, and its resource id serves as the
     * view type.
     */
    override fun viewTypeForRow(recyclerView: EasyRecyclerView, indexPath: IndexPath) = R.layout.row_image_with_text_square
}
