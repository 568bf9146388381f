/*
 * Pairs the old and the new value of something of one type.
 */
package app.quanonex.church.model

data class Change<T>(
    val oldData: T,
    val newData: T,
)
