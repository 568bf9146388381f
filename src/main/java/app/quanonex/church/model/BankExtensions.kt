/*
 * Bank code taken from the first four BIC characters, upper-cased; a BIC shorter than four
 * characters throws.
 */
@file:JvmName("BankKt")

package app.quanonex.church.model

val Bank.code : String
    get() = bic.substring(0, 4).uppercase()
