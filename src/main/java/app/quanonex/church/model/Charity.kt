/*
 * A charity record. The entry whose name is the marker "DEFAULT_CHARITY" shows a localized
 * string-resource name, and every other charity shows its own stored name.
 */
package app.quanonex.church.model

import android.content.res.Resources

import app.quanonex.church.R

data class Charity(
    val id: String,
    val name: String,
    val description: String,
) {
    val isDefaultCharity: Boolean
        get() = name == "DEFAULT_CHARITY"

    fun getName(resources: Resources): String =
        if (isDefaultCharity) {
            resources.getString(R.string.default_charity_name)
        } else {
            name
        }
}
