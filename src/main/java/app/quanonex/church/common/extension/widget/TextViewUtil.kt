package app.quanonex.church.common.extension.widget

import android.graphics.Typeface
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.LeadingMarginSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.widget.TextView
import android.widget.TextView.BufferType
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.common.ui.android.BetterClickableSpan
import app.quanonex.church.common.ui.android.BetterURLSpan
import app.quanonex.church.common.ui.android.HighlightSpan

inline var TextView.allCaps: Boolean
    get() = filters.any { it is InputFilter.AllCaps }
    set(value) {
        // Setting true adds another AllCaps filter even if one is already present.
        filters = if (value) {
            filters.toMutableList().apply { add(InputFilter.AllCaps()) }
        } else {
            filters.filter { it !is InputFilter.AllCaps }
        }.toTypedArray()
    }

/**
 * With no length filter the getter reports Int.MAX_VALUE; with several it reports the first one's
 * max.
 */
inline var TextView.maxLength: Int
    get() = filters.filterIsInstance<InputFilter.LengthFilter>()
        .firstOrNull()
        ?.max
        ?: Int.MAX_VALUE
    set(value) {
        // Remove all length filters
        filters = filters.filter { it !is InputFilter.LengthFilter }.toTypedArray()

        // Add new length filter
        filters += InputFilter.LengthFilter(value)
    }

/**
 * Highlights all [textsToHighlight] instances in a [TextView].
 *
 * @param text             The text to highlight.
 * @param textsToHighlight The set of texts to highlight within the [text].
 */
fun TextView.highlight(text: String, textsToHighlight: Set<String>) {
    // Each entry of textsToHighlight is passed to setSpan separately, so its highlight is
    // independent of the others.
    SpannableString(text).apply {
        textsToHighlight.forEach { textToHighlight ->
            setSpan(
                text = textToHighlight,
                span = HighlightSpan(this@highlight.color(R.color.churchSpecificColor))
            )
        }

        setText(this, BufferType.SPANNABLE)
    }
}

/**
 * Makes given [boldTexts] within a TextView bold.
 *
 * @param boldTexts The texts to bold.
 */
fun TextView.makeBold(vararg boldTexts: String) {
    // Starts from the current text, so spans already on it are carried over to the new
    // SpannableString.
    SpannableString(text).apply {
        boldTexts.forEach { text ->
            setSpan(
                text = text,
                span = StyleSpan(Typeface.BOLD)
            )
        }

        setText(this, BufferType.SPANNABLE)
    }
}

/**
 * Makes [links] clickable in a TextView.
 *
 * @param links The links to be clickable.
 */
fun TextView.makeClickable(vararg links: ClickableLink) {
    // LinkMovementMethod is set after the spans so taps reach the clickable spans.
    SpannableString(text).apply {
        links.forEach { link ->
            setSpan(
                text = link.text,
                span = BetterClickableSpan(link.onClickListener, link.isUnderlineText)
            )
        }

        setText(this, BufferType.SPANNABLE)
    }

    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Makes [disabledTexts] disabled in a TextView.
 *
 * @param disabledTexts     The texts to make disabled.
 * @param disabledTextColor The color to apply to disabled texts.
 */
fun TextView.makeDisabled(disabledTexts: Array<String>, @ColorInt disabledTextColor: Int) {
    // Clickable spans are removed before recoloring so disabled texts no longer respond to taps.
    removeClickableSpans()

    SpannableString(text).apply {
        disabledTexts.forEach { text ->
            setSpan(
                text = text,
                span = ForegroundColorSpan(disabledTextColor)
            )
        }

        setText(this, BufferType.SPANNABLE)
    }
}

/**
 * Makes [links] URLs in a TextView.
 *
 * @param links The links to be made URLs.
 */
fun TextView.makeUrl(vararg links: UrlLink) {
    SpannableString(text).apply {
        links.forEach { link ->
            setSpan(
                text = link.text,
                span = BetterURLSpan(link.url)
            )
        }

        setText(this, BufferType.SPANNABLE)
    }

    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Remove all existing [BetterClickableSpan] from a TextView.
 */
private fun TextView.removeClickableSpans() {
    // valueOf may return the existing spannable, in which case spans are removed from the shown
    // text itself.
    val spannableString = SpannableString.valueOf(text)
    val spans = spannableString.getSpans(0, text.length, BetterClickableSpan::class.java)

    for (span in spans) {
        spannableString.removeSpan(span)
    }
}

/**
 * The margin applies to the first line only; the rest get zero.
 */
fun TextView.setLeadingMargin(text: String, leadingMargin: Int) {
    SpannableString(text).apply {
        setSpan(
            text = text,
            span = LeadingMarginSpan.Standard(leadingMargin, 0)
        )

        setText(this, BufferType.SPANNABLE)
    }
}

/**
 * Sets the text color for multiple given [texts] within a TextView.
 *
 * @param texts     The texts to change the text color of.
 * @param textColor The color to apply to the [texts].
 */
fun TextView.setTextColor(texts: Array<String>, @ColorInt textColor: Int) {
    SpannableString(text).apply {
        texts.forEach { text ->
            setSpan(
                text = text,
                span = ForegroundColorSpan(textColor)
            )
        }

        // Unlike the other helpers this uses the default buffer type.
        setText(this)
    }
}

/**
 * Sets the text color for this TextView with a Color Resource.
 *
 * @param colorRes The color resource to apply.
 */
fun TextView.setTextColorFromResource(@ColorRes colorRes: Int) {
    setTextColor(color(colorRes))
}

/**
 * Removes underlines for all hyperlinks in a TextView.
 */
fun TextView.stripUnderlines() {
    // Each URLSpan is swapped for a BetterURLSpan over the same range; an
    // IndexOutOfBoundsException leaves the text unchanged.
    try {
        val newText = text
        val spannable =
            newText as? SpannableString ?: SpannableString(newText)
        val spans =
            spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in spans) {
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            val newSpan = BetterURLSpan(span.url)
            spannable.setSpan(newSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // When the text was already Spannable the span swaps are expected to land on the shown
        // text, so it is not reset.
        if (text !is Spannable) {
            setText(spannable, BufferType.SPANNABLE)
        }
    } catch (exception: IndexOutOfBoundsException) {
        // Ignored, the text is left as it is
    }
}

/**
 * Adds the QuanoNex logo in place of the "%s" placeholder in the given text.
 *
 * @param stringRes The text string resource ID to apply the logo to.
 * @param alignment The vertical alignment of the logo image span.
 */
fun TextView.withQuanoNexLogo(
    @StringRes stringRes: Int,
    alignment: Int = DynamicDrawableSpan.ALIGN_CENTER
) {
    // The string resource is expected to hold a "%s" placeholder where the logo goes.
    val text = resources.getString(stringRes)
    val textSize = textSize.toInt()
    val drawable = drawable(R.drawable.ic_donkey_mobile_logo)?.apply {
        setTint(currentTextColor)
        // The logo is square and sized to the text size in pixels, tinted to the current text
        // color.
        setBounds(0, 0, textSize, textSize)
    }

    // Without a drawable the placeholder and the space before it are dropped, leaving plain text.
    this.text = drawable?.let {
        SpannableString(text).apply {
            setSpan(
                text = "%s",
                span = ImageSpan(it, alignment)
            )
        }
    } ?: text.replace(" %s", "")
}
