/*
 * Status flags for an email address; isValidHostname is true unless the constructor is given
 * false.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class CheckEmailAddressResponse(
    val isKnownChurchMember: Boolean,
    val isAlreadyRegistered: Boolean,
    val isConfirmed: Boolean,
    val isValidHostname: Boolean = true,
)
