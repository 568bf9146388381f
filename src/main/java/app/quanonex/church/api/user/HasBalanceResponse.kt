/*
 * Response payload carrying one flag that tells whether a balance exists.
 */
package app.quanonex.church.api.user

import androidx.annotation.Keep

@Keep
data class HasBalanceResponse(
    val hasBalance: Boolean
)
