/*
 * Shows a bottom sheet for sharing content, with a header (image, title, description) above two
 * lists: the user's groups and the installed apps gathered when the sheet is built. Callers set
 * the public properties (type, shareUrl, groups and so on) and then call show(), which fills the
 * header and diffs each list's snapshot against the current data. The type decides which list
 * comes first: APP puts apps first and groups second, and every other type does the reverse.
 * Picking a group hands it to onShareInGroupSelected, picking an app sends type-specific text
 * straight to that app's activity, and either choice normally dismisses the sheet.
 */
package app.quanonex.church.common.ui.sheet

import android.content.Context
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.PackageManagerHelper
import app.quanonex.church.common.ThirdPartyAppInfo
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.resources
import app.quanonex.church.common.extension.android.SendTextIntent
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.sheet.ShareType.APP
import app.quanonex.church.common.ui.sheet.ShareType.DISCOVER_GROUPS
import app.quanonex.church.common.ui.sheet.ShareType.GROUP
import app.quanonex.church.common.ui.sheet.ShareType.POST
import app.quanonex.church.databinding.ShareSheetBinding
import app.quanonex.church.model.Church
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.Group
import app.quanonex.church.model.wordUsedForChurch
import app.quanonex.church.user.profile.ImageWithTextSquareRowViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * Acts as its own data source and delegate for both recycler views, so every callback first asks
 * isGroups to tell which list it is serving.
 */
class ShareSheet(context: Context) : BottomSheetDialog(context), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate, CoroutineScope by MainScope() {
    /**
     * Read only when show() or updateUI() runs, so changes made after show() stay hidden until
     * updateUI() and updateRecyclerviews() run again.
     */
    var type: ShareType = POST
    var thumbnailKey: String? = null
    var description: String? = null
    var shareUrl: String? = null
    var church: Church? = null
    var groups: List<Group> = emptyList()
    /**
     * Receives the tapped group; the sheet dismisses itself right after calling it.
     */
    var onShareInGroupSelected: ((Group) -> Unit)? = null

    private val binding = ShareSheetBinding.inflate(layoutInflater)
    /**
     * Queried once at construction, so the app list is never refreshed while this sheet exists.
     */
    private val apps = PackageManagerHelper.getApps(context.packageManager)
    /**
     * Snapshots the recycler views actually display; they change only inside the update lambdas
     * passed to notifyDataSetChanged, keeping row counts in step with the diff.
     */
    private val currentGroups = mutableListOf<Group>()
    private val currentApps = mutableListOf<ThirdPartyAppInfo>()

    init {
        setContentView(binding.root)
        // Opens the sheet fully expanded instead of at its peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        binding.shareSheetCopyButton.setOnClickListener { copyUrlToClipBoard() }
        binding.shareSheetFirstRecyclerview.dataSource = this
        binding.shareSheetFirstRecyclerview.delegate = this
        binding.shareSheetSecondRecyclerview.dataSource = this
        binding.shareSheetSecondRecyclerview.delegate = this
    }

    private fun copyUrlToClipBoard() {
        // Without a URL nothing is copied and the sheet stays open.
        val shareUrl = shareUrl ?: return
        val label = context.getString(R.string.link)
        context.copyToClipboardAndShowToast(label, shareUrl)
        dismiss()
    }

    // When sharing the app the groups are listed second, otherwise first
    private fun isGroups(recyclerView: BetterRecyclerView): Boolean {
        // For example, with type APP the second view holds groups; with type POST the first one
        // does.
        return (type == APP && recyclerView == binding.shareSheetSecondRecyclerview) || (type != APP && recyclerView == binding.shareSheetFirstRecyclerview)
    }

