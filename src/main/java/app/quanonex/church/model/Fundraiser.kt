/*
 * Immutable model of a fundraiser with its name, description, attached media, accepted payment
 * methods and QR code; the three nullable direct-debit fields stay null unless supplied.
 */
package app.quanonex.church.model

import org.joda.time.DateTime

data class Fundraiser(
	val _id: String,
	val name: String,
	val description: String,
	val images: List<Image> = emptyList(),
	val videos: List<Video> = emptyList(),
	val pdfs: List<RemotePdf> = emptyList(),
	val linkPreviews: List<LinkPreview> = emptyList(),
	val isExpired: Boolean = false,
	val paymentMethods: List<PaymentMethod>,
	val qrCode: QRCode,
	val nextDirectDebitDate: DateTime? = null,
	val lastDirectDebitDate: DateTime? = null,
	val numberOfDirectDebitTerms: Int? = null
)
