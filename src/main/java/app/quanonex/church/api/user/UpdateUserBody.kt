/*
 * Profile update payload that toUpdateUserBody builds from UpdateUserProperties.
 */
package app.quanonex.church.api.user

import androidx.annotation.Keep

import app.quanonex.church.model.Address

import org.joda.time.LocalDate

/**
 * Only the two names are required; omitted fields default to null, an empty list or false.
 */
@Keep
data class UpdateUserBody(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String? = null,
    val mobilePhoneNumber: String? = null,
    val address: Address? = null,
    val birthday: LocalDate? = null,
    val functions: List<String> = listOf(),
    val about: String? = null,
    val isEmailAddressHidden: Boolean = false,
)
