/*
 * Fills a recycled square row with either a group or an app. A group with a thumbnail URL starts a
 * Glide load and keeps its request manager, so prepareForReuse can stop it. Without a URL, or when
 * loading fails, the placeholder takes the image's place. Apps show their icon directly and never
 * start a load.
 */
package app.quanonex.church.user.profile

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.ThirdPartyAppInfo
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadImage
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowImageWithTextSquareBinding
import app.quanonex.church.model.CornerRadius
import app.quanonex.church.model.Group
import app.quanonex.church.model.thumbnailUrl
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

/**
 * A square picture with a name below it: a group (its picture, or a placeholder while there is
 * none or it fails to load) or an app that can receive a share (its icon).
 */
class ImageWithTextSquareRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowImageWithTextSquareBinding.bind(itemView)
    private var requestManager: RequestManager? = null

    override var hasDivider = false

    fun updateWith(group: Group) {
        binding.nameTextView.text = group.name
        val url = group.image.thumbnailUrl
        // Visibility is set before the load starts, so a row reused from a group that had no
        // picture does not keep the placeholder over the new one.
        showPlaceholder(url == null)
        if (url != null) {
            requestManager = binding.imageView.loadImage(
                url, CornerRadius(dp(6f)), CenterCrop(),
                onLoadFailed = { showPlaceholder(true) },
            )
        }
    }

    fun updateWith(app: ThirdPartyAppInfo) = showApp(app.name, app.icon)

    fun updateWith(packageManager: PackageManager, resolveInfo: ResolveInfo) =
        showApp(resolveInfo.loadLabel(packageManager).toString(), resolveInfo.loadIcon(packageManager))

    private fun showApp(name: String, icon: Drawable?) {
        binding.nameTextView.text = name
        showPlaceholder(false)
        binding.imageView.setImageDrawable(icon)
    }

    private fun showPlaceholder(show: Boolean) {
        binding.imageViewPlaceHolder.isVisible = show
        binding.imageView.isVisible = !show
        // The placeholder drawable is only set when it is shown; hiding it just changes
        // visibility.
        if (show) binding.imageViewPlaceHolder.setImageResource(R.drawable.ic_group_placeholder)
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        // Clears the last group's load so its picture cannot arrive in the row's next content.
        binding.imageView.clear(requestManager)
        requestManager = null
    }
}
