/*
 * A payment record with an id, a payment status and an amount.
 */
package app.quanonex.church.model

data class Transaction(
    val id: String,
    val paymentStatus: PaymentStatus,
    val amount: Double
)
