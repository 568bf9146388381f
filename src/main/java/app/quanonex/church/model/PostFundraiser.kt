/*
 * Holds a fundraiser post's text and attached media; the attachment lists default to empty and the
 * post starts unexpired.
 */
package app.quanonex.church.model

data class PostFundraiser(
	val _id: String,
	val name: String,
	val description: String,
	val images: List<Image> = listOf(),
	val videos: List<Video> = listOf(),
	val pdfs: List<RemotePdf> = listOf(),
	val linkPreviews: List<LinkPreview> = listOf(),
	val isExpired: Boolean = false,
)
