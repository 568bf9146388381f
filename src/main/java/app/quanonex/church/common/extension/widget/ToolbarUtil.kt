/*
 * Sets a Toolbar's navigation icon from a drawable resource, tints it only when a tint is given,
 * and sets its content description from a string resource.
 */
package app.quanonex.church.common.extension.widget

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.quanonex.church.common.extension.android.getString

fun Toolbar.setNavigationIcon(
    @DrawableRes iconRes: Int,
    @ColorInt tint: Int?,
    @StringRes contentDescription: Int
) {
    this.navigationIcon = ContextCompat.getDrawable(context, iconRes)
    tint?.let { this.navigationIcon?.setTint(it) }
    this.navigationContentDescription = getString(contentDescription)
}
