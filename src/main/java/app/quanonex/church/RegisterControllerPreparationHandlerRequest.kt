/*
 * Pairs a view token with a handler that takes an optional value.
 */
package app.quanonex.church

data class RegisterControllerPreparationHandlerRequest(
    val viewToken: Any,
    val preparationHandler: (Any?) -> Unit
)
