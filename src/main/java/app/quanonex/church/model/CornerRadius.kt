/*
 * Radius for each of four corners, zero by default; the one-value constructor sets all four alike.
 */
package app.quanonex.church.model

data class CornerRadius(
    val topLeft: Float = 0f,
    val topRight: Float = 0f,
    val bottomRight: Float = 0f,
    val bottomLeft: Float = 0f
) {
    constructor(all: Float) : this(all, all, all, all)
}
