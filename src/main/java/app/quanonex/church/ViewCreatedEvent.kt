/*
 * Carries a created view object together with its view token.
 */
package app.quanonex.church

data class ViewCreatedEvent(
    val viewToken: Any,
    val view: Any
)