    private fun updateRecyclerviews() {
        // toList copies both sides, so the diff compares fixed snapshots even if groups is
        // reassigned later.
        val groupDiffUtilCallback = GroupsDiffUtilCallback(currentGroups.toList(), groups.toList())
        val groupUpdateData: () -> Unit = {
            currentGroups.clear()
            currentGroups.addAll(groups)
        }
        // apps never changes, so after the first show() this diff finds no changes.
        val appDiffUtilCallback = AppsDiffUtilCallback(currentApps.toList(), apps.toList())
        val appUpdateData: () -> Unit = {
            currentApps.clear()
            currentApps.addAll(apps)
        }
        when (type) {
            APP -> {
                binding.shareSheetFirstRecyclerview.notifyDataSetChanged(appDiffUtilCallback, null, appUpdateData)
                binding.shareSheetSecondRecyclerview.notifyDataSetChanged(groupDiffUtilCallback, null, groupUpdateData)
                // Hides the groups list and its divider when there are no groups, whichever
                // position that list is in.
                binding.shareSheetDivider2.visibility = if (groups.isNotEmpty()) View.VISIBLE else View.GONE
                binding.shareSheetSecondRecyclerview.visibility = if (groups.isNotEmpty()) View.VISIBLE else View.GONE
            }
            else -> {
                binding.shareSheetDivider1.visibility = if (groups.isNotEmpty()) View.VISIBLE else View.GONE
                binding.shareSheetFirstRecyclerview.visibility = if (groups.isNotEmpty()) View.VISIBLE else View.GONE
                binding.shareSheetFirstRecyclerview.notifyDataSetChanged(groupDiffUtilCallback, null, groupUpdateData)
                binding.shareSheetSecondRecyclerview.notifyDataSetChanged(appDiffUtilCallback, null, appUpdateData)
            }
        }
        // Both lists are reset to their first row on every show().
        binding.shareSheetFirstRecyclerview.scrollToTop()
        binding.shareSheetSecondRecyclerview.scrollToTop()
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // Every row in both lists uses the same square image-with-text layout.
        return R.layout.row_image_with_text_square
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return if (isGroups(recyclerView)) {
            currentGroups.size
        } else {
            currentApps.size
        }
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return ImageWithTextSquareRowViewHolder(itemView)
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        if (isGroups(recyclerView)) {
            // getOrNull drops taps on positions that no longer exist, without dismissing.
            val group = currentGroups.getOrNull(position) ?: return
            onShareInGroupSelected?.invoke(group)
        } else {
            val appInfo = currentApps.getOrNull(position) ?: return
            // Falls back to an empty word when no church or denomination is set.
            val wordUsedForChurch = church?.denomination?.wordUsedForChurch(resources) ?: ""
            // Builds the text for the tapped app from the share type.
            val text = when (type) {
                APP -> getString(R.string.branding_text_share_outside_app, wordUsedForChurch, wordUsedForChurch)
                // A post with no URL returns early, so the sheet is not dismissed.
                POST -> shareUrl ?: return
                // The group and discover texts embed the URL in a localized message; the discover
                // text also inserts the app name.
                GROUP -> getString(R.string.view_or_join_group_via_link, shareUrl.toString())
                DISCOVER_GROUPS -> getString(R.string.discover_groups_in_app_via_link, getString(R.string.app_name), shareUrl.toString())
            }
            // Sends the text straight to the chosen app's activity instead of opening a system
            // chooser.
            val intent = SendTextIntent(text, appInfo.activityInfo)
            context.startActivity(intent)
        }
        dismiss()
    }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // The cast holds because viewHolderForItemView builds only this holder type.
        val holder = viewHolder as ImageWithTextSquareRowViewHolder
        if (isGroups(recyclerView)) {
            val group = currentGroups.getOrNull(position) ?: return
            holder.updateWith(group)
        } else {
            val threeRdPartyApp = currentApps.getOrNull(position) ?: return
            holder.updateWith(threeRdPartyApp)
        }
    }

    override fun show() {
        // The dialog is shown first, then the header and lists are filled from the properties as
        // they are at this moment.
        super.show()
        updateUI()
        updateRecyclerviews()
    }

    fun updateUI() {
        val thumbnailKey = thumbnailKey
        // A thumbnail key replaces the type's placeholder with a remote image cropped to a 6dp
        // rounded square, removing padding and tint.
        if (thumbnailKey != null) {
            binding.shareSheetImageView.setPadding(0, 0, 0, 0)
            binding.shareSheetImageView.imageTintList = null
            binding.shareSheetImageView.background = drawable(R.drawable.shape_square_rounded_corner_6dp_grey_3)
            binding.shareSheetImageView.loadImage(FileApiImpl.fileUrl(thumbnailKey), CornerRadius(dp(6f)), CenterCrop())
        } else {
            // APP uses no padding because it shows the launcher icon rather than a tinted glyph.
            val padding = if (type == APP) dp(0) else dp(8)
            binding.shareSheetImageView.setPadding(padding, padding, padding, padding)
            binding.shareSheetImageView.imageTintList = when (type) {
                APP -> null
                POST, DISCOVER_GROUPS -> colorStateList(R.color.colorPrimary)
                GROUP -> colorStateList(R.color.white)
            }
            // GROUP puts a white glyph on a church-colored square; POST and DISCOVER_GROUPS tint
            // with the primary color on grey.
            binding.shareSheetImageView.background = when (type) {
                APP -> null
                POST, DISCOVER_GROUPS -> drawable(R.drawable.shape_square_rounded_corner_6dp_grey_3)
                GROUP -> drawable(R.drawable.shape_square_rounded_corner_6dp_church_specific_color)
            }
            binding.shareSheetImageView.setImageDrawable(
                when (type) {
                    APP -> null
                    POST -> drawable(R.drawable.ic_message)
                    GROUP -> drawable(R.drawable.ic_group_placeholder)
                    DISCOVER_GROUPS -> drawable(R.drawable.ic_discover_groups_outlined)
                }
            )
            // For APP the drawable is cleared above and the launcher icon is then loaded with
            // rounded corners.
            if (type == APP) {
                binding.shareSheetImageView.loadImage(drawable(R.mipmap.ic_launcher), CornerRadius(dp(6f)))
            }
        }
        binding.shareSheetTitleTextView.text = when (type) {
            APP -> getString(R.string.branding_tell_others)
            POST -> getString(R.string.share_post)
            GROUP -> getString(R.string.share_group)
            DISCOVER_GROUPS -> getString(R.string.share_feature)
        }
        // The styles swap by type: APP and POST make the title bold, while GROUP and
        // DISCOVER_GROUPS make the description bold and the title a footnote.
        binding.shareSheetTitleTextView.setTextAppearance(
            context,
            when (type) {
                APP, POST -> R.style.TextView_Primary_Bold
                GROUP, DISCOVER_GROUPS -> R.style.TextView_Secondary_Footnote
            }
        )
        binding.shareSheetDescriptionTextView.text = description
        binding.shareSheetDescriptionTextView.setTextAppearance(
            context,
            when (type) {
                APP, POST -> R.style.TextView_Secondary_Footnote
                GROUP, DISCOVER_GROUPS -> R.style.TextView_Primary_Bold
            }
        )
    }

    /**
     * Matches rows by applicationId and counts a row unchanged only when the whole app info is
     * equal.
     */
    class AppsDiffUtilCallback(
        private val oldItems: List<ThirdPartyAppInfo>,
        private val newItems: List<ThirdPartyAppInfo>
    ) : BetterDiffCallback<ThirdPartyAppInfo>(oldItems, newItems) {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // getOrNull turns out-of-range positions into nulls, which compare equal when both are
            // missing.
            return oldItems.getOrNull(oldItemPosition)?.applicationId == newItems.getOrNull(newItemPosition)?.applicationId
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }
    }

    class GroupsDiffUtilCallback(
        private val oldItems: List<Group>,
        private val newItems: List<Group>
    ) : BetterDiffCallback<Group>(oldItems, newItems) {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Matches groups by _id, so an edited group animates as a change rather than a removal
            // plus an insertion.
            return oldItems.getOrNull(oldItemPosition)?._id == newItems.getOrNull(newItemPosition)?._id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }
    }
}
