/*
 * Kinds of giving action offered in the picker list.
 */
package app.quanonex.church.main.giving.selectaction

enum class GivingActionType {
    CHARITIES,
    FUNDRAISER,
    CREATE_FUNDRAISER
}
