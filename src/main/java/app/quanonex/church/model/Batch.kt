/*
 * Marks something as belonging to the first or the second of two batches.
 */
package app.quanonex.church.model

enum class Batch {
    FIRST, SECOND
}
