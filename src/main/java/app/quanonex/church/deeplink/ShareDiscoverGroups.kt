package app.quanonex.church.deeplink

/**
 * Opens the discover tab to share the church's groups.
 */
object ShareDiscoverGroups : DeepLink()
