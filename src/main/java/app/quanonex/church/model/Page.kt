/*
 * Enumerates page identifiers, from the main page to money transfer.
 */
package app.quanonex.church.model

enum class Page {
    MAIN,
    PAYMENT,
    CREATE_OR_EDIT_CHARITY,
    FUNDRAISER_NAME,
    MONEY_TRANSFER,
}
