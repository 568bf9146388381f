/*
 * Binds one access-request row: a thumbnail, the full name, a comma-joined list of functions and
 * grant/deny buttons. The buttons forward taps to callbacks the adapter assigns. It can be filled
 * from either of two view models, which differ in how the row edge is drawn and when the image
 * loads. prepareForReuse clears the thumbnail before a recycled row is bound again.
 */
package app.quanonex.church.group.accessrequests

import android.view.View
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGroupAccessRequestBinding
import app.quanonex.church.group.detail.GroupDetailUnapprovedMemberViewModel
import app.quanonex.church.model.Image
import app.quanonex.church.user.MinimalUser
import com.bumptech.glide.RequestManager

class GroupAccessRequestRowViewHolder(
    itemView: View,
) : BetterViewHolder(itemView) {

    /**
     * Taps on the buttons do nothing while these callbacks are null.
     */
    var onDenyAccessButtonClicked: (() -> Unit)? = null
    var onGrantAccessButtonClicked: (() -> Unit)? = null

    private val binding: RowGroupAccessRequestBinding = RowGroupAccessRequestBinding.bind(itemView)
    private var requestManager: RequestManager? = null

    // Initializing
    init {
        binding.groupAccessRequestRowDenyButton.setOnClickListener { denyAccessClicked() }
        binding.groupAccessRequestRowGrantButton.setOnClickListener { grantAccessClicked() }
    }

    // Button clicks
    private fun denyAccessClicked() {
        onDenyAccessButtonClicked?.invoke()
    }

    private fun grantAccessClicked() {
        onGrantAccessButtonClicked?.invoke()
    }

    // Reuse
    override fun prepareForReuse() {
        super.prepareForReuse()
        // Clears the thumbnail, so a recycled row never shows the previous member's image when the
        // next bind loads no URL.
        binding.groupAccessRequestRowImageView.clear(requestManager)
    }

    // Updating with ViewModel
    fun updateBackGround(viewModel: GroupAccessRequestViewModel) {
        // First and last flags choose the drawable, which shapes how the row meets the rows beside
        // it in its section.
        binding.groupAccessRequestRow.background = getBackgroundDrawable(
            viewModel.isFirstInSection,
            viewModel.isLastInSection
        )
    }

    fun updateFunctions(functions: List<String>) {
        // An empty list hides the view. A list such as ["Choir", "Usher"] shows "Choir, Usher".
        val hasFunctions = functions.isNotEmpty()

        binding.groupAccessRequestFunctionsTextView.apply {
            visibility = if (hasFunctions) View.VISIBLE else View.GONE
            text = functions.joinToString(", ")
        }
    }

    fun updateImage(image: Image?) {
        // When no URL can be built, nothing loads and the cleared image stays.
        val url = FileApiImpl.fileUrl(image?.thumbnailKey) ?: return
        binding.groupAccessRequestRowImageView.loadThumbnail(url, true)
    }

    fun updateName(firstName: String?, lastName: String?) {
        // The full name is shown only when both parts exist; otherwise the first name alone is
        // shown, so ("Ana", null) shows "Ana".
        binding.groupAccessRequestRowNameTextView.text = if (firstName != null && lastName != null) {
            "$firstName $lastName"
        } else {
            firstName
        }
    }

    fun updateWith(viewModel: GroupAccessRequestViewModel) {
        val user = viewModel.member

        updateBackGround(viewModel)
        updateImage(user.image)
        updateName(user.firstName, user.lastName)
        updateFunctions(user.functions)
    }

    /**
     * This variant draws a divider instead of the section background.
     */
    fun updateWith(viewModel: GroupDetailUnapprovedMemberViewModel) {
        val user = viewModel.user

        // Every row but the section's last gets a divider.
        hasDivider = !viewModel.isLastInSection
        if (user.image != null) updateImage(user.image)
        updateName(user.firstName, user.lastName)
        updateFunctions(user.functions)
    }
}
