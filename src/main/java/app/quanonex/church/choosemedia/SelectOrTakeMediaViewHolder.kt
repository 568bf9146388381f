/*
 * Binds the action rows of the media grid, picking the icon and label from the placeholder's name
 * marker and the multiple-selection flag.
 */
package app.quanonex.church.choosemedia

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSelectOrTakeMediaBinding
import app.quanonex.church.model.LocalImage

class SelectOrTakeMediaViewHolder(itemView: View) : BetterViewHolder(itemView) {
    private val binding = RowSelectOrTakeMediaBinding.bind(itemView)

    fun updateWith(localImage: LocalImage, canSelectMultiple: Boolean) {
        /* Image */

        val drawableResId = when {
            localImage.isTakePicture() -> R.drawable.ic_camera_filled
            localImage.isSelectVideo() -> R.drawable.ic_play
            else -> R.drawable.ic_pictures
        }

        val imageDrawable = drawable(drawableResId)

        binding.rowSelectOrTakeMediaImageButton.setImageDrawable(imageDrawable)

        /* Text */

        val text = when {
            localImage.isTakePicture() -> getString(R.string.take_a_picture)
            localImage.isSelectVideo() -> getString(R.string.select_videos)
            // The multiple-selection flag affects only the select-picture row, e.g. true gives the
            // plural label and false the singular one.
            canSelectMultiple -> getString(R.string.select_pictures)
            else -> getString(R.string.select_a_picture)
        }

        binding.rowSelectOrTakeMediaTextView.text = text
    }
}
