/*
 * Holds the settings of one PIN flow; every field has a default, so callers override only what
 * differs.
 */
package app.quanonex.church.model

data class PinFlow(
    val page: Page = Page.MAIN,
    val pinMode: PinMode = PinMode.CREATE_PIN,
    val pinDescriptionType: PinDescriptionType = PinDescriptionType.UNKNOWN,
    val pinConfirmationMode: PinConfirmationMode = PinConfirmationMode.CONTINUE,
    val useModalPopTransition: Boolean = false,
    val revokeAccessOnDestroy: Boolean = false,
)
