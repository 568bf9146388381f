/*
 * Adds extension helpers on SignedInUser: a display name, a profile-completeness check, and
 * conversions that copy its fields into GroupMember, MinimalUser and User.
 */
@file:JvmName("SignedInUserKt")

package app.quanonex.church.model

import app.quanonex.church.user.MinimalUser

val SignedInUser.name: String
    get() = "$firstName $lastName"

fun SignedInUser.isProfileCreated(): Boolean {
    return firstName != null && lastName != null && image != null
}

/**
 * Throws if either name is null, so check isProfileCreated first; the member is always marked
 * approved.
 */
fun SignedInUser.toApprovedGroupMember(isAdmin: Boolean): GroupMember {
    return GroupMember(
        _id,
        emailAddress,
        firstName!!,
        lastName!!,
        phoneNumber,
        mobilePhoneNumber,
        address,
        birthday,
        functions,
        about,
        image,
        isAdmin = isAdmin,
        isApproved = true,
    )
}

/**
 * Null names become empty strings here instead of throwing.
 */
fun SignedInUser.toMinimalUser(): MinimalUser {
    return MinimalUser(
        _id,
        emailAddress,
        firstName?.let { it } ?: "",
        lastName?.let { it } ?: "",
        image,
        functions,
        about
    )
}

/**
 * Unlike the other conversions, this one passes isEmailAddressHidden on.
 */
fun SignedInUser.toUser(): User {
    return User(
        _id,
        emailAddress,
        firstName,
        lastName,
        phoneNumber,
        mobilePhoneNumber,
        address,
        birthday,
        functions,
        about,
        image,
        isEmailAddressHidden
    )
}
