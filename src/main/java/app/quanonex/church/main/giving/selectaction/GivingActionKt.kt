/*
 * Turns a giving action into post text: charity actions join every charity name with commas into a
 * string resource, while other types return the fundraiser's post message, or null when no
 * fundraiser is attached.
 */
package app.quanonex.church.main.giving.selectaction

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.model.postMessage

fun GivingAction.postMessage(resources: Resources): String? = when (type) {
    GivingActionType.CHARITIES -> resources.getString(
        R.string.charities_this_week,
        charities.joinToString(", ") { it.getName(resources) },
    )
    else -> fundraiser?.postMessage
}
