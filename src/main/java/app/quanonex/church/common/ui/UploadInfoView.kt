/*
 * Shows the state of an UploadInfo. Assigning uploadInfo runs updateUI, which reads the model
 * through the private getters and sets the progress bar, the activity indicator and the
 * explanation text. Compressing takes precedence over uploading when choosing both the progress
 * value and the message.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.databinding.UploadInfoViewBinding
import app.quanonex.church.model.UploadInfo
import app.quanonex.church.model.isCompressing
import app.quanonex.church.model.isUploading

class UploadInfoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding: UploadInfoViewBinding = UploadInfoViewBinding.inflate(layoutInflater, this, true)

    var uploadInfo: UploadInfo = UploadInfo()
        set(value) {
            field = value
            updateUI()
        }

    private val numberOfCompressedFiles: Int
        get() = uploadInfo.numberOfCompressedFiles

    private val numberOfFilesToCompress: Int
        get() = uploadInfo.numberOfFilesToCompress

    private val progressExplanation: String
        get() =
            when {
                // Counts the file being compressed now as done, so with 0 of 3 files compressed
                // the arguments are "1" and "3".
                isCompressing -> getString(R.string.compressing_files_message, (numberOfCompressedFiles + 1).toString(), numberOfFilesToCompress.toString())
                isUploading -> getString(R.string.uploading_files)
                else -> ""
            }

    private val isCompressing: Boolean
        get() = uploadInfo.isCompressing

    private val isUploading: Boolean
        get() = uploadInfo.isUploading

    private fun updateUI() {
        // The bar is set even when hidden; when neither compressing nor compressing it falls back
        // to uploadProgress.
        binding.uploadInfoProgressIndicator.progress = if (isCompressing) uploadInfo.compressProgress else uploadInfo.uploadProgress
        binding.uploadInfoProgressIndicator.isVisible = isCompressing || isUploading
        // Exactly one indicator is visible: the spinner stands in whenever there is no compress or
        // upload phase to measure.
        binding.uploadInfoActivityIndicator.isVisible = !(binding.uploadInfoProgressIndicator.isVisible)
        binding.uploadInfoProgressExplanationTextView.isVisible = binding.uploadInfoProgressIndicator.isVisible
        binding.uploadInfoProgressExplanationTextView.text = progressExplanation
    }
}
