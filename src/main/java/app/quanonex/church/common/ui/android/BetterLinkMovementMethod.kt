/*
 * Touches on a TextView arrive at onTouchEvent, which on a down remembers the link under the
 * finger and posts a long-press runnable after the system long-press timeout. An up before that
 * runnable fires counts as a click on that link, or on plain text when no link was pressed. A move
 * off the link or a cancel drops both the click and the pending long press. Clicks and long
 * presses on links get their address from urlOf, which uses the original text and ellipsis to
 * restore a link that the ellipsis cut short.
 */
package app.quanonex.church.common.ui.android

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView

/**
 * A link movement method that reports link clicks and long clicks to listeners (which may consume
 * them), and taps or long presses on plain text outside links to separate listeners.
 */
class BetterLinkMovementMethod : LinkMovementMethod() {

    private var onLinkClickListener: ((TextView, String) -> Boolean)? = null
    /**
     * When this listener is absent or returns false, a long press on a link falls back to
     * span.onClick, so it acts as a click.
     */
    private var onLinkLongClickListener: ((TextView, String) -> Boolean)? = null
    /**
     * The two plain-text listeners decide whether a down on plain text is claimed; neither one's
     * result is read.
     */
    private var onTextClickListener: ((View) -> Unit?)? = null
    private var onTextLongClickListener: ((View) -> Boolean?)? = null
    /**
     * While null, urlOf returns the span's address unchanged; an empty ellipsis also turns off the
     * cut-off check.
     */
    private var originalText: CharSequence? = null
    private var ellipsis: CharSequence = ""

    /**
     * State of the current gesture: the link pressed, whether the long press already ran, and the
     * runnable still waiting to run.
     */
    private var touchedSpan: ClickableSpan? = null
    private var longPressFired = false
    private var pendingLongPress: Runnable? = null

    /** A listener returning true consumes the click; false lets the span open the link. */
    fun setOnLinkClickListener(listener: (TextView, String) -> Boolean) {
        onLinkClickListener = listener
    }

    fun setOnLinkLongClickListener(listener: (TextView, String) -> Boolean) {
        onLinkLongClickListener = listener
    }

    fun setOnTextClickListener(listener: (View) -> Unit?) {
        onTextClickListener = listener
    }

    fun setOnTextLongClickListener(listener: (View) -> Boolean?) {
        onTextLongClickListener = listener
    }

    /** The untruncated text, used to give a link cut off by the [ellipsis] its full address. */
    fun setOriginalText(text: CharSequence?) {
        originalText = text
    }

    fun setEllipsis(value: CharSequence) {
        ellipsis = value
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new down first removes any long press still pending from an earlier gesture.
                cancelLongPress(widget)
                longPressFired = false
                val span = spanAt(widget, buffer, event)
                touchedSpan = span
                // The runnable uses the span found on this down; a later move off that span
                // removes it before it can run.
                val runnable = Runnable {
                    longPressFired = true
                    if (span != null) {
                        val url = urlOf(widget, buffer, span)
                        if (onLinkLongClickListener?.invoke(widget, url) != true) span.onClick(widget)
                    } else {
                        onTextLongClickListener?.invoke(widget)
                    }
                }
                pendingLongPress = runnable
                widget.postDelayed(runnable, ViewConfiguration.getLongPressTimeout().toLong())
                // A down on plain text with no text listener returns false, but the runnable
                // posted above still runs and does nothing.
                return span != null || onTextClickListener != null || onTextLongClickListener != null
            }
            MotionEvent.ACTION_UP -> {
                cancelLongPress(widget)
                val span = touchedSpan
                touchedSpan = null
                // Once the long press has run, the lift is consumed without a click.
                if (longPressFired) return true
                // It is a click only when the finger lifts over the same span it went down on.
                if (span != null && span == spanAt(widget, buffer, event)) {
                    val url = urlOf(widget, buffer, span)
                    if (onLinkClickListener?.invoke(widget, url) != true) span.onClick(widget)
                    return true
                }
                // With no link remembered for this gesture, the tap goes to the text click
                // listener.
                if (span == null && onTextClickListener != null) {
                    onTextClickListener?.invoke(widget)
                    return true
                }
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                // Leaving the pressed link cancels both its click and its long press.
                if (touchedSpan != null && touchedSpan != spanAt(widget, buffer, event)) {
                    cancelLongPress(widget)
                    touchedSpan = null
                }
                // The gesture stays claimed only while the finger is still on its link.
                return touchedSpan != null
            }
            MotionEvent.ACTION_CANCEL -> {
                cancelLongPress(widget)
                touchedSpan = null
                return false
            }
        }
        return false
    }

    private fun cancelLongPress(widget: TextView) {
        pendingLongPress?.let { widget.removeCallbacks(it) }
        pendingLongPress = null
    }

    /**
     * This turns view coordinates into layout coordinates by taking off the padding and adding the
     * scroll, e.g. x 120 with 20 of left padding and no scroll gives 100.
     */
    private fun spanAt(widget: TextView, buffer: Spannable, event: MotionEvent): ClickableSpan? {
        val layout = widget.layout ?: return null
        val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val line = layout.getLineForVertical(y)
        // A touch beyond the end of the line's text hits no link.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        // A zero-length range returns the spans that cover the offset; if spans are nested, the
        // first one returned wins.
        return buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()
    }

    /**
     * Example: the buffer is "go to site/lo…" with ellipsis "…" and the original text is "go to
     * site/longpage now". The span runs from 6 to 13, and 13 >= 14 - 1, so it counts as cut off.
     * The first whitespace after 6 is at 19, so the full text is "site/longpage". A URLSpan whose
     * url is a scheme prefix plus "site/lo" keeps that prefix.
     */
    private fun urlOf(widget: TextView, buffer: Spannable, span: ClickableSpan): String {
        val start = buffer.getSpanStart(span)
        val end = buffer.getSpanEnd(span)
        val spanText = buffer.subSequence(start, end).toString()
        val url = (span as? URLSpan)?.url ?: spanText
        val original = originalText?.toString() ?: return url
        // A link that runs into the ellipsis was shortened: its full text is the word in the
        // original text that starts where the link starts.
        val isCutOff = ellipsis.isNotEmpty() && buffer.toString().endsWith(ellipsis.toString()) &&
            end >= buffer.length - ellipsis.length
        if (isCutOff && start < original.length && original.startsWith(spanText, start)) {
            // If no whitespace follows, the word runs to the end of the original text.
            val fullEnd = original.indexOfFirst(start) { it.isWhitespace() }.takeIf { it >= 0 } ?: original.length
            val fullText = original.substring(start, fullEnd)
            return if (url != spanText && url.endsWith(spanText)) url.removeSuffix(spanText) + fullText else fullText
        }
        return url
    }

    /**
     * Scans from index from onward and returns -1 when no character matches.
     */
    private fun String.indexOfFirst(from: Int, predicate: (Char) -> Boolean): Int {
        for (i in from until length) if (predicate(this[i])) return i
        return -1
    }
}
