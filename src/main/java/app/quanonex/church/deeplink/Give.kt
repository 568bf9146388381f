package app.quanonex.church.deeplink

/**
 * Opens the giving tab; a null fundraiserId shows the charities instead of a fundraiser.
 */
class Give(val fundraiserId: String?) : DeepLink()
