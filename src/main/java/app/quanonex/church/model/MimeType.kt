package app.quanonex.church.model

/**
 * This needs an exact, case-sensitive match on the value and returns null for unknown strings.
 */
fun String.toMimeType(): MimeType? {
    return MimeType.values().find { it.value == this }
}
