/*
 * Carries a service object together with its view token.
 */
package app.quanonex.church

data class ServiceCreatedEvent(
    val viewToken: Any,
    val service: Any
)
