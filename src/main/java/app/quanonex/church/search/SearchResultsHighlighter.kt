package app.quanonex.church.search

import android.content.res.Resources
import android.text.SpannableString

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.ui.android.HighlightSpan

import java.text.Normalizer
import kotlin.math.max
import kotlin.math.min

class SearchResultsHighlighter(private val resources: Resources) {

    private val readingCharsAtStartOfStringRegex = Regex("^[.,?!]+") // one or more reading characters at the start of a string
    private val readingCharsAtEndOfStringRegex = Regex("[.,?!]+$") // one or more reading characters at the end of a string

    private val anyWhiteSpaceRegex = Regex("\\s+") // one or more whitespace characters

    private val newLineRegex = Regex("\\n+") // one or more newline characters
    private val nonSpacingCharactersRegex = Regex("\\p{Mn}+") // matches non-spacing characters (such as the combining grave accent in À)
    private val singleQuotationMarks = Regex("[‘‛’']+") // matches this: ‘‛’'
    private val doubleQuotationMarks = Regex("[“”\"]+") // matches this: “”"

    /**
     * Ranges are indices into the text after newline, accent and quote normalization; NFD
     * stripping keeps the length only when no character decomposes into several.
     */
    fun getHighlightRanges(text: String?, query: String): List<IntRange> {
        val normalizedText = replaceNewlinesWithEmptySpace(text)
        if (normalizedText.isNullOrBlank() || query.isBlank()) {
            return emptyList()
        }
        return normalizeRemoveNonSpacingMarksAndReplaceQuotionMarks(normalizedText).let { formattedText ->
            query.trim().split(anyWhiteSpaceRegex).reversed().flatMap { word ->
                // The word rules are:
                //   It must be preceded by whitespace or the start of the text, optionally prefixed by 1 special character [^a-z^\s]
                //   followed by the formatted word
                //   optionally suffixed by 1+ non-whitespaces
                val regex = Regex("(?<!\\S)([^a-z^\\s]?${Regex.escape(normalizeRemoveNonSpacingMarksAndReplaceQuotionMarks(word))}\\S*)", RegexOption.IGNORE_CASE)

                // Each range is widened by one character on either side to pad the highlight, but
                // not over a leading or trailing reading character (.,?!). E.g. in "a word, b"
                // with query "word", "word," matches at 2..6 and the range becomes 1..5.
                regex.findAll(formattedText).sortedBy { it.range.first }.toList().map {
                    val rangeBeforeMatch = formattedText.substring(max(0, it.range.first - 1), it.range.last)
                    val isReadingCharAtStart = readingCharsAtStartOfStringRegex.find(rangeBeforeMatch, startIndex = 0) != null
                    val readingCharsAtEnd = readingCharsAtEndOfStringRegex.find(it.value, startIndex = 0)
                    IntRange(
                        start = if (isReadingCharAtStart) it.range.first else max(0, it.range.first - 1),
                        endInclusive = if (readingCharsAtEnd != null) it.range.last - readingCharsAtEnd.value.length else min(formattedText.length - 1, it.range.last + 1)
                    )
                }
            }
        }
    }

    fun getSpannableWithHighlights(text: String?, query: String, numberOfCharactersBeforeTruncation: Int): SpannableString? {
        val normalizedText = replaceNewlinesWithEmptySpace(text)
        if (normalizedText.isNullOrBlank()) {
            return null
        }

        val highlightRanges = getHighlightRanges(normalizedText, query)
        val truncatedText = truncateToMakeHighlightsVisible(normalizedText, highlightRanges, numberOfCharactersBeforeTruncation)

        // Truncation only removes text before the first highlight, plus one added ellipsis, so
        // this length difference shifts all ranges into the shortened text.
        val offsetForTruncatedText = if (normalizedText.length == truncatedText.length) {
            0
        } else {
            normalizedText.length - truncatedText.length
        }
        val spannableText = SpannableString(truncatedText)
        // Covers every valid index, so a range ending on the final character still
        // counts as inside.
        val truncatedTextRange = IntRange(0, truncatedText.length - 1)

        highlightRanges.forEach { highlightRange ->
            IntRange(
                start = highlightRange.first - offsetForTruncatedText,
                endInclusive = highlightRange.last - offsetForTruncatedText
            ).let { truncatedHighlightRange ->
                if (truncatedTextRange.first <= truncatedHighlightRange.first && truncatedTextRange.last >= truncatedHighlightRange.last) {
                    // Only apply highlights if they are within the bounds of the truncated text
                    spannableText.setSpan(
                        start = truncatedHighlightRange.first,
                        end = truncatedHighlightRange.first + truncatedText.substring(truncatedHighlightRange).length,
                        span = HighlightSpan(resources.getColor(R.color.churchSpecificColor))
                    )
                }
            }
        }

        return spannableText
    }

    /**
     * Returns the text unchanged when there is nothing to highlight, and only cuts when more than
     * the allowed number of characters precede the first highlight.
     */
    fun truncateToMakeHighlightsVisible(text: String, highlightRanges: List<IntRange>, numberOfCharactersBeforeTruncation: Int): String {
        val normalizedText = replaceNewlinesWithEmptySpace(text)
        if (normalizedText.isNullOrBlank() || highlightRanges.isEmpty()) {
            return text
        }

        val firstHighlightString = normalizedText.substring(highlightRanges.first())
        // substringBefore uses the first occurrence of the highlighted string, which can lie
        // before the highlight's own position.
        val stringBeforeHighlight = normalizedText.substringBefore(firstHighlightString)
        val stringAfterHighlight = normalizedText.substringAfter(firstHighlightString, normalizedText)

        val truncatedBeforeString = if (stringBeforeHighlight.length > numberOfCharactersBeforeTruncation) {
            stringBeforeHighlight.substring(stringBeforeHighlight.length - numberOfCharactersBeforeTruncation, stringBeforeHighlight.length)
        } else stringBeforeHighlight

        val isTruncatingString = stringBeforeHighlight.length > numberOfCharactersBeforeTruncation

        return if (isTruncatingString) {
            "\u2026" + truncatedBeforeString + firstHighlightString + stringAfterHighlight
        } else {
            normalizedText
        }
    }

    /**
     * NFD first splits accented letters into base plus combining mark, so the marks can be removed
     * and "À" matches "a".
     */
    private fun normalizeRemoveNonSpacingMarksAndReplaceQuotionMarks(string: String?) =
        // By first normalizing the string, all non-spacing characters are separated and can easily be removed
        Normalizer.normalize(string, Normalizer.Form.NFD)
            .replace(nonSpacingCharactersRegex, "")
            .replace(singleQuotationMarks, "'")
            .replace(doubleQuotationMarks, "\"")

    fun replaceNewlinesWithEmptySpace(text: String?) =
        text?.replace(newLineRegex, " ")
}
