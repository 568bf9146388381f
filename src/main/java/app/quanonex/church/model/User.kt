/*
 * Models a church member's profile and turns it into what the profile screen shows and does. User
 * carries the profile data. copyProperties and toUpdateUserProperties move the editable fields
 * into and out of UpdateUserProperties. getProfileItems builds one tappable row per contact
 * detail, and each row launches a phone, mail, maps or calendar intent through
 * chooseActivityIfPossible. Rows with no value to show are dropped.
 */
package app.quanonex.church.model

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.CallPhoneNumberIntent
import app.quanonex.church.common.extension.android.SaveBirthdayToCalendar
import app.quanonex.church.common.extension.android.SendMailIntent
import app.quanonex.church.common.extension.android.ShowMapsIntent
import app.quanonex.church.common.extension.android.chooseActivityIfPossible
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.datetime.toLongStyleString
import app.quanonex.church.common.extension.datetime.toMediumStyleString
import app.quanonex.church.user.detail.ProfileItem
import org.joda.time.LocalDate

data class User(
        val _id: String,
        val emailAddress: String,
        val firstName: String? = null,
        val lastName: String? = null,
        val phoneNumber: String? = null,
        val mobilePhoneNumber: String? = null,
        val address: Address? = null,
        val birthday: LocalDate? = null,
        val functions: List<String> = emptyList(),
        val about: String? = null,
        val image: Image? = null,
        val isEmailAddressHidden: Boolean = false) {

    /**
     * Overwrites every editable field, nulls included, so a null in the update clears that field.
     * _id, emailAddress and image are kept from this user.
     */
    fun copyProperties(updateUserProperties: UpdateUserProperties) = copy(
            firstName = updateUserProperties.firstName,
            lastName = updateUserProperties.lastName,
            phoneNumber = updateUserProperties.phoneNumber,
            mobilePhoneNumber = updateUserProperties.mobilePhoneNumber,
            address = updateUserProperties.address,
            birthday = updateUserProperties.birthday,
            functions = updateUserProperties.functions,
            about = updateUserProperties.about,
            isEmailAddressHidden = updateUserProperties.isEmailAddressHidden
    )

}

/**
 * Both names are empty strings; every other field takes UpdateUserProperties' own defaults.
 */
fun emptyUpdateUserProperties() = UpdateUserProperties("", "")

val User.hasAbout
    get() = about.isNotNullOrBlank()

val User.hasAddress
    get() = address != null

val User.hasFunctions
    get() = functions.isNotEmpty()

/**
 * Joins first and last name with a single space.
 */
val User.name
    get() = "$firstName $lastName"

val User.thumbnailKey
    get() = image?.thumbnailKey

fun User?.getProfileItems(context: Context): List<ProfileItem> = when(this) {
    // A null user has no rows.
    null -> emptyList()
    else -> {
        val street = address?.street
        // Built only when an address exists, for example zip 12345 and city Bern give "12345
        // Bern".
        val zipCodeWithCity = address?.let { "${address.zipCode} ${address.city}" }
        // Row order is fixed as phone, mobile, e-mail, address, birthday. The trailing filter
        // drops any row whose value is null or blank.
        listOf(
            // Call phone number
            ProfileItem(
                context.getString(R.string.phone), phoneNumber) {
                // The tap does nothing if there is no number. Such a row is normally filtered out
                // anyway.
                phoneNumber?.let { phoneNumber ->
                    chooseActivityIfPossible(
                        context,
                        CallPhoneNumberIntent(phoneNumber),
                        context.getString(R.string.call_phone_number, phoneNumber)
                    )
                }
            },

            // Call mobile phone number
            ProfileItem(
                context.getString(R.string.mobile_number), mobilePhoneNumber) {
                mobilePhoneNumber?.let { mobilePhoneNumber ->
                    chooseActivityIfPossible(
                        context,
                        CallPhoneNumberIntent(mobilePhoneNumber),
                        context.getString(R.string.call_mobile_phone_number, mobilePhoneNumber)
                    )
                }
            },

            // Send e-mail
            ProfileItem(
                context.getString(R.string.email_address),
                if (isEmailAddressHidden) {
                    ""
                } else {
                    // A hidden address is shown as "", so the filter removes the whole row. The
                    // click action still uses the real address.
                    emailAddress
                }
            ) {
                // Uses emailAddress directly, because it is non-null.
                chooseActivityIfPossible(
                    context,
                    SendMailIntent(emailAddress),
                    context.getString(R.string.send_mail, emailAddress)
                )
            },

            // Show address in maps
            ProfileItem(
                context.getString(R.string.address),
                street,
                zipCodeWithCity
            ) {
                // Street and the zip/city line are joined with a space to form the maps query.
                val addressString = "$street $zipCodeWithCity"
                chooseActivityIfPossible(
                    context,
                    ShowMapsIntent(addressString),
                    context.getString(R.string.open_address, addressString)
                )
            },

            // Save birthday to calendar
            ProfileItem(
                context.getString(R.string.birthday), birthday?.toLongStyleString(context)) {
                // it is the non-null birthday, used both for the calendar entry and for the
                // chooser text in medium style.
                birthday?.let {
                    chooseActivityIfPossible(
                        context,
                        SaveBirthdayToCalendar(it, context.getString(R.string.birthday_title, name)),
                        context.getString(R.string.save_birthday, it.toMediumStyleString(context))
                    )
                }
            }
        ).filter { it.value.isNotNullOrBlank() }
    }
}

/**
 * Reverses copyProperties: null names become empty strings, and all other editable fields are
 * passed through unchanged.
 */
fun User.toUpdateUserProperties(): UpdateUserProperties {
    return UpdateUserProperties(
        firstName ?: "",
        lastName ?: "",
        phoneNumber,
        mobilePhoneNumber,
        address,
        birthday,
        functions,
        about,
        isEmailAddressHidden
    )
}
