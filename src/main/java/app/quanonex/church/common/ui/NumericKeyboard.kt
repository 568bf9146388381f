/*
 * Provides an on-screen numeric keypad that edits an attached BetterEditText directly, without the
 * soft keyboard. All keys share one click listener. The image-button key deletes, and every text
 * key inserts the first character of its label. Each edit rebuilds the field's plain text around
 * the current selection, writes it back with setText and moves the cursor to the end. Key presses
 * do nothing until editText is assigned.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.layoutHeight
import app.quanonex.church.common.extension.widget.maxLength
import app.quanonex.church.databinding.NumericKeyboardBinding

class NumericKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // region Variables

    private val binding = NumericKeyboardBinding.inflate(layoutInflater, this, true)
    private val keyClickListener = KeyClickListener()
    /**
     * Assigning a field stops it from opening the soft keyboard on focus and reads its maxLength
     * once; a null field means no limit.
     */
    var editText: BetterEditText? = null
        set(value) {
            field = value
            field?.showSoftInputOnFocus = false
            maxLength = value?.maxLength ?: Int.MAX_VALUE
        }
    private var maxLength = Int.MAX_VALUE
    /**
     * Property initializers skip the setter, so the keys keep their layout height until this is
     * assigned; each assignment resizes all twelve keys.
     */
    var keyHeight = dp(80)
        set(value) {
            field = value
            getKeys().forEach { key -> key.layoutHeight = value }
        }
    /**
     * Null hides the key with INVISIBLE, which keeps its slot in the keypad grid.
     */
    var decimalSeparator: Char? = null
        set(value) {
            field = value
            binding.keySeparator.text = value.toString()
            binding.keySeparator.visibility = if (value == null) View.INVISIBLE else View.VISIBLE
        }

    // endregion

    // region Initializing & Deinitializing

    init {
        getKeys().forEach { key -> key.setOnClickListener(keyClickListener) }
    }

    // endregion

    // region Interactivity

    private fun addCharAfterSelection(charToAdd: Char, betterEditText: BetterEditText) {
        val currentText = betterEditText.plainText ?: ""
        // A full field rejects every key press, including one that would replace a selection.
        if (isBiggerThanMaxLength(currentText)) return
        // With a selection, the new character replaces it; otherwise it is inserted at the cursor,
        // so "1234" with 1..3 selected and key 9 gives "194".
        val result = if (betterEditText.selectionStart != betterEditText.selectionEnd) {
            currentText.substring(0, betterEditText.selectionStart) + charToAdd
        } else {
            currentText.substring(0, betterEditText.selectionEnd) + charToAdd
        }
        betterEditText.setText(result + currentText.substring(betterEditText.selectionEnd, betterEditText.length()))
        betterEditText.setSelectionWithValidation()
    }

    private fun removeCharBeforeSelection(betterEditText: BetterEditText) {
        val currentText = betterEditText.plainText ?: ""
        val indexToRemove = betterEditText.selectionEnd - 1
        if (indexToRemove < 0) return // You can't remove a character before 0
        // A selection is deleted as a whole; otherwise only the character before the cursor goes,
        // so "1234" with the cursor at 2 becomes "134".
        val result = if (betterEditText.selectionEnd != betterEditText.selectionStart) {
            currentText.substring(0, betterEditText.selectionStart) + currentText.substring(betterEditText.selectionEnd, betterEditText.length())
        } else {
            currentText.substring(0, indexToRemove) + currentText.substring(indexToRemove + 1)
        }
        betterEditText.setText(result)
        betterEditText.setSelectionWithValidation()
    }

    private fun BetterEditText.setSelectionWithValidation() {
        // Always puts the cursor at the end, or at 0 for empty or null text.
        val textLength = plainText.takeIf { !it.isNullOrEmpty() }?.length ?: 0
        setSelection(textLength)
    }

    /**
     * A maxLength of 0 or less means no limit; with 4, "1234" already counts as full.
     */
    private fun isBiggerThanMaxLength(text: CharSequence) = maxLength > 0 && text.length >= maxLength

    private fun getKeys() = listOf<View>(
            binding.key1,
            binding.key2,
            binding.key3,
            binding.key4,
            binding.key5,
            binding.key6,
            binding.key7,
            binding.key8,
            binding.key9,
            binding.keySeparator,
            binding.key0,
            binding.keyRemove
        )

    inner class KeyClickListener : OnClickListener {
        override fun onClick(view: View) {
            if (view is AppCompatImageButton) {
                editText?.let {
                    removeCharBeforeSelection(it)
                }
            } else if (view is TextView) {
                val charToAdd = view.text[0]
                editText?.let {
                    addCharAfterSelection(charToAdd, it)
                }
            }
        }
    }

    // endregion
}
