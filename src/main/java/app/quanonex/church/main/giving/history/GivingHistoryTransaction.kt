/*
 * Describes one history transaction and resolves the name it displays from Android resources.
 */
package app.quanonex.church.main.giving.history

import android.content.res.Resources
import app.quanonex.church.R
import app.quanonex.church.model.TransactionType

data class GivingHistoryTransaction(val id : String, val amount : Double, val charityName : String?, val type : TransactionType, val isAdminCorrection: Boolean, val isMonthlyPayment : Boolean) {
    /**
     * The checks run in order, so an admin correction wins over a deposit and a corrected deposit
     * reads as a balance correction.
     */
    fun getName(resources: Resources): String? {
        return when {
            isAdminCorrection -> resources.getString(R.string.balance_correction)
            type == TransactionType.BALANCE_DEPOSIT -> resources.getString(R.string.balance_top_up)
            // A null charityName also differs from the marker, so it is returned as null.
            charityName != "DEFAULT_CHARITY" -> charityName
            else -> resources.getString(R.string.default_charity_name)
        }
    }
}
