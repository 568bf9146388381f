/*
 * A bank named for display and identified by its BIC.
 */
package app.quanonex.church.model

data class Bank(
    val name : String,
    val bic: String,
)
