/*
 * Filters amount text typed by the user one edit at a time. It keeps the last accepted input in
 * currentAmountInput. When new text breaks a rule, the validator returns that stored input so the
 * field can revert.
 */
package app.quanonex.church.model

import app.quanonex.church.common.extension.core.count
import app.quanonex.church.common.extension.core.toFloat
import app.quanonex.church.donkey.DonationAmountExceeded

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class AmountInputValidator {

    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    /**
     * The pattern uses the default locale's separator, so a comma locale parses "12,5", not
     * "12.5".
     */
    val decimalFormat = DecimalFormat("#${decimalSeparator}##")

    var currentAmountInput = ""
        private set

    @Throws(DonationAmountExceeded::class)
    fun validate(amountInput: String): String {

        val startsWithZero = amountInput.startsWith("0")
        val secondChar = if (amountInput.indices.contains(1)) amountInput[1] else null

        val hasTwoZerosInFront = startsWithZero && secondChar == '0'

        // More than one separator is rejected; "1.2.3" returns the previous input.
        val hasMoreThanOneSeparator = amountInput.count(decimalSeparator) > 1

        val partsWithSeparator = amountInput.split(decimalSeparator.toString())
        val valuesBehindPoint = partsWithSeparator.getOrNull(1)?.count() ?: 0
        val hasManyValuesBehindPoint = valuesBehindPoint > 2

        val floatValue = amountInput.toFloat(decimalFormat)
        val amountIsTooHigh = floatValue > 7500f

        // Too high with at most two decimals throws instead of reverting: "7500.5" throws
        // DonationAmountExceeded, while "7500.555" just returns the previous input.
        if (!hasManyValuesBehindPoint && amountIsTooHigh) {
            throw DonationAmountExceeded()
        }

        val problemDetected =
            hasTwoZerosInFront || hasMoreThanOneSeparator || hasManyValuesBehindPoint || amountIsTooHigh

        if (problemDetected) {
            return currentAmountInput
        }

        //if is zero in front, add separator behind it
        if (startsWithZero && !currentAmountInput.contains(decimalSeparator) && !amountInput.contains(decimalSeparator)) {
            val add0WithSeparator = buildString {
                secondChar?.let {
                    append(amountInput.replace(it, decimalSeparator))
                    append(it)
                } ?: run {
                    append(amountInput)
                    append(decimalSeparator)
                }
            }

            currentAmountInput = add0WithSeparator
            return add0WithSeparator
        }

        currentAmountInput = amountInput
        return amountInput
    }

    /**
     * Overwrites the stored input without any checks, so a later rejected edit reverts to this
     * value.
     */
    fun setCurrentAmount(amountInput: String) {
        currentAmountInput = amountInput
    }
}
