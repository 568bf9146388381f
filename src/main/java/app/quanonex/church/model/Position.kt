/*
 * Immutable two-dimensional point with float coordinates.
 */
package app.quanonex.church.model

data class Position(val x: Float, val y: Float)
