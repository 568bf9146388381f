/*
 * Converts a Role by exact, case-sensitive name match; valueOf throws IllegalArgumentException for
 * unknown names.
 */
@file:JvmName("RoleKt")

package app.quanonex.church.model

fun Role.toEnum(): RoleEnum {
    return RoleEnum.valueOf(this.name)
}

fun Role.isApprovedUser(): Boolean {
    return this.toEnum() == RoleEnum.APPROVED_USER
}
