/*
 * Builds a composite text field. It inflates a layout that holds an optional leading image button,
 * a Material TextInputLayout with its edit text, and an overlay frame, then rebuilds their
 * constraints under per-instance ids. The constructor reads the TextField styleable attributes and
 * pushes them into the children, and most public properties then simply forward to the edit text
 * or the input layout. Each edit goes through the edit text's listener, which clears any error,
 * invokes the debounce handler and then calls the caller's listener. Focus changes refresh which
 * of the two hints is shown, and setting a click listener turns the whole field into a button by
 * showing the overlay.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.addSubview
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.marginEnd
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.extension.widget.maxLength
import app.quanonex.church.common.extension.widget.setEndIconDrawable
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.TextInputLayout.END_ICON_NONE
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope

/**
 * Open so that subclasses can supply another layout through getLayoutResourceId, which the init
 * block uses before any child lookup.
 */
open class TextField @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Overlay frame constrained over the input layout's area; it is visible only while a click
     * listener is set on this view, and it is then given that listener.
     */
    private lateinit var button: FrameLayout
    private lateinit var imageButton: AppCompatImageButton
    private lateinit var editText: BetterEditText
    private lateinit var textInputLayout: TextInputLayout

    /**
     * Set by setOnErrorMessageDebouncedListener and invoked on every text change; it stays null
     * until then, so edits alone trigger no debounced callback.
     */
    private var debounceErrorMessageHandler: (() -> Unit)? = null

    /**
     * Placeholder for the edit text itself, separate from textInputLayoutHint; the setter
     * reapplies the hint rule at once, so the new value shows or hides according to the current
     * focus.
     */
    var editTextHint: String? = null
        set(editTextHint) {
            field = editTextHint
            updateEditTextHint()
        }
    /**
     * Mode most recently passed to setEndIconMode; it is kept here because disabling the view sets
     * the input layout's mode to END_ICON_NONE.
     */
    private var endIconMode: Int = END_ICON_NONE
    /**
     * Mode that was current before the last setEndIconMode call. For example, with PASSWORD_TOGGLE
     * set, disabling makes the current mode NONE and the previous mode PASSWORD_TOGGLE, and
     * enabling restores PASSWORD_TOGGLE from here.
     */
    private var previousEndIconMode: Int = END_ICON_NONE

    init {
        // Marks this view for state saving; the child ids below are derived per instance, so each
        // instance gets ids distinct from the layout's fixed ones.
        isSaveEnabled = true

        // Must run first, because every findViewById below looks up children that exist only after
        // the layout is added, and the !! throws if the layout lacks one.
        initialiseSubView()
        // Each child gets a new id from a string's hash, built from this view's id when it has one
        // so the ids stay the same when the screen is recreated, so that several TextFields on one
        // screen do not share the layout's fixed ids. The constraints below must then be rebuilt
        // against the new ids, because the ones in the layout XML point at the old ids.
        imageButton = findViewById<AppCompatImageButton>(R.id.imageButton)!!.apply {
            id = childId("textFieldImageButton")
        }
        editText = findViewById<BetterEditText>(R.id.editText)!!.apply {
            id = childId("textFieldInputLayout")
        }
        textInputLayout = findViewById<TextInputLayout>(R.id.textInputLayout)!!.apply {
            id = childId("textFieldEditText")
        }
        button = findViewById<FrameLayout>(R.id.button)!!.apply {
            id = childId("textFieldButton")
            // Copies a content description that was set before the button existed;
            // setContentDescription skips the button while it is still uninitialised.
            this@TextField.contentDescription?.let { contentDescription = it }
        }

        // Imagebutton layout
        imageButton.layoutParams = (imageButton.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = textInputLayout.id
            endToStart = textInputLayout.id
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = textInputLayout.id
        }
        // textInputLayout layout
        textInputLayout.layoutParams = (textInputLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToEnd = imageButton.id
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // button layout
        button.layoutParams = (button.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = textInputLayout.id
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            startToEnd = imageButton.id
            topToTop = textInputLayout.id
        }

        // Attributes are read only when the view is inflated from XML; a TextField built in code
        // keeps the layout's defaults, but the update calls after this block still run.
        attributeSet?.let {
            val typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.TextField, 0, 0)

            // getColorStateList yields null when the attribute is absent, which clears any tint
            // the layout gave the image.
            imageButton.imageTintList = typedArray.getColorStateList(R.styleable.TextField_imageTintList)

            // -1 marks an absent attribute. Without an image, the button keeps whatever visibility
            // the layout gives it, because setImageDrawable is the only place that changes it.
            val resourceId = typedArray.getResourceId(R.styleable.TextField_imageCompat, -1)
            if (resourceId != -1) {
                setImageDrawable(drawable(resourceId))
            }

            // Each radius falls back to the input layout's current value, so only the corners
            // named in XML change.
            val topStartRadius =
                typedArray.getDimension(
                    R.styleable.TextField_boxCornerRadiusTopStart,
                    textInputLayout.boxCornerRadiusTopStart
                )
            val topEndRadius = typedArray.getDimension(
                R.styleable.TextField_boxCornerRadiusTopEnd,
                textInputLayout.boxCornerRadiusTopEnd
            )
            val bottomEndRadius = typedArray.getDimension(
                R.styleable.TextField_boxCornerRadiusBottomEnd,
                textInputLayout.boxCornerRadiusBottomEnd
            )
            val bottomStartRadius = typedArray.getDimension(
                R.styleable.TextField_boxCornerRadiusBottomStart,
                textInputLayout.boxCornerRadiusBottomStart
            )

            textInputLayout.setBoxCornerRadii(
                topStartRadius,
                topEndRadius,
                bottomEndRadius,
                bottomStartRadius
            )

            textInputLayout.setBoxBackgroundColor(
                typedArray.getColor(
                    R.styleable.TextField_boxBackgroundColor,
                    textInputLayout.boxBackgroundColor
                )
            )
            textInputLayout.setBoxStrokeColor(
                typedArray.getColor(
                    R.styleable.TextField_boxStrokeColor,
                    textInputLayout.boxStrokeColor
                )
            )
            textInputLayout.setBoxStrokeErrorColor(
                typedArray.getColorStateList(
                    R.styleable.TextField_boxStrokeErrorColor
                )
            )
            textInputLayout.setBoxBackgroundMode(
                typedArray.getInt(
                    R.styleable.TextField_boxBackgroundMode,
                    textInputLayout.boxBackgroundMode
                )
            )
            // Set before editTextHint below, because the editTextHint setter decides whether to
            // show its own hint by checking whether the input layout has one.
            textInputLayoutHint =
                typedArray.getText(R.styleable.TextField_textInputLayoutHint)?.toString()
            // Goes through setEndIconMode rather than the input layout, so that endIconMode and
            // previousEndIconMode are recorded; previousEndIconMode becomes END_ICON_NONE here.
            setEndIconMode(
                typedArray.getInt(
                    R.styleable.TextField_endIconMode,
                    textInputLayout.endIconMode
                )
            )
            errorIconDrawable = typedArray.getDrawable(R.styleable.TextField_errorIconDrawable)
            isTextInputLayoutHintEnabled =
                typedArray.getBoolean(
                    R.styleable.TextField_textInputLayoutHintEnabled,
                    textInputLayout.isHintEnabled
                )
            isCounterEnabled =
                typedArray.getBoolean(
                    R.styleable.TextField_counterEnabled,
                    textInputLayout.isCounterEnabled
                )
            counterMaxLength =
                typedArray.getInt(
                    R.styleable.TextField_counterMaxLength,
                    textInputLayout.counterMaxLength
                )

            // -1 again means the attribute is absent, and the end icon's tint is then left as the
            // input layout has it.
            val endIconTintListResId = typedArray.getResourceId(R.styleable.TextField_endIconTintList, -1)
            if (endIconTintListResId != -1) {
                textInputLayout.setEndIconTintList(ContextCompat.getColorStateList(
                    context,
                    endIconTintListResId
                ))
            }
            val endIconDrawable = typedArray.getDrawable(R.styleable.TextField_endIconDrawable)
            if (endIconDrawable != null) {
                textInputLayout.endIconDrawable = endIconDrawable
            }

            val errorIconTintListResId = typedArray.getResourceId(R.styleable.TextField_errorIconTintList, -1)
            if (errorIconTintListResId != -1) {
                textInputLayout.setErrorIconTintList(
                    ContextCompat.getColorStateList(context, errorIconTintListResId)
                )
            }

            // Store the typeface here to restore when overriding the inputType
            val originalTypeface = editText.typeface

            inputType =
                typedArray.getInt(
                    R.styleable.TextField_inputType,
                    editText.inputType
                )
            // Apply the typeface after setting the inputType
            editText.typeface = originalTypeface
            text = typedArray.getText(R.styleable.TextField_text)?.toString()
            editTextHint = typedArray.getText(R.styleable.TextField_editTextHint)?.toString()
            imeOptions =
                typedArray.getInt(
                    R.styleable.TextField_imeOptions,
                    editText.imeOptions
                )
            setMaxLength(typedArray.getInt(R.styleable.TextField_maxLength, editText.maxLength))
            // Only the inner edit text is toggled here, not this view, so the setEnabled override
            // and its end-icon handling do not run for this attribute.
            editText.isEnabled = typedArray.getBoolean(R.styleable.TextField_enabled, editText.isEnabled)
            editText.isFocusable =
                typedArray.getBoolean(R.styleable.TextField_editTextFocusable, editText.isFocusable)
            editText.isFocusableInTouchMode = typedArray.getBoolean(
                R.styleable.TextField_editTextFocusableInTouchMode,
                editText.isFocusableInTouchMode
            )

            typedArray.recycle()
        }

        // These run whether or not attributes were given, so the image button's clickability, the
        // focus and text wiring, and the hint rule are in place from the start.
        updateImageButton()
        updateOnFocusChangedListener()
        updateOnTextChangedListener()
        updateEditTextHint()

        isFocusable = true
    }

    /**
     * A subclass may return another layout, but it must contain views with the ids imageButton,
     * editText, textInputLayout and button, each using ConstraintLayout.LayoutParams, or the init
     * block throws.
     */
    open fun getLayoutResourceId(): Int {
        return R.layout.text_field
    }

    private fun initialiseSubView() {
        addSubview(getLayoutResourceId())
    }

    /**
     * The suffix is this view's id, which the View constructor sets from android:id when the view
     * is inflated, or a fresh random number otherwise. For example, id 42 with the name
     * textFieldButton hashes the string textFieldButton_42. Without an id, the random suffix gives
     * different child ids on every construction.
     */
    private fun childId(name: String): Int {
        val suffix = if (id != View.NO_ID) id else Random.nextInt()
        return "${name}_$suffix".hashCode()
    }

    /**
     * Shows the editText hint only when there is no layout hint or the editText has focus.
     */
    internal fun updateEditTextHint() {
        // Called on every focus change and whenever editTextHint changes. The textInputLayoutHint
        // setter does not call it, so a later change to the layout hint takes effect on the next
        // focus change.
        editText.hint = if (
            textInputLayout.hint == null || editText.hasFocus()) {
            editTextHint
        } else {
            null
        }
    }

    /**
     * Clickable, focusable and accessibility importance all follow whether onImageClickListener is
     * set. This is needed after setOnClickListener, because a non-null listener makes the view
     * clickable by itself and a null one leaves that flag as it was.
     */
    private fun updateImageButton() {
        imageButton.apply {
            isClickable = onImageClickListener != null
            isFocusable = onImageClickListener != null
            importantForAccessibility = if (isClickable) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
    }

    private fun updateOnFocusChangedListener() {
        // The caller's focus listener runs first, and then the hint rule is reapplied through
        // onUiThread; the lambda reads onFocusChangeListener when invoked, so it always sees the
        // latest value.
        editText.onFocusChangedListener = { view, hasFocus ->
            onFocusChangeListener?.invoke(view, hasFocus)
            onUiThread {
                updateEditTextHint()
            }
        }
    }

    private fun updateOnTextChangedListener() {
        // Every change first clears and disables the error, so an error set afterwards by the
        // debounced callback or by the caller's listener is the one that stays. The debounce
        // handler is invoked before the caller's listener.
        editText.onTextChangedListener = { text ->
            textInputLayout.isErrorEnabled = false
            textInputLayout.error = null

            debounceErrorMessageHandler?.invoke()
            onTextChangedListener?.invoke(text)
        }
    }

    var counterMaxLength: Int
        get() = textInputLayout.counterMaxLength
        set(counterMaxLength) {
            textInputLayout.counterMaxLength = counterMaxLength
        }

    var endIconContentDescription: CharSequence?
        get() = textInputLayout.endIconContentDescription
        set(contentDescription) {
            textInputLayout.endIconContentDescription = contentDescription
        }

    fun getEndIconMode(): Int {
        return endIconMode
    }

    var error: String?
        get() = textInputLayout.error?.toString()
        set(error) {
            textInputLayout.error = error
        }

    var errorIconDrawable: Drawable?
        get() = textInputLayout.errorIconDrawable
        set(errorIconDrawable) {
            textInputLayout.errorIconDrawable = errorIconDrawable
        }

    var imageContentDescription: String
        get() = imageButton.contentDescription.toString()
        set(contentDescription) {
            imageButton.contentDescription = contentDescription
        }

    var imageTintList: ColorStateList?
        get() = imageButton.imageTintList
        set(imageTintList) {
            imageButton.imageTintList = imageTintList
        }

    /**
     * Null hides the button with GONE rather than only clearing its image, which lets the input
     * layout take the freed width.
     */
    fun setImageDrawable(drawable: Drawable?) {
        imageButton.apply {
            setImageDrawable(drawable)
            visibility = if (drawable != null) View.VISIBLE else View.GONE
        }
    }

    var imeOptions: Int
        get() = editText.imeOptions
        set(imeOptions) {
            editText.imeOptions = imeOptions
        }

    var inputType: Int
        get() = editText.inputType
        set(inputType) {
            editText.inputType = inputType
        }

    fun getMaxLength(): Int {
        return editText.maxLength
    }

    fun setMaxLength(maxLength: Int) {
        editText.maxLength = maxLength
    }

    var onEditorActionListener: ((Int, KeyEvent?) -> Unit)?
        get() = editText.onEditorActionListener
        set(onEditorActionListener) {
            editText.onEditorActionListener = onEditorActionListener
        }

    /**
     * The stored lambda is wrapped in a new OnClickListener on each set, and null removes the
     * input layout's handler.
     */
    var onEndIconClickListener: ((View) -> Unit)? = null
        set(onEndIconClickListener) {
            field = onEndIconClickListener
            if (onEndIconClickListener != null) {
                textInputLayout.setEndIconOnClickListener { onEndIconClickListener(it) }
            } else {
                textInputLayout.setEndIconOnClickListener(null)
            }
        }

    var onFocusChangeListener: ((View, Boolean) -> Unit)? = null
        set(onFocusChangedListener) {
            field = onFocusChangedListener
            updateOnFocusChangedListener()
        }

    var onImageClickListener: ((View) -> Unit)? = null
        set(onImageClickListener) {
            field = onImageClickListener
            if (onImageClickListener != null) {
                imageButton.setOnClickListener { onImageClickListener(it) }
            } else {
                imageButton.setOnClickListener(null)
            }
            updateImageButton()
        }

    var onTextChangedListener: ((String) -> Unit)? = null
        set(onTextChangedListener) {
            field = onTextChangedListener
            updateOnTextChangedListener()
        }

    /**
     * Replaces any earlier handler with one built by debounceHandler from 1500 ms and the given
     * scope; it is invoked from every text change.
     */
    fun setOnErrorMessageDebouncedListener(coroutineScope: CoroutineScope, listener: () -> Unit) {
        debounceErrorMessageHandler = debounceHandler(1500L, coroutineScope) { listener() }
    }

    var text: String?
        get() = editText.plainText
        set(text) {
            editText.setText(text)
        }

    var textInputLayoutHint: String?
        get() = textInputLayout.hint?.toString()
        set(hint) {
            textInputLayout.setHint(hint)
        }

    var isTextInputLayoutHintEnabled: Boolean
        get() = textInputLayout.isHintEnabled
        set(enabled) {
            textInputLayout.isHintEnabled = enabled
        }

    var isCounterEnabled: Boolean
        get() = textInputLayout.isCounterEnabled
        set(enabled) {
            textInputLayout.isCounterEnabled = enabled
        }

    var isEndIconCheckable: Boolean
        get() = textInputLayout.isEndIconCheckable
        set(endIconCheckable) {
            textInputLayout.setEndIconCheckable(endIconCheckable)
        }

    var isEndIconVisible: Boolean
        get() = textInputLayout.isEndIconVisible
        set(endIconVisible) {
            textInputLayout.isEndIconVisible = endIconVisible
        }

    /**
     * Forwards a drawable resource id and a content-description resource id to the widget
     * extension of the same name; endIconMode and previousEndIconMode are not touched.
     */
    fun setEndIconDrawable(endIconResId: Int, endIconContentId: Int) {
        textInputLayout.setEndIconDrawable(endIconResId, endIconContentId)
    }

    /**
     * Every call shifts the current mode into previousEndIconMode, so two calls in a row lose the
     * older mode. Visibility is derived as well: the icon is hidden exactly when the mode is
     * END_ICON_NONE.
     */
    fun setEndIconMode(endIconMode: Int) {
        previousEndIconMode = this.endIconMode
        this.endIconMode = endIconMode
        isEndIconVisible = endIconMode != END_ICON_NONE
        textInputLayout.setEndIconMode(endIconMode)
    }

    /**
     * The View constructor can call this while it processes the contentDescription attribute,
     * before init has assigned button, hence the isInitialized guard; init copies the value over
     * later.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        if (::button.isInitialized) {
            button.contentDescription = contentDescription
        }
    }

    /**
     * changed is taken before super updates isEnabled. The end-icon swap runs only on a real
     * change, because a second disable would otherwise overwrite previousEndIconMode with
     * END_ICON_NONE and enabling could not bring the icon back. The edit text stays unfocusable
     * while the overlay has a click listener, matching setOnClickListener.
     */
    override fun setEnabled(enabled: Boolean) {
        val changed = enabled != isEnabled
        super.setEnabled(enabled)
        editText.isEnabled = enabled
        editText.isFocusable = enabled && !button.hasOnClickListeners()
        button.isEnabled = enabled
        if (changed) {
            setEndIconMode(if (enabled) previousEndIconMode else END_ICON_NONE)
        }
    }

    /**
     * With a listener, the field acts as one button: the edit text can no longer take focus and is
     * hidden from accessibility, and the overlay is shown and given the same listener. Passing
     * null reverses each of these.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)

        val isClickable = listener != null
        val hasEndIcon: Boolean = textInputLayout.endIconMode != END_ICON_NONE

        editText.isFocusable = !isClickable
        editText.importantForAccessibility = if (isClickable) {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_YES
        }
        button.visibility = if (isClickable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Leaves 32 dp uncovered at the end when the input layout has an end icon, so the overlay
        // does not sit over the icon. The margin is worked out only here and is not redone when
        // the end icon mode changes later.
        button.marginEnd = if (hasEndIcon) dp(32) else 0
        button.setOnClickListener(listener)
    }
}
