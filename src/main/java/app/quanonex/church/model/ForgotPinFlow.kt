/*
 * Pairs a forgot-PIN variant with the PinFlow it belongs to.
 */
package app.quanonex.church.model

data class ForgotPinFlow(val type: ForgotPinFlowType, val pinFlow: PinFlow)
