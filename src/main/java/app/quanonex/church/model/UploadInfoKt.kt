@file:JvmName("UploadInfoKt")

package app.quanonex.church.model

/**
 * Indicates whether the [UploadInfo] is uploading or not.
 */
val UploadInfo.isUploading: Boolean
    get() = (numberOfFilesToCompress > 0) && (uploadProgress != 100)

/**
 * Indicates whether the [UploadInfo] is compressing or not.
 */
val UploadInfo.isCompressing: Boolean
    get() = (numberOfFilesToCompress > 0) && (numberOfCompressedFiles != numberOfFilesToCompress)
