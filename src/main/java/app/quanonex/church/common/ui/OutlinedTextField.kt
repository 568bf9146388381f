/*
 * Differs from TextField only by returning the outlined layout resource from getLayoutResourceId;
 * the constructors pass straight through.
 */
package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import app.quanonex.church.R

/**
 * A [TextField] using the outlined layout.
 */
class OutlinedTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextField(context, attrs, defStyleAttr) {

    override fun getLayoutResourceId(): Int {
        return R.layout.text_field_outlined
    }

}
