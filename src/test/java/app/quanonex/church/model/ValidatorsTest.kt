/*
 * Unit tests of the password and amount validators, run directly without any page. The amount
 * validator keeps the text it last accepted and replaces refused input with it, so each test case
 * builds on the one before.
 */
package app.quanonex.church.model

import app.quanonex.church.donkey.DonationAmountExceeded
import org.junit.Assert.assertEquals
import org.junit.Test

class ValidatorsTest {

    @Test
    fun passwordRulesReportTheFirstBrokenRule() {
        val validator = PasswordValidator()
        // Four characters, so the length rule fails first even though there is also a space.
        assertEquals(PasswordValidationError.MUST_CONTAIN_AT_LEAST_SIX_CHARACTERS, validator.validate("ab 1"))
        // Six characters but no letters.
        assertEquals(PasswordValidationError.MUST_CONTAIN_CHARACTERS, validator.validate("123456"))
        assertEquals(PasswordValidationError.MUST_CONTAIN_DIGITS, validator.validate("abcdef"))
        // Long enough with letters and digits, yet the space is refused.
        assertEquals(PasswordValidationError.WHITE_SPACE_NOT_ALLOWED, validator.validate("abc 12"))
        assertEquals(PasswordValidationError.NONE, validator.validate("abc123"))
    }

    @Test
    fun amountInputKeepsTheLastAcceptedTextAndRefusesTooHighAmounts() {
        val validator = AmountInputValidator()
        val separator = validator.decimalSeparator
        assertEquals("12${separator}5", validator.validate("12${separator}5"))
        // A third and fourth decimal are refused; the previously accepted 12.5 comes back.
        assertEquals("12${separator}5", validator.validate("12${separator}555"))
        // A fresh validator, since the first holds 12.5; a leading 0 followed by a digit becomes 0
        // separator 5.
        assertEquals("0${separator}5", AmountInputValidator().validate("05"))
        try {
            validator.validate("7501")
            throw AssertionError("an amount over 7500 must be refused")
        } catch (expected: DonationAmountExceeded) {
        }
        // 7500 itself is accepted, so the limit includes its boundary.
        assertEquals("7500", validator.validate("7500"))
    }
}
