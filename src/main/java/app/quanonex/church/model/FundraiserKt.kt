/*
 * Derived properties for fundraisers, plus a conversion to the post form that drops payment
 * methods, QR code and direct-debit data.
 */
@file:JvmName("FundraiserKt")

package app.quanonex.church.model

import app.quanonex.church.common.extension.core.isNotNullOrBlank

val Fundraiser.hasSupportForDirectDebit: Boolean
	get() = paymentMethods.contains(PaymentMethod.DIRECT_DEBIT)

/**
 * True only for direct-debit fundraisers with no last debit date, so a null end date means
 * open-ended.
 */
val Fundraiser.hasDirectDebitWithoutEndDate: Boolean
	get() = hasSupportForDirectDebit && (lastDirectDebitDate == null)

val Fundraiser.postMessage: String
	get() =
		if (description.isNotNullOrBlank()) description
		else name

val PostFundraiser.postMessage: String
	get() =
		if (description.isNotNullOrBlank()) description
		else name

fun Fundraiser.toPostFundraiser(): PostFundraiser =
	PostFundraiser(
		_id = _id,
		name = name,
		description = description,
		images = images,
		videos = videos,
		pdfs = pdfs,
		linkPreviews = linkPreviews,
		isExpired = isExpired
	)
