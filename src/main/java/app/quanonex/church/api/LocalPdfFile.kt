/*
 * Pairs a locally stored PDF file with its thumbnail file; @Keep protects it from code shrinking.
 */
package app.quanonex.church.api

import androidx.annotation.Keep

import java.io.File

@Keep
data class LocalPdfFile(val file: File, val thumbnailFile: File)
