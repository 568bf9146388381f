/*
 * Exposes a menu's items as a list, in index order.
 */
package app.quanonex.church.common.extension.android

import android.view.Menu
import android.view.MenuItem

val Menu.items: List<MenuItem>
    get() = (0 until size()).map(::getItem)
