package app.quanonex.church.model

import org.joda.time.LocalDate

/**
 * Immutable profile of the signed-in user plus permission flags that are false by default, except
 * canSeeNotificationSettings and canDeleteAccount, which default to true.
 */
data class SignedInUser(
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
        val isEmailAddressHidden: Boolean = false,
        val canSeeGroups: Boolean = false,
        val canSeeChurchMembers: Boolean = false,
        val canSeeNotificationSettings: Boolean = true,
        val canApproveOrDenyChurchMembers: Boolean = false,
        val canCreateOrUpdateCauses: Boolean = false,
        val canCreateEventsForHomeGroup: Boolean = false,
        val canCreateOrEditRestrictedGroups: Boolean = false,
        val canCreateOrEditStartGroups: Boolean = false,
        val canEditOrDeleteUsers: Boolean = false,
        val canDeleteAccount: Boolean = true,
        val canReportUGC: Boolean = false,
        val canSeeMFASettings: Boolean = false,
        val isMFAEnabled: Boolean = false,
        val mfaPhoneNumber: String? = null
) {
    /**
     * Returns a new instance that differs from this one only in image; the receiver is left
     * unchanged, as with every data-class copy.
     */
    fun copyImage(image: Image): SignedInUser {
        return this.copy(
                image = image
        )
    }

    /**
     * Overwrites exactly nine profile fields with the update's values as given, with no merging,
     * so each of those fields takes the update's value outright. The _id, emailAddress, image, all
     * permission flags and the MFA fields carry over from this instance unchanged.
     */
    fun copyProperties(updateUserProperties: UpdateUserProperties): SignedInUser {
        return this.copy(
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
}
