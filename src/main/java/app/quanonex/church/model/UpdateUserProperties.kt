/*
 * Carries the editable profile fields for an update: both names are required, while the rest
 * default to null, an empty function list or a visible email.
 */
package app.quanonex.church.model

import org.joda.time.LocalDate

data class UpdateUserProperties(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String? = null,
    val mobilePhoneNumber: String? = null,
    val address: Address? = null,
    val birthday: LocalDate? = null,
    val functions: List<String> = emptyList(),
    val about: String? = null,
    val isEmailAddressHidden: Boolean = false
)
