package app.quanonex.church.user.detail

/**
 * A key and value row with an optional sub value and click action.
 */
data class ProfileItem constructor(
    val key: String,
    val value: String?,
    val subValue: String? = null,
    val onClick: (() -> Unit)? = null
)
