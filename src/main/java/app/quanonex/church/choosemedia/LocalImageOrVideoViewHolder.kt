/*
 * Binds one grid cell showing a local image or video thumbnail along with its selection state.
 * updateWith is the only entry point, and it sets every bound view on each call, so a recycled row
 * never keeps text, visibility or checkbox state from its previous item. Videos also show a
 * formatted duration and a play icon; checked rows get a filled, tinted checkbox and an overlay.
 */
package app.quanonex.church.choosemedia

import android.view.View
import androidx.core.content.ContextCompat
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.colorStateList
import app.quanonex.church.common.extension.android.getActivity
import app.quanonex.church.common.extension.datetime.formatPeriod
import app.quanonex.church.common.extension.glide.loadLocalImageOrVideo
import app.quanonex.church.common.extension.widget.recyclerview.getContext
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowLocalImageOrVideoBinding
import app.quanonex.church.model.LocalImageOrVideo
import app.quanonex.church.model.LocalVideo
import org.joda.time.Duration

class LocalImageOrVideoViewHolder(itemView: View) : BetterViewHolder(itemView) {
    private val binding = RowLocalImageOrVideoBinding.bind(itemView)

    fun updateWith(localImageOrVideo: LocalImageOrVideo, isCheckBoxVisible: Boolean, isChecked: Boolean) {
        /* Image */

        binding.pictureImageView.loadLocalImageOrVideo(localImageOrVideo)

        /* Duration */

        val isVideo = localImageOrVideo is LocalVideo
        val durationTextViewText = if (localImageOrVideo is LocalVideo) {
            // Joda Duration takes milliseconds, so a stored 90000 means a 90-second clip.
            val duration = Duration(localImageOrVideo.duration)

            duration.formatPeriod()
        } else null

        binding.durationTextView.text = durationTextViewText
        binding.durationTextView.visibility = if (isVideo) View.VISIBLE else View.GONE
        binding.playImageView.visibility = if (isVideo) View.VISIBLE else View.GONE

        /* Check Box */

        val checkBoxResId = if (isChecked) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox
        val checkBoxDrawable = ContextCompat.getDrawable(getContext(), checkBoxResId)

        binding.checkBoxImageView.visibility = if (isCheckBoxVisible) View.VISIBLE else View.GONE
        binding.checkBoxImageView.setImageDrawable(checkBoxDrawable)
        // The !! throws if the view's context does not resolve to an Activity.
        binding.checkBoxImageView.imageTintList = getContext().getActivity()!!.colorStateList(if (isChecked) R.color.churchSpecificColor else R.color.white)
        // The white circle sits behind the tinted checked icon only; null removes it from
        // unchecked rows.
        binding.checkBoxImageView.background = if (isChecked) ContextCompat.getDrawable(getContext(), R.drawable.shape_circle_white) else null

        /* Checked Overlay */

        binding.checkedOverlay.visibility = if (isChecked) View.VISIBLE else View.GONE
    }
}
