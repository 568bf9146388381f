/*
 * Enumerates three group member states as plain constants.
 */
package app.quanonex.church.model

enum class GroupMemberState {
    APPROVED,
    PENDING,
    NONE,
}
