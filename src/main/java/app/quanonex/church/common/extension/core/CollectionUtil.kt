package app.quanonex.church.common.extension.core

// Copying helpers for read-only collections: each returns a new list or map and leaves the
// receiver untouched.

/**
 * Replaces the element at [index]. An index outside the list throws, unless [addIfNotFound] is
 * set, in which case [element] is appended instead.
 */
fun <T> List<T>.replaceElement(index: Int, element: T, addIfNotFound: Boolean = false): List<T> = when {
    index in indices -> toMutableList().apply { set(index, element) }
    // Appending puts the element at position size, whatever index was asked for.
    addIfNotFound -> this + element
    else -> throw IndexOutOfBoundsException("Index $index is outside 0 until $size")
}

/**
 * Replaces every element equal to [element] by [replacedElement]; unchanged if there is none.
 */
fun <T> List<T>.replaceElement(element: T, replacedElement: T): List<T> =
    map { if (it == element) replacedElement else it }

/**
 * Removes [element] when present, appends it otherwise.
 */
fun <T> List<T>.toggle(element: T): List<T> = if (element in this) this - element else this + element

/**
 * An index outside the list throws IndexOutOfBoundsException, as on a mutable list.
 */
fun <T> List<T>.removeAt(index: Int): List<T> = toMutableList().apply { removeAt(index) }

/**
 * Inserts [element] at [index], clamped to the list bounds so a too large index appends.
 */
fun <T> List<T>.addAt(index: Int, element: T): List<T> =
    toMutableList().apply { add(index.coerceIn(0, size), element) }

/**
 * Returns the first matching entry in the map's iteration order. Null on an empty map or when
 * nothing matches.
 */
fun <K, V> Map<K, V>.firstKeyOrNull(predicate: (K, V) -> Boolean): K? =
    entries.firstOrNull { predicate(it.key, it.value) }?.key

/**
 * The cast only changes the static type. After the filter, no value is null.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.filterValuesNotNull(): Map<K, V> = filterValues { it != null } as Map<K, V>

/**
 * Logical implication: false only when this is true and [other] is false.
 */
infix fun Boolean.implies(other: Boolean): Boolean = !this || other
