/*
 * A remote PDF; the mutable uri and downloadProgress start at null and 0.
 */
package app.quanonex.church.model

import android.net.Uri

data class RemotePdf(
	override val name: String,
	val key: String,
	val imageKey: String,
	val size: Long,
	var uri: Uri? = null,
	var downloadProgress: Int = 0,
): Pdf(name)
