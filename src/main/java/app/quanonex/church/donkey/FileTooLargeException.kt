/*
 * Signals one oversized file and reads its localized message from resources, passing null to
 * DonkeyException.
 */
package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R

class FileTooLargeException : DonkeyException(null) {

    override fun localizedMessage(context: Context): String = context.getString(R.string.file_too_large_message)
}
