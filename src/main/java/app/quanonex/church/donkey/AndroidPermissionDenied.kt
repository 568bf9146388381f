/*
 * Exception whose localized message reports that an Android permission was denied.
 */
package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R

class AndroidPermissionDenied : DonkeyException() {

    override fun localizedMessage(context: Context) =
        context.getString(R.string.message_permission_denied)

}
