/*
 * Immutable row model for the giving-action list: its kind, whether it is chosen, and the
 * charities or fundraiser it carries.
 */
package app.quanonex.church.main.giving.selectaction

import app.quanonex.church.model.Charity
import app.quanonex.church.model.PostFundraiser

data class GivingAction(
    val type: GivingActionType,
    val isSelected: Boolean = false,
    val charities: List<Charity> = emptyList(),
    val fundraiser: PostFundraiser? = null
)
