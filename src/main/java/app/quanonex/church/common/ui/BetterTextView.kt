/*
 * Shows text that is cut down to maxLines at a space or line break with an ellipsis appended,
 * while the full text is kept apart for later re-layout. Text set from outside is stored in
 * fullText by onTextChanged, which also marks the view stale; setMaxLines marks it stale too. On
 * the next onDraw, updateTextIfNeeded restores, measures, truncates and optionally linkifies. Its
 * own writes to text run under isProgrammaticChange, so they never replace fullText. Touches go
 * first to a BetterLinkMovementMethod, which forwards plain-text taps to this view's click
 * listeners and copies a long-pressed link to the clipboard.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.text.Layout
import android.text.Spannable
import android.text.SpannedString
import android.text.StaticLayout
import android.text.TextUtils
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.annotation.AttrRes

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.copyToClipboardAndShowToast
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.markwon.initialiseMarkwon
import app.quanonex.church.common.extension.widget.setTextColor
import app.quanonex.church.common.extension.widget.stripUnderlines
import app.quanonex.church.common.ui.android.BetterLinkMovementMethod
import app.quanonex.church.model.Position

import com.google.android.material.textview.MaterialTextView


class BetterTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : MaterialTextView(context, attributeSet, defStyleAttr) {

    private val betterLinkMovementMethod =
        BetterLinkMovementMethod().apply {
            // The listener returns true only when canClickLinks is false.
            setOnLinkClickListener { _, _ ->
                !canClickLinks
            }
            setOnLinkLongClickListener { _, link ->
                context.copyToClipboardAndShowToast(getString(R.string.link), link)
                true
            }
        }
    /**
     * Lazy, so the Markwon instance is built only when markdown text is first converted.
     */
    private val markwon by lazy { initialiseMarkwon(context, this) }

    var canClickLinks: Boolean = true
    var ellipsis: CharSequence = "…"
    var ellipsisColor: Int? = null
    /**
     * Last text set from outside this class; every truncation starts again from it, not from the
     * currently shown text.
     */
    private var fullText: CharSequence = SpannedString("")
    var isLinkifyEnabled = false
    private var isMarkdownSupported = false
    /**
     * Set around every write that this class makes to text, so that onTextChanged leaves fullText
     * and isStale alone.
     */
    private var isProgrammaticChange = false
    private var isStale = false
    var lastTouchDownPosition: Position = Position(0f, 0f)
        private set

    /**
     * Any text that itself ends with the ellipsis counts as ellipsized too.
     */
    val isEllipsized
        get() = text.endsWith(ellipsis)

    /**
     * Measures at the content width, e.g. a view 300 px wide with 16 px padding on each side lays
     * out at 268 px.
     */
    private fun createLayout(text: CharSequence): StaticLayout {
        @Suppress("DEPRECATION")
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder
                .obtain(text, 0, text.length, paint, width - paddingLeft - paddingRight)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build()
        } else {
            StaticLayout(
                text,
                paint,
                width - paddingLeft - paddingRight,
                Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier,
                lineSpacingExtra,
                false
            )
        }
    }

    private fun updateEllipsisTextColor() {
        setTextColor(
            arrayOf(ellipsis.toString()),
            (ellipsisColor ?: currentTextColor),
        )
    }

    private fun updateTextIfNeeded() {
        if (!isStale) return

        // Puts the full text back first, so an earlier truncation does not remain after, for
        // example, maxLines is raised.
        if (text.toString() != fullText.toString()) {
            isProgrammaticChange = true
            text = fullText
            isProgrammaticChange = false
        }

        // TextView reports -1 here when no line limit is set, so truncation is skipped.
        if (maxLines != -1) {
            val layout = createLayout(fullText)
            if (layout.lineCount > maxLines) {
                var shortenedText = run {
                    // Index just past the last allowed line, e.g. with maxLines 2, the end of the
                    // second line.
                    val end = layout.getLineEnd(maxLines - 1)
                    fullText.subSequence(0, end)
                }
                // Cut back to the previous space or line break until the text plus ellipsis fits in maxLines
                while (true) {
                    val newText = TextUtils.concat(shortenedText, ellipsis)
                    if (createLayout(newText).lineCount <= maxLines) {
                        break
                    }
                    // coerceAtLeast keeps the later of the last space and the last newline, e.g.
                    // "hello world foo" is cut at index 11 to "hello world".
                    val indexOfNewline = shortenedText
                        .lastIndexOf(' ')
                        .coerceAtLeast(shortenedText.lastIndexOf("\n"))
                    // With no space or newline left, the loop stops and the text is shown with the
                    // ellipsis even if it still overflows.
                    shortenedText = when (indexOfNewline) {
                        -1 -> break
                        else -> shortenedText.subSequence(0, indexOfNewline)
                    }
                }
                isProgrammaticChange = true
                text = TextUtils.concat(shortenedText, ellipsis)
                // Colours the ellipsis with ellipsisColor, or with the current text colour when
                // that is null.
                updateEllipsisTextColor()
                isProgrammaticChange = false
            }
        }

        if (isLinkifyEnabled) {
            isProgrammaticChange = true
            linkify()
            isProgrammaticChange = false
        }

        isStale = false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Recorded for every event, not just the down event.
        lastTouchDownPosition = Position(event.x, event.y)

        val spannable = text
        // The event is consumed when the link movement method handles it or when click listeners
        // are set; otherwise it goes to the normal dispatch.
        return (
            movementMethod is BetterLinkMovementMethod &&
            spannable is Spannable &&
            (
                movementMethod.onTouchEvent(this, spannable, event) ||
                hasOnClickListeners()
            )
        ) || super.dispatchTouchEvent(event)
    }

    fun linkify() {
        try {
            if (!isMarkdownSupported) {
                // Markdown text is not linkified here; only plain text gets web and email links
                // added.
                Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            }
            movementMethod = if (canClickLinks) betterLinkMovementMethod else null
            stripUnderlines()
        } catch (exception: IndexOutOfBoundsException) {
            exception.printStackTrace()
        }
    }

    override fun onDraw(canvas: Canvas) {
        updateTextIfNeeded()
        super.onDraw(canvas)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (!isProgrammaticChange) {
            fullText = text
        }
        // Only outside changes mark the text stale, so the next onDraw truncates it again.
        isStale = !isProgrammaticChange
    }

    override fun setMaxLines(maxlines: Int) {
        super.setMaxLines(maxlines)
        isStale = true
    }

    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)
        // Lets taps on text outside links still reach the listener through the movement method.
        betterLinkMovementMethod.setOnTextClickListener { l?.onClick(it) }
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        super.setOnLongClickListener(l)
        betterLinkMovementMethod.setOnTextLongClickListener { l?.onLongClick(it) }
    }

    fun setText(value: CharSequence?, isMarkdownSupported: Boolean) {
        this.isMarkdownSupported = isMarkdownSupported

        // Gives the movement method the untruncated value and the ellipsis before the text is set
        // and shortened.
        betterLinkMovementMethod.setOriginalText(value)
        betterLinkMovementMethod.setEllipsis(ellipsis)

        val textValue = if (value != null && isMarkdownSupported) {
            markwon.toMarkdown(value.toString())
        } else {
            value
        }
        text = textValue
    }
}
