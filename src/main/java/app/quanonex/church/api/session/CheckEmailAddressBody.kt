/*
 * Pairs an email address with an application id so the address can be checked.
 */
package app.quanonex.church.api.session

import androidx.annotation.Keep

@Keep
data class CheckEmailAddressBody(
    val emailAddress: String,
    val applicationId: String,
)
