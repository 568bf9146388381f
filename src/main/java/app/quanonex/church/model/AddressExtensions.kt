/*
 * Two checks on Address. isComplete needs all three parts to be non-blank, and isNullOrBlank needs
 * all three to be null or blank. An address with only some parts filled fails both.
 */
@file:JvmName("AddressKt")

package app.quanonex.church.model

import app.quanonex.church.common.extension.core.isNotNullOrBlank

fun Address.isComplete(): Boolean =
    street.isNotNullOrBlank() && zipCode.isNotNullOrBlank() && city.isNotNullOrBlank()


fun Address.isNullOrBlank(): Boolean {
    return  (street.isNullOrBlank() &&
            zipCode.isNullOrBlank() &&
            city.isNullOrBlank())
}
