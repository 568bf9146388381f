/*
 * Renders a SharedGroup as a card with image, name, member count and action button, or as a
 * deleted placeholder when given null. updateWith stores the group so the click listeners set up
 * at construction hand the latest one to the public callbacks. The request manager from the image
 * load is kept so prepareForReuse can clear the image before the view is bound again.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView.ScaleType.CENTER_CROP
import android.widget.ImageView.ScaleType.FIT_CENTER

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getPluralString
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.databinding.SharedGroupViewBinding
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.GroupMemberState
import app.quanonex.church.model.GroupType
import app.quanonex.church.model.url

import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class SharedGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Assigning the initial false does not run this setter, so the inflated background remains
     * until the first assignment.
     */
    var hasWhiteBackground: Boolean = false
        set(value) {
            field = value
            binding.sharedGroupContainer.background = drawable(
                if (value) {
                    R.drawable.shape_white_rounded_corner_16dp
                } else {
                    R.drawable.shape_grey_3_rounded_corner_16dp
                },
            )
        }
    var onActionButtonClicked: ((SharedGroup) -> Unit)? =
        null
    var onButtonClicked: ((SharedGroup) -> Unit)? =
        null
    /**
     * Takes no group, so it fires even in the deleted state.
     */
    var onDeleteButtonClicked: (() -> Unit)? = null

    private val binding = SharedGroupViewBinding.inflate(layoutInflater, this, true)

    /**
     * Holds the manager of the most recent image load; a bind without an image leaves it
     * unchanged.
     */
    private var requestManager: RequestManager? = null
    private var sharedGroup: SharedGroup? = null

    init {
        with(binding) {
            sharedGroupContainer.clipToOutline = true

            sharedGroupDeleteButton.setOnClickListener { onDeleteButtonClicked?.invoke() }
            // Listeners read the stored group at click time, so nothing fires while it is null.
            sharedGroupActionButton.setOnClickListener {
                sharedGroup?.let { onActionButtonClicked?.invoke(it) }
            }
            sharedGroupButton.setOnClickListener {
                sharedGroup?.let { onButtonClicked?.invoke(it) }
            }
        }
    }

    fun prepareForReuse() {
        binding.sharedGroupImageView.clear(requestManager)
    }

    fun updateWith(sharedGroup: SharedGroup?, showDelete: Boolean) {
        this.sharedGroup = sharedGroup

        with(binding) {
            sharedGroupDeleteButton.isVisible = showDelete

            // A null group switches to the deleted layout: height wraps content instead of 140 dp
            // and the group views hide.
            val isNoGroup = sharedGroup == null
            sharedGroupContainer.setLayoutHeight(if (isNoGroup) WRAP_CONTENT else dp(140))
            sharedGroupDeletedTextView.isVisible = isNoGroup
            sharedGroupImageView.isVisible = !isNoGroup
            sharedGroupNameTextView.isVisible = !isNoGroup
            sharedGroupDescriptionTextView.isVisible = !isNoGroup
            sharedGroupActionButton.isVisible = !isNoGroup
            // Hidden views keep their previous text and image until the next non-null bind.
            if (sharedGroup == null) {
                return
            }

            // Tint, padding and background are reset here because a reused view may still carry
            // placeholder styling.
            sharedGroup.image?.let { image ->
                sharedGroupImageView.scaleType = CENTER_CROP
                sharedGroupImageView.imageTintList = null
                sharedGroupImageView.background = drawable(R.drawable.shape_share_group_white)
                sharedGroupImageView.setPadding(0, 0, 0, 0)
                // The returned manager is stored for prepareForReuse.
                requestManager = sharedGroupImageView.loadImage(
                    uri = image.url,
                    radius = CornerRadius(dp(15f), 0f, 0f, dp(15f)),
                    transformation = CenterCrop(),
                    fadeIn = true,
                )
            } ?: run {
                // Without an image, a white-tinted placeholder icon is centred with 32 dp side
                // padding.
                sharedGroupImageView.scaleType = FIT_CENTER
                sharedGroupImageView.imageTintList = colorStateList(R.color.white)
                sharedGroupImageView.background =
                    drawable(R.drawable.shape_share_group_church_specific)
                sharedGroupImageView.setPadding(dp(32), 0, dp(32), 0)
                sharedGroupImageView.setImageDrawable(drawable(R.drawable.ic_group_placeholder))
            }

            sharedGroupNameTextView.text = sharedGroup.name
            sharedGroupDescriptionTextView.text = getPluralString(
                R.plurals.plural_group_with_members,
                sharedGroup.numberOfMembers,
            )
            // Only INVITATION_ONLY asks for access; every other type, START included, offers
            // membership, and this title is used only in state NONE.
            val buttonTitleRes = when (sharedGroup.type) {
                GroupType.INVITATION_ONLY -> R.string.request_access
                else -> R.string.become_member
            }
            val whiteColorRes = R.color.white
            // While loading, the label switches from white to the church-specific colour and the
            // activity indicator shows.
            sharedGroupActionButton.setTextColor(
                color(
                    if (sharedGroup.isLoading) {
                        R.color.churchSpecificColor
                    } else {
                        whiteColorRes
                    },
                ),
            )
            // Example: INVITATION_ONLY with NONE reads request_access; any type with PENDING reads
            // withdraw_request.
            sharedGroupActionButton.text = getString(
                when (sharedGroup.groupMemberState) {
                    GroupMemberState.NONE -> buttonTitleRes
                    GroupMemberState.PENDING -> R.string.withdraw_request
                    GroupMemberState.APPROVED -> R.string.go_to_group
                },
            )
            sharedGroupActivityIndicator.isVisible = sharedGroup.isLoading
        }
    }
}
