/*
 * A transaction counts as succeeded only when its payment status is PAID.
 */
@file:JvmName("TransactionKt")

package app.quanonex.church.model

val Transaction.isSucceeded: Boolean
    get() = paymentStatus == PaymentStatus.PAID
