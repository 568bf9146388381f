/*
 * Extends the Material text field with optional lambda hooks for text, paste, focus, editor-action
 * and back-key events, all wired once from init. It also adds link handling and a setText that
 * skips unchanged values and leaves the caret at the end. Links are only added when linkify runs,
 * either called directly or from setText while isLinkifyEnabled is true.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.text.Editable
import android.text.util.Linkify
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.clearFocusAndHideKeyboard
import app.quanonex.church.common.extension.widget.TextWatcherAdapter
import app.quanonex.church.common.extension.widget.stripUnderlines
import app.quanonex.church.common.ui.android.BetterLinkMovementMethod

import com.google.android.material.textfield.TextInputEditText

open class BetterEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    var onTextChangedListener: ((String) -> Unit)? = null
    var onAfterTextChangedListener: (() -> Unit)? = null
    var onTextPaste: (() -> Unit)? = null
    var onEditorActionListener: ((actionId: Int, event: KeyEvent?) -> Unit)? = null
    var onImeBackListener: (() -> Unit)? = null
    var onFocusChangedListener: ((View, Boolean) -> Unit)? = null
    var isLinkifyEnabled: Boolean = false
    var canClickLinks: Boolean = true

    private val betterLinkMovementMethod by lazy {
        BetterLinkMovementMethod().apply {
            // canClickLinks is read on each click, so changing it later needs no new movement
            // method; the listener returns true when it is false.
            setOnLinkClickListener { _, _ -> !canClickLinks }
        }
    }

    val textValue: String
        get() = getText().toString()

    /** The text as a plain String; null while there is no text object. */
    val plainText: String?
        get() = text?.toString()

    // Life cycle

    init {
        addListeners()
    }

    // Private methods

    private fun addListeners() {
        addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable?) {
                onAfterTextChangedListener?.invoke()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                onTextChangedListener?.invoke(s.toString())
            }
        })

        setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // Each time the field gains focus, the caret moves after the last character.
                setSelection(textValue.length)
            }

            onFocusChangedListener?.invoke(view, hasFocus)
        }

        setOnEditorActionListener { view, actionId, event ->
            onEditorActionListener?.invoke(actionId, event)

            // For these actions the field also loses focus and hides the keyboard, whether or not
            // a listener is set; the lambda returns true only when onEditorActionListener is set.
            when (actionId) {
                // Handle different IME options
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_DONE,
                EditorInfo.IME_ACTION_SEND -> {
                    clearFocusAndHideKeyboard()
                }
            }

            (onEditorActionListener != null)
        }
    }

    private fun tryToSetSelection(value: Int) {
        try {
            // setSelection throws when the index is past the current text, so failures are printed
            // and ignored.
            setSelection(value)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    // Shared

    fun linkify() {
        try {
            Linkify.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            movementMethod = betterLinkMovementMethod
            stripUnderlines()
        } catch (exception: IndexOutOfBoundsException) {
            exception.printStackTrace()
        }
    }

    fun setText(value: String?) {
        // Null counts as empty, and equal text is not set again, so no watcher callbacks fire and
        // the caret is not moved.
        if (textValue != (value ?: "")) {
            // The cast picks the platform overload instead of calling this method again.
            setText(value as CharSequence?)
            val important = value?.length ?: 0
            tryToSetSelection(important)
        }

        if (isLinkifyEnabled) {
            linkify()
        }
    }

    // Override methods

    override fun onTextContextMenuItem(id: Int): Boolean {
        // super runs first, so the pasted text is already in place when onTextPaste is called.
        val consume = super.onTextContextMenuItem(id)
        when (id) {
            android.R.id.paste -> {
                onTextPaste?.invoke()
            }
        }
        return consume
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            dispatchKeyEvent(event)
            onImeBackListener?.invoke()
            // Returning false lets the back key continue to the input method after the view and
            // onImeBackListener have seen it.
            return false
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
