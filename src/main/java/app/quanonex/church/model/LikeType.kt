/*
 * Reaction kinds, each carrying a string value identical to its name.
 */
package app.quanonex.church.model

enum class LikeType(val value: String) {
    FAITH("FAITH"),
    FLOWER("FLOWER"),
    HOPE("HOPE"),
    LOVE("LOVE"),
    PRAISE("PRAISE"),
    PRAY("PRAY"),
    THUMBS_UP("THUMBS_UP")
}
