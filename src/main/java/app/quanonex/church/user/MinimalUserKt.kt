/*
 * Derives a display name, a sort word and initials from MinimalUser's names, preferring the first
 * capitalized word of the last name, else its last word.
 */
@file:JvmName("MinimalUserKt")

package app.quanonex.church.user

val MinimalUser.name: String
	get() = "$firstName $lastName"

val MinimalUser.firstCapitalizedWordOfLastName: String?
	get() = lastName.split(" ").find { it.isNotEmpty() && it[0].isUpperCase() }

val MinimalUser.lastWordOfLastName: String?
	get() = lastName.split(" ").lastOrNull()

val MinimalUser.wordOfLastNameToSortOn: String?
	get() = firstCapitalizedWordOfLastName ?: lastWordOfLastName

/**
 * Example: firstName "Anna", lastName "van Berg" gives "AB".
 */
val MinimalUser.initials: String
	get() = "${firstName.first()}${wordOfLastNameToSortOn?.first()}"
