/*
 * Wraps a role name string; RoleKt maps it to RoleEnum.
 */
package app.quanonex.church.model

data class Role(
    val name: String
)
