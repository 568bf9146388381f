/*
 * Signals several oversized files with a localized plural message, passing null to
 * DonkeyException.
 */
package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R

class FilesTooLargeException : DonkeyException(null) {

    override fun localizedMessage(context: Context): String = context.getString(R.string.files_too_large_message)
}
