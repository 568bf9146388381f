package app.quanonex.church.common.extension.core

/**
 * These are the letters isInAlphabet compares its receiver against, after lowercasing it.
 */
fun getAlphabet(): CharArray = alphabet

/**
 * Whether this is one of the letters a to z, in either case.
 */
fun Char.isInAlphabet(): Boolean = lowercaseChar() in alphabet
