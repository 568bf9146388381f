/*
 * Holds one group member's profile and derives a last-name sort key, an unapproved flag and a
 * trimmed MinimalUser.
 */
package app.quanonex.church.model

import app.quanonex.church.user.MinimalUser

import org.joda.time.LocalDate

data class GroupMember(
    val _id: String,
    val emailAddress: String,
    val firstName: String,
    val lastName: String,
    val phoneNumber: String?,
    val mobilePhoneNumber: String?,
    val address: Address?,
    val birthday: LocalDate?,
    val functions: List<String> = emptyList(),
    val about: String?,
    val image: Image?,
    val isEmailAddressHidden: Boolean = false,
    val isAdmin: Boolean = false,
    val isApproved: Boolean = false,
)

/**
 * Takes the first non-empty word that starts uppercase, so "van Dijk" gives "Dijk"; null when no
 * word does.
 */
val GroupMember.firstCapitalizedWordOfLastName: String?
    get() = lastName
        .split(" ")
        .firstOrNull { wordOfLastName -> wordOfLastName.isNotEmpty() && wordOfLastName[0].isUpperCase() }

/**
 * Split always returns at least one element, so an empty name gives an empty string.
 */
val GroupMember.lastWordOfLastName: String
    get() = lastName
        .split(" ")
        .last()

/**
 * Names with no capitalized word, such as "de la", fall back to their last word, "la".
 */
val GroupMember.wordOfLastNameToSortOn: String
    get() = firstCapitalizedWordOfLastName ?: lastWordOfLastName

val GroupMember.isUnapproved: Boolean
    get() = !isApproved

fun GroupMember.toMinimalUser() = MinimalUser(
    id = _id,
    emailAddress = emailAddress,
    firstName = firstName,
    lastName = lastName,
    image = image,
    functions = functions,
    about = about,
)
