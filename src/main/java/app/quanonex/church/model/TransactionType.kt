/*
 * Kinds of transaction: balance deposits, balance withdrawals and contributions.
 */
package app.quanonex.church.model

enum class TransactionType {
    BALANCE_DEPOSIT,
    BALANCE_WITHDRAWAL,
    CONTRIBUTION
}
