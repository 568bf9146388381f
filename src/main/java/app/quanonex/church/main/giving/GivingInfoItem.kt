/*
 * Holds one giving information row: a plain or lazily built spannable title, a description, and
 * text within it to highlight.
 */
package app.quanonex.church.main.giving

import android.text.SpannableString
import android.widget.TextView

data class GivingInfoItem(
    val title: String? = null,
    val getSpannableTitle: ((TextView) -> SpannableString?)? = null,
    val description: String? = null,
    val partOfDescriptionToHightlight: String? = null,
)
