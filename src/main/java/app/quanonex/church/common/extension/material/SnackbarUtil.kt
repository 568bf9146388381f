/*
 * Styles a snackbar's message text and action button through chainable calls that each return the
 * same snackbar, finding both views by their ids in its layout.
 */
package app.quanonex.church.common.extension.material

import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.quanonex.church.R
import com.google.android.material.snackbar.Snackbar

/**
 * Throws if the layout has no view with this id.
 */
private val Snackbar.button
    get() = view.findViewById<Button>(R.id.snackbar_action)!!

private val Snackbar.textView
    get() = view.findViewById<TextView>(R.id.snackbar_text)!!

fun Snackbar.setFont(id: Int): Snackbar {
    val font = ResourcesCompat.getFont(context, id)
    textView.typeface = font
    button.typeface = font
    return this
}

fun Snackbar.setIsAllCaps(value: Boolean): Snackbar {
    button.isAllCaps = value
    return this
}

fun Snackbar.setMaxlines(lines: Int): Snackbar {
    textView.maxLines = lines
    return this
}

/**
 * The id is a colour resource, applied to both the message and the action text.
 */
fun Snackbar.setTintColor(id: Int): Snackbar {
    textView.setTextColor(ContextCompat.getColor(context, id))
    button.setTextColor(ContextCompat.getColor(context, id))
    return this
}
