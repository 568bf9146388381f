/*
 * String helpers for regex lookup, format checks, URL cleanup and lenient number and enum parsing,
 * plus regex constants for pulling tags and attributes out of HTML text. find returns one group of
 * the first match, findAll one group of every match, matches requires the whole string to match
 * and contains accepts a match anywhere. Parsing helpers return a default (0, null or the input)
 * instead of throwing.
 */
package app.quanonex.church.common.extension.core

import android.net.Uri
import android.text.SpannableString
import android.util.Patterns
import java.net.URI
import java.text.DecimalFormat
import java.util.regex.Pattern

val alphabet = ('a'..'z').toList().toCharArray()

const val HREF_PATTERN = ".*href=\"(.*?)\".*"
/**
 * In a whole-string match, group 1 is the name and group 3 the extension only when the text ends
 * in one of the four extensions; otherwise group 4 holds the whole text.
 */
const val IMAGE_PATTERN = "(.+?)(\\.(jpg|png|gif|bmp)\$)|(.*)"
const val IMAGE_TAG_PATTERN = "<img(.*?)src=(\"|')(.+?)(gif|jpg|png|bmp)(\"|')(.*?)(/)?>(</img>)?"
const val LINK_TAG_PATTERN = "<link(.*?)>"
const val META_TAG_PATTERN = "<meta(.*?)>"
const val META_TAG_CONTENT_PATTERN = "content=\"(.*?)\""
const val NUMBER_PATTERN = "[0-9]+"
const val SCRIPT_TAG_PATTERN = "<script(.*?)>(.*?)</script>"
const val TITLE_TAG_PATTERN = "<title(.*?)>(.*?)</title>"

fun String?.isNotNullOrBlank(): Boolean = isNullOrBlank().not()

fun String?.isNotNullOrEmpty(): Boolean = isNullOrEmpty().not()

fun String.contains(regex: String): Boolean = Pattern.compile(regex).matcher(this).find()

fun String.count(value: Char): Int = count { it == value }

/**
 * value must hold exactly one character or single() throws; an empty receiver returns 0 without
 * checking it.
 */
fun String.count(value: CharSequence): Int = count { it == value.single() }

/**
 * Option values are OR-ed into Java flags; an unmatched group comes back as "" and an index past
 * the group count as null. Example: "id=42".find("id=(\\d+)", 1) gives "42", index 0 gives
 * "id=42".
 */
fun String.find(
    pattern: String,
    index: Int = 0,
    options: Set<RegexOption> = emptySet()
): String? = Pattern.compile(
    pattern,
    options.fold(0) { acc: Int, option: RegexOption ->
        acc or option.value
    }.let { flags ->
        // Case-insensitive matching also applies to Unicode letters
        if ((flags and Pattern.CASE_INSENSITIVE) != 0) flags or Pattern.UNICODE_CASE else flags
    },
).let { javaPattern ->
    javaPattern.matcher(this).let { matcher ->
        if (matcher.find(0)) {
            (0..matcher.groupCount())
                .map { matcher.group(it) ?: "" }
                .getOrNull(index)
        } else {
            null
        }
    }
}

fun String.find(
    pattern: String,
    index: Int = 0,
    option: RegexOption
): String? = find(pattern, index, setOf(option))

/**
 * A match whose group index is out of range is dropped instead of failing.
 */
fun String.findAll(
    pattern: String,
    index: Int = 0,
    options: Set<RegexOption> = emptySet()
): List<String> = Regex(pattern, options)
    .findAll(this)
    .mapNotNull { it.groupValues.getOrNull(index) }
    .toList()

fun String.findAll(
    pattern: String,
    index: Int = 0,
    option: RegexOption
): List<String> = findAll(pattern, index, setOf(option))

/**
 * Only the pattern's source text is reused, so flags compiled into it are not applied.
 */
fun String.findAll(pattern: Pattern, index: Int = 0): List<String> = findAll(pattern.toString(), index)

val String?.urlWithoutParameters: String?
    get() {
        var value = this

        try {
            val uri = Uri.parse(value)
            value = URI(uri.scheme, uri.authority, uri.path, null, uri.fragment).toString()
        } catch (exception: Exception) {
            // Ignore
        }

        return value
    }

/**
 * True only for exactly six digits: "123456" passes, "12345" fails.
 */
fun String.isDigitsOnly(): Boolean = matches("^(\\d{6})$")

fun String.isEmail(): Boolean = matches(Patterns.EMAIL_ADDRESS ?: Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"))

fun String.isValidIban(): Boolean {
    // Only uppercase, space-free text of two letters, two digits, four letters and ten digits
    // passes, 18 characters in all.
    val iban = this.matches("^[A-Z]{2}[0-9]{2}[A-Z]{4}[0-9]{10}$".toRegex()).let { isMatchingPattern ->
        if (isMatchingPattern) {
            this.trim { it <= ' ' }
        } else {
            return false
        }
    }

    if (iban.length !in 15..34) {
        return false
    }

    val swapped = iban.substring(4) + iban.substring(0, 4)

    // Taking the remainder at each step keeps the total below 97; a letter shifts it by two
    // places. Example over "A1": A gives 10, then (10*10+1)%97 = 4.
    val mod = swapped.toCharArray().map {
        it.code
    }.fold(0) { total, code ->
        // Digits keep their value, letters count as 10..35
        val value = code.toChar().toString().toInt(36)
        (total * (if (value > 9) 100 else 10) + value) % 97
    }

    return mod == 1
}

fun String.matches(regex: String): Boolean = this.matches(Pattern.compile(regex))

fun String.matches(pattern: Pattern): Boolean = pattern.matcher(this).matches()

@Suppress("TooGenericExceptionCaught", "SwallowedException")
fun String.toDouble(decimalFormat: DecimalFormat): Double = try {
    decimalFormat.parse(this)?.toDouble() ?: 0.0
} catch (exception: Exception) {
    0.0
}

@Suppress("TooGenericExceptionCaught", "SwallowedException")
fun String.toFloat(decimalFormat: DecimalFormat): Float = try {
    decimalFormat.parse(this)?.toFloat() ?: 0f
} catch (exception: Exception) {
    0f
}

@Suppress("ReturnCount")
inline fun <reified T : Enum<T>> String.enum(): T? {
    return try {
        enumValueOf<T>(this)
    } catch (exception: IllegalArgumentException) {
        null
    }
}

fun String.toSpannableString(): SpannableString = SpannableString(this)
