/*
 * Tells a one-off donation apart from a recurring one.
 */
package app.quanonex.church.main.giving

enum class DonationType {
    SINGLE, RECURRING,
}
