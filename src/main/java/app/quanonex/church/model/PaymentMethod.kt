/*
 * Enumerates the ways a payment can be made, including the account balance.
 */
package app.quanonex.church.model

enum class PaymentMethod {
    BALANCE, BANCONTACT, DIRECT_DEBIT, IDEAL
}
