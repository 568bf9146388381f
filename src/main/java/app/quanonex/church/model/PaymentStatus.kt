/*
 * Enumerates payment states: none, paid, failed, canceled and in progress.
 */
package app.quanonex.church.model

enum class PaymentStatus {
    NONE, PAID, FAILED, CANCELED, IN_PROGRESS
}
