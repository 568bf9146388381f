/*
 * Reports whether the device's API level is Nougat or later.
 */
package app.quanonex.church.common.extension.os

import android.os.Build

fun isAndroidNougatOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
