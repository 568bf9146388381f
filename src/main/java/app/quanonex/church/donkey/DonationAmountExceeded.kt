/*
 * Exception for a donation above the limit; its message embeds the maximum of 7500, formatted as
 * currency.
 */
package app.quanonex.church.donkey

import android.content.Context
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.formatAsCurrency

class DonationAmountExceeded : DonkeyException() {

    override fun localizedMessage(context: Context): String {
        val maximumAmount = 7500f.formatAsCurrency()
        return context.getString(R.string.donation_maximum_amount_error_text, maximumAmount)
    }

}
