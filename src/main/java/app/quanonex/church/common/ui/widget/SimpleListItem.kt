/*
 * Row data for SimpleListAdapter: a label and an optional icon.
 */
package app.quanonex.church.common.ui.widget

import android.graphics.drawable.Drawable

data class SimpleListItem(val name: String, val icon: Drawable?)
