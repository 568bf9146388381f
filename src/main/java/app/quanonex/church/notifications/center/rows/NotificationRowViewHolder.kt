/*
 * Binds one row of the notification center to one of three view model kinds: app access requests,
 * group access requests, or an ordinary notification. updateWith dispatches on the model's runtime
 * type to an overloaded update. Each overload sets margins, background, image, badge and message
 * text through shared helpers that all write into the same view binding. prepareForReuse undoes
 * what those paths change, so a recycled row bound to a different kind starts from a neutral
 * state. The background choice lets the two access-request rows join into one rounded card when
 * both are present.
 */
package app.quanonex.church.notifications.center.rows

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes

import app.quanonex.church.R
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.backgroundColor
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setLayoutWidth
import app.quanonex.church.common.extension.android.setMargin
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.datetime.toCreatedAtString
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.colorStateList
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowNotificationBinding
import app.quanonex.church.model.color as likeColor
import app.quanonex.church.model.drawable as likeDrawable
import app.quanonex.church.notifications.thumbnailKey
import app.quanonex.church.notifications.placeholderResourceId
import app.quanonex.church.notifications.badgeIconResourceId
import app.quanonex.church.notifications.badgeBackgroundColor
import app.quanonex.church.notifications.badgeTintColor
import app.quanonex.church.notifications.getText
import app.quanonex.church.notifications.isRead
import app.quanonex.church.notifications.center.AppAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.DefaultNotificationViewModel
import app.quanonex.church.notifications.center.GroupAccessRequestsNotificationViewModel
import app.quanonex.church.notifications.center.NotificationViewModel

import com.bumptech.glide.RequestManager

class NotificationRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowNotificationBinding.bind(itemView)
    /**
     * Passed to the Glide clear extension when the row is recycled, so any pending or shown image
     * request on the image view is dropped.
     */
    private var requestManager: RequestManager? = null

    init {
        // Clips the image and its grey placeholder background to the container's outline shape
        // instead of letting them draw past it.
        binding.notificationRowImageContainer.clipToOutline = true
    }

    /**
     * Must run before the next updateWith. The default path never sets the row's top margin or the
     * badge text, and the access-request paths hide the date line without restoring it, so without
     * this reset those values would carry over from the row's previous content.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()
        itemView.setMarginTop(0)
        binding.notificationRowImageView.clear(requestManager)
        binding.notificationRowImageView.setMargin(0, 0, 0, 0)
        binding.notificationRowImageView.setImageTintList(null)
        binding.notificationRowImageView.backgroundColor = null
        // Shadow colours are set only on Android 10 (Q) and later; on older versions only the card
        // background colour is reset.
        if (SDK_INT >= Q) {
            binding.notificationCenterRowBadgeView.outlineAmbientShadowColor = color(R.color.churchSpecificColor)
            binding.notificationCenterRowBadgeView.outlineSpotShadowColor = color(R.color.churchSpecificColor)
        }
        binding.notificationCenterRowBadgeView.setCardBackgroundColor(color(R.color.churchSpecificColor))
        binding.notificationCenterRowBadgeView.setMarginTop(0)
        binding.notificationCenterRowBadgeView.setMarginBottom(0)
        binding.notificationCenterRowBadgeTextView.text = ""
        binding.notificationCenterRowBadgeImageView.setImageDrawable(null)
        binding.notificationCenterRowLikeImageView.visibility = View.GONE
        binding.notificationCenterRowLikeImageView.setImageDrawable(null)
        binding.notificationRowMessageTextView.setMarginBottom(0)
        binding.notificationRowDateTimeTextView.text = ""
        binding.notificationRowDateTimeTextView.visibility = View.VISIBLE
    }

    /**
     * Any other model type, such as a time-span header, leaves the row exactly as it is.
     */
    fun updateWith(viewModel: NotificationViewModel) {
        when (viewModel) {
            is AppAccessRequestsNotificationViewModel -> update(viewModel)
            is GroupAccessRequestsNotificationViewModel -> update(viewModel)
            is DefaultNotificationViewModel -> update(viewModel)
        }
    }

    /**
     * The top gap is always 32dp here, unlike the group row, whose gap depends on whether this row
     * exists. The date line is hidden because these rows carry a count, not a timestamp.
     */
    private fun update(model: AppAccessRequestsNotificationViewModel) = with (binding) {
        itemView.setMarginTop(dp(32))
        updateBackground(model)
        updateImageViewWithAppIcon()
        updateNumberOfUnapprovedUsers(model.numberOfUnapprovedUsers)
        notificationRowImageContainer.setMarginTop(dp(24))
        notificationRowImageContainer.setMarginBottom(dp(16))
        notificationCenterRowBadgeView.setMarginBottom(dp(32))
        notificationRowMessageTextView.setMarginBottom(dp(20))
        notificationRowDateTimeTextView.visibility = View.GONE
    }

    private fun update(model: GroupAccessRequestsNotificationViewModel) = with (binding) {
        // Drops the top gap when an app-access row exists, so this row sits flush under it as the
        // lower half of a shared card.
        updateMarginTopForGroupAccessRequests(model.hasAppAccessRequests)
        updateBackground(model)
        updateImageViewWithResourceId(R.drawable.ic_group_placeholder)
        updateNumberOfGroupAccessRequests(model.numberOfAccessRequests)
        notificationRowImageContainer.setMarginTop(dp(24))
        notificationRowImageContainer.setMarginBottom(dp(16))
        notificationCenterRowBadgeView.setMarginBottom(dp(32))
        notificationRowMessageTextView.setMarginBottom(dp(20))
        notificationRowDateTimeTextView.visibility = View.GONE
    }

    private fun update(model: DefaultNotificationViewModel) = with (binding) {
        val notification = model.notification
        val thumbnailKey = notification.thumbnailKey
        val placeholderResourceId = notification.placeholderResourceId
        updateBackground(model)
        // Image precedence: a thumbnail key wins and is loaded from the file API URL, otherwise a
        // placeholder resource is shown tinted on grey, otherwise the app icon.
        when {
            thumbnailKey != null -> notificationRowImageView.loadThumbnail(
                FileApiImpl.fileUrl(thumbnailKey),
                true
            )
            placeholderResourceId != null -> updateImageViewWithResourceId(placeholderResourceId)
            else -> updateImageViewWithAppIcon()
        }
        // Null when the notification has no like type; that null hides the like icon below.
        val likeDrawable = notification.likeType?.likeDrawable
        val badgeIconResourceId = notification.badgeIconResourceId
        notificationRowImageContainer.setMarginTop(dp(16))
        notificationRowImageContainer.setMarginBottom(dp(24))
        notificationCenterRowBadgeView.setMarginTop(dp(32))
        notificationCenterRowBadgeView.setCardBackgroundColor(color(notification.badgeBackgroundColor))
        if (SDK_INT >= Q) {
            binding.notificationCenterRowBadgeView.outlineAmbientShadowColor = color(notification.likeType.likeColor)
            binding.notificationCenterRowBadgeView.outlineSpotShadowColor = color(notification.likeType.likeColor)
        }
        // The badge icon is hidden when the notification has none, but the tint is still applied
        // either way.
        notificationCenterRowBadgeImageView.visibility = if (badgeIconResourceId == null) View.GONE else View.VISIBLE
        notificationCenterRowBadgeImageView.setImageTintList(colorStateList(notification.badgeTintColor))
        notificationCenterRowBadgeImageView.setImageDrawable(badgeIconResourceId?.let { drawable(it) })
        notificationCenterRowLikeImageView.visibility = if (likeDrawable == null) View.GONE else View.VISIBLE
        notificationCenterRowLikeImageView.setImageDrawable(likeDrawable?.let { drawable(it) })
        // The message text is built with the signed-in user's id as well as the notification.
        notificationRowMessageTextView.text = notification.getText(context, model.signedInUserId)
        notificationRowDateTimeTextView.text = notification.createdAt.toCreatedAtString(context)
    }

    /**
     * Shows the round launcher icon at 52dp, stretched with FIT_XY and shifted 2dp up and left
     * through negative margins. prepareForReuse sets those margins back to zero.
     */
    private fun updateImageViewWithAppIcon() = with (binding) {
        notificationRowImageView.loadImage(drawable(R.mipmap.ic_launcher_round))
        notificationRowImageView.setLayoutHeight(dp(52))
        notificationRowImageView.setLayoutWidth(dp(52))
        notificationRowImageView.scaleType = ImageView.ScaleType.FIT_XY
        notificationRowImageView.setMargin(dp(-2), dp(-2), 0, 0)
    }

    /**
     * Shows a local drawable centred, tinted with the primary colour on a grey background.
     * prepareForReuse clears both the tint and the background, which the thumbnail and app-icon
     * paths never set.
     */
    private fun updateImageViewWithResourceId(@DrawableRes resourceId: Int) = with (binding) {
        notificationRowImageView.setImageDrawable(drawable(resourceId))
        notificationRowImageView.setImageTintList(colorStateList(R.color.colorPrimary))
        notificationRowImageView.scaleType = ImageView.ScaleType.CENTER
        notificationRowImageView.backgroundColor = color(R.color.grey_2)
    }

    /**
     * Picks the row's background shape from the same fields that isBackgroundChanged compares.
     */
    fun updateBackground(viewModel: NotificationViewModel) {
        with(binding.notificationRow) {
            background = when (viewModel) {
                is AppAccessRequestsNotificationViewModel -> {
                    // Example: with no group requests the app row gets all four corners rounded;
                    // with group requests it rounds only the top, and the group row rounds only
                    // the bottom, forming one card.
                    if (!viewModel.hasGroupAccessRequests) {
                        drawable(R.drawable.shape_square_rounded_corner_16dp_white_with_ripple)
                    } else {
                        drawable(R.drawable.shape_square_top_rounded_corner_16dp_white_with_ripple)
                    }
                }
                is GroupAccessRequestsNotificationViewModel -> {
                    if (!viewModel.hasAppAccessRequests) {
                        drawable(R.drawable.shape_square_rounded_corner_16dp_white_with_ripple)
                    } else {
                        drawable(R.drawable.shape_square_bottom_rounded_corner_16dp_white_with_ripple)
                    }
                }
                is DefaultNotificationViewModel -> {
                    // The shape depends on the row's position in its section and on whether the
                    // notification is unread.
                    getBackgroundDrawable(
                        viewModel.isFirstInSection,
                        viewModel.isLastInSection,
                        !viewModel.notification.isRead
                    )
                }
                else -> {
                    // Returns from the function without assigning, so the previous background
                    // stays in place.
                    return
                }
            }
        }
    }

    fun updateMarginTopForGroupAccessRequests(hasAppAccessRequests: Boolean) = with(itemView) {
        // Example: with an app-access row present the margin is dp(0); without one it is dp(32),
        // the same gap the app-access row itself uses.
        val margin = dp(if (hasAppAccessRequests) 0 else 32)
        itemView.setMarginTop(margin)
    }

    fun updateNumberOfGroupAccessRequests(numberOfAccessRequests: Int) = with(binding) {
        notificationCenterRowBadgeTextView.text = numberOfAccessRequests.toString()
        // The count is shown in full. The singular string is used only for exactly one request, so
        // zero takes the plural wording.
        notificationRowMessageTextView.text = if (numberOfAccessRequests == 1) getString(R.string.access_requests_groups_one) else getString(R.string.access_requests_groups)
    }

    fun updateNumberOfUnapprovedUsers(numberOfUnapprovedUsers: Int) = with(binding) {
        // Caps the badge at two digits: 150 shows "99+", while 99 shows "99". The singular wording
        // is used only when the count is exactly 1.
        notificationCenterRowBadgeTextView.text = if (numberOfUnapprovedUsers > 99) "99+" else numberOfUnapprovedUsers.toString()
        notificationRowMessageTextView.text = if (numberOfUnapprovedUsers == 1) getString(R.string.access_requests_app_one) else getString(R.string.access_requests_app)
    }

}
