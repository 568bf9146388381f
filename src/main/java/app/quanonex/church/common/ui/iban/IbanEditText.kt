/*
 * Spaces free text into the mask's groups while typing or pasting, and passes each result to
 * onTextChangedListener. The widget watches its own edits: beforeTextChanged flags shrinking
 * edits, the paste menu item flags pastes, and afterTextChanged reformats, rewrites the text and
 * places the cursor. A paste is formatted and puts the cursor at the end, even when it shortens
 * the text. Deletions, and the nested callback that its own setText causes, skip formatting and
 * forward the raw text.
 */
package app.quanonex.church.common.ui.iban

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import app.quanonex.church.common.extension.widget.allCaps

import kotlin.math.min

class IbanEditText @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatEditText(context, attributeSet, defStyle), TextWatcher {

    private val mask = "## #### #### #### ##"

    private var isDeleting = false
    private var isPasting = false

    /**
     * True while afterTextChanged rewrites the text, so the nested afterTextChanged fired by
     * setText returns early instead of formatting again.
     */
    private var isRunning = false

    var onTextChangedListener: ((String) -> Unit)? = null

    init {
        inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        allCaps = true
        addTextChangedListener(this)
        setOnLongClickListener {
            selectAll()
            false
        }
    }

    override fun afterTextChanged(editable: Editable) {
        // Remember whether this change came from a paste before the flag is reset
        val wasPasting = isPasting
        if (wasPasting.not() && (isDeleting || isRunning)) {
            onTextChangedListener?.invoke(editable.toString())
            return
        }
        // Cleared before setText below, so the nested call sees only isRunning and returns early.
        isPasting = false

        isRunning = true

        val newText = formatToIban(editable)
        val isDeleted = (newText.length - editable.length) == 1

        val indicesOfSpaces = " ".toRegex()
            .findAll(newText)
            .map { it.range.first }
            .toList()

        val newPosition = when {
            wasPasting -> newText.length
            isDeleted && selectionEnd == 0 -> newText.length
            // Example: typing 9, 1 and then A gives 91A with selectionEnd 3 and newText 91 A.
            // Index 2 is a space, so the cursor moves to 4, past the inserted space.
            indicesOfSpaces.contains(selectionEnd - 1) -> selectionEnd + 1
            else -> min(selectionEnd, newText.length)
        }

        setText(newText)
        setSelection(newPosition)

        isRunning = false

        onTextChangedListener?.invoke(newText)
    }

    private fun formatToIban(editable: Editable): String {
        val regex = "^[A-Za-z]*".toRegex()
        // Strip leading letters and keep the remaining characters
        val parts = regex.split(editable.toString().replace(" ", ""))
        val text = parts.getOrNull(1) ?: parts.firstOrNull() ?: ""
        val numbers = StringBuilder(text)
        // Example: 91ABNA0417 gets spaces at 2 and 7 and grows to 12 characters, so the loop stops
        // at i = 12 with 91 ABNA 0417. No trailing space is ever added.
        for (i in 0 until mask.length) {
            if (i >= numbers.length) break
            if (mask[i] != '#') numbers.insert(i, " ")
        }
        if (numbers.length > (mask.length)) numbers.delete((mask.length), numbers.length)
        return numbers.toString()
    }

    override fun beforeTextChanged(cS: CharSequence?, start: Int, count: Int, after: Int) {
        // An edit that removes more characters than it adds counts as deleting, and the flag stays
        // set until the next edit.
        isDeleting = count > after
    }

    override fun onTextChanged(cS: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun onTextContextMenuItem(id: Int): Boolean {
        isPasting = id == android.R.id.paste
        return super.onTextContextMenuItem(id)
    }
}
