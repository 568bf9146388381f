/*
 * Turns a PIN description type into localised text through the given Context's string resources.
 */
@file:JvmName("PinFlowKt")

package app.quanonex.church.model

import android.content.Context

import app.quanonex.church.R

fun PinDescriptionType.localised(context: Context): String {
    // The when covers every constant without an else, so a new type won't compile until it gets a
    // branch here.
    return when (this) {
        PinDescriptionType.UNKNOWN -> ""
        PinDescriptionType.CREATE_SETTINGS -> context.getString(R.string.pin_create_settings)
        PinDescriptionType.PROTECT_BALANCE -> context.getString(R.string.pin_protect_balance_description)
        PinDescriptionType.RECURRING -> context.getString(R.string.pin_protect_authorize_recurring)
        PinDescriptionType.CREATE_CHARITY_OR_FUNDRAISER -> context.getString(R.string.pin_protect_create_charity_or_fundraiser)
    }
}
