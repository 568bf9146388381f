/*
 * Sealed root of every deep link target the app can route to.
 */
package app.quanonex.church.deeplink

sealed class DeepLink
