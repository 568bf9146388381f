/*
 * Binds a settings row with an icon, a title and an on/off switch, from either a general or a
 * group view model. The updateWith overloads set the divider, background and switch state, and
 * choose the image and title by view model type. Toggles made by the user flow back out through
 * onIsEnabledListener. Group rows keep the RequestManager from their thumbnail load, and
 * prepareForReuse passes it to clear while resetting the tint and background.
 */
package app.quanonex.church.notifications.settings

import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View

import com.bumptech.glide.RequestManager

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.colorStateList
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getContext
import app.quanonex.church.common.extension.widget.recyclerview.getResources
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowNotificationSettingBinding
import app.quanonex.church.model.thumbnailUrl

class NotificationSettingRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowNotificationSettingBinding.bind(itemView)

    /**
     * Set only when a group row starts a thumbnail load, then handed to clear in prepareForReuse.
     */
    private var requestManager: RequestManager? = null

    init {
        binding.settingsView.container.background = null
        // Reads onIsEnabledListener at each toggle, so it can be assigned or replaced after
        // construction.
        binding.settingsView.onCheckedChangeListener = onCheckedChangeListener@{ enabled ->
            onIsEnabledListener?.invoke(enabled)
        }
        binding.settingsView.imageView.visibility = View.VISIBLE
    }

    var onIsEnabledListener: ((Boolean) -> Unit)? = null

    /**
     * Shows the white group icon over a picture placeholder background; called when there is no
     * thumbnail URL, and passed as the trailing lambda to loadThumbnail.
     */
    private fun setPlaceHolder() {
        binding.settingsView.imageView.background = drawable(R.drawable.ic_picture_placeholder)
        binding.settingsView.imageView.imageTintList = colorStateList(R.color.white)
        binding.settingsView.imageView.setImageDrawable(drawable(R.drawable.ic_group_placeholder))
    }

    /**
     * Undoes the background and the white or null tint that group binding sets, so a recycled row
     * shows general icons with the colorPrimary tint.
     */
    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.settingsView.imageView.background = null
        binding.settingsView.imageView.imageTintList = colorStateList(R.color.colorPrimary)
        binding.settingsView.imageView.clear(requestManager)
    }

    /**
     * Sets only the drawable and leaves the background and tint as prepareForReuse left them. This
     * when must cover every type, so a new constant needs a branch here and in updateTitle.
     */
    fun updateImage(viewModel: GeneralNotificationSettingViewModel) {
        binding.settingsView.imageView.setImageDrawable(
            drawable(
                when (viewModel.type) {
                    GeneralNotificationSettingType.REGISTERED_USERS ->
                        R.drawable.ic_notification_setting_registered_users
                    GeneralNotificationSettingType.GROUP_ACCESS_REQUESTS ->
                        R.drawable.ic_notification_setting_group_access_requests
                    GeneralNotificationSettingType.LIKES ->
                        R.drawable.ic_notification_setting_likes
                }
            )
        )
    }

    fun updateImage(viewModel: GroupNotificationSettingViewModel) {
        // Assignment is not an expression, so the let block yields Unit and the elvis placeholder
        // runs only when thumbnailUrl is null. With a URL the tint is cleared so the photo keeps
        // its colors.
        viewModel.group.image.thumbnailUrl?.let { url ->
            binding.settingsView.imageView.imageTintList = null
            requestManager = binding.settingsView.imageView
                .loadThumbnail(url, true) {
                    setPlaceHolder()
                }
        } ?: setPlaceHolder()
    }

    fun updateIsEnabled(isEnabled: Boolean) {
        binding.settingsView.isChecked = isEnabled
    }

    fun updateTitle(viewModel: GeneralNotificationSettingViewModel) {
        binding.settingsView.title = when (viewModel.type) {
            GeneralNotificationSettingType.REGISTERED_USERS ->
                getString(R.string.notifications_user_to_be_approved)
            GeneralNotificationSettingType.GROUP_ACCESS_REQUESTS ->
                getString(R.string.notifications_user_group_access_requests)
            // Built as a spannable so an inline like icon can sit inside the title text.
            GeneralNotificationSettingType.LIKES -> {
                val spannable = SpannableString(getResources().getString(R.string.notification_settings_likes))
                // Replaces the "%s" placeholder with the like icon
                spannable.setSpan(
                    "%s",
                    ImageSpan(
                        getContext(),
                        R.drawable.ic_like_love_small,
                    ),
                )
                spannable
            }
        }
    }

    fun updateTitle(viewModel: GroupNotificationSettingViewModel) {
        binding.settingsView.title = viewModel.group.name
    }

    /**
     * The last row of a section gets no divider; a section with one row passes true for both flags
     * to getBackgroundDrawable.
     */
    fun updateWith(viewModel: GeneralNotificationSettingViewModel) {
        hasDivider = !viewModel.isLastInSection
        binding.settingsView.button.background = getBackgroundDrawable(viewModel.isFirstInSection, viewModel.isLastInSection)
        updateImage(viewModel)
        updateTitle(viewModel)
        updateIsEnabled(viewModel.isEnabled)
    }

    /**
     * Same steps as the general overload; the parameter type picks the group image and title
     * updaters.
     */
    fun updateWith(viewModel: GroupNotificationSettingViewModel) {
        hasDivider = !viewModel.isLastInSection
        binding.settingsView.button.background = getBackgroundDrawable(viewModel.isFirstInSection, viewModel.isLastInSection)
        updateImage(viewModel)
        updateTitle(viewModel)
        updateIsEnabled(viewModel.isEnabled)
    }
}
