/*
 * Enumerates PIN description kinds, from UNKNOWN to charity or fundraiser creation.
 */
package app.quanonex.church.model

enum class PinDescriptionType {
    UNKNOWN,
    CREATE_SETTINGS,
    PROTECT_BALANCE,
    RECURRING,
    CREATE_CHARITY_OR_FUNDRAISER,
}
