package app.quanonex.church.common.extension.android

import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.text.style.UpdateAppearance

/**
 * Sets a span to the range, ignoring any [IndexOutOfBoundsException]'s.
 *
 * @param range The range of the text to set the span to.
 * @param span The span object to set.
 */
fun SpannableString.setSpan(range: IntRange, span: UpdateAppearance) {
    try {
        // range.last is inclusive, so one is added to get the exclusive end. For 0..4 the span
        // covers indices 0 to 4.
        setSpan(span, range.first, range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    } catch (ignored: Exception) {
        if (ignored !is IndexOutOfBoundsException) {
            throw ignored
        }
    }
}

/**
 * Sets a span to the string's range that matches [text], ignoring any [IndexOutOfBoundsException]'s.
 *
 * @param text The text to set the span to.
 * @param span The span object to set.
 * @param ignoreCase True if the search should ignore case, false otherwise.
 */
fun SpannableString.setSpan(text: String, span: UpdateAppearance, ignoreCase: Boolean = false): SpannableString {
    try {
        // If text is not found, start is -1 and setSpan throws IndexOutOfBoundsException, which is
        // swallowed, leaving the string unchanged.
        val start = this.indexOf(text, ignoreCase = ignoreCase)
        setSpan(span, start, start + text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    } catch (ignored: Exception) {
        if (ignored !is IndexOutOfBoundsException) {
            throw ignored
        }
    }
    // Returned so calls can be chained.
    return this
}

/**
 * Sets a span to the range, ignoring any [IndexOutOfBoundsException]'s.
 *
 * @param start The start of the range to set the span to.
 * @param end The end of the range to set the span to.
 * @param span The span object to set.
 */
fun SpannableString.setSpan(start: Int, end: Int, span: UpdateAppearance) {
    try {
        setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    } catch (ignored: Exception) {
        if (ignored !is IndexOutOfBoundsException) {
            throw ignored
        }
    }
}

/**
 * The margin always starts at index 0, and flags 0 applies the default span behaviour, whatever
 * text is passed.
 */
fun SpannableString.setSpan(text: String, span: LeadingMarginSpan) {
    val start = 0
    setSpan(span, start, start + text.length, 0)
}
