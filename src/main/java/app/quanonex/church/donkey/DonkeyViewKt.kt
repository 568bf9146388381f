/*
 * Maps a nullable MessageButtonType to a localized button label. JvmName keeps the Java class name
 * DonkeyViewKt.
 */
@file:JvmName("DonkeyViewKt")

package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R

/**
 * A null receiver yields null. The when expression covers every constant, so adding a constant
 * needs a new branch.
 */
fun MessageButtonType?.action(context: Context): String? {
    return when(this) {
        MessageButtonType.SEND_AGAIN -> context.getString(R.string.send_again)
        MessageButtonType.OPEN_SETTINGS -> context.getString(R.string.open_settings)
        null -> null
    }
}
