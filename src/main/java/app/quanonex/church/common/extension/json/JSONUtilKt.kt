/*
 * Typed getters over a string-keyed map, each using a safe cast. A missing key or a value of
 * another type gives null.
 */
package app.quanonex.church.common.extension.json

/**
 * Conversion from the stored Number truncates, so 3.7 yields 3.
 */
fun Map<String, *>.int(key: String): Int? {
    return number(key)?.toInt()
}

fun Map<String, *>.long(key: String): Long? {
    return number(key)?.toLong()
}

fun Map<String, *>.double(key: String): Double? {
    return number(key)?.toDouble()
}

fun Map<String, *>.float(key: String): Float? {
    return number(key)?.toFloat()
}

fun Map<String, *>.boolean(key: String): Boolean? {
    return get(key) as? Boolean
}

fun Map<String, *>.number(key: String): Number? {
    return get(key) as? Number
}

fun Map<String, *>.string(key: String): String? {
    return get(key) as? String
}

// Keeps only the entries of the nested map whose keys are strings
fun Map<String, *>.json(key: String): Map<String, Any?>? {
    return (get(key) as? Map<*, *>)?.filterKeys { it is String }?.mapKeys { it.key as String }
}

fun Map<String, *>.list(key: String): List<*>? {
    return get(key) as? List<*>
}

inline fun <reified T> Map<String, *>.listOf(key: String): List<T>? {
    return list(key)?.let { list ->
        val outList = mutableListOf<T>()
        // Any element that is not a T ends the whole call with null through a non-local return.
        // For a generic T, only the erased class is checked.
        list.forEach {
            outList.add(
                it as? T
                    ?: run {
                        return null
                    }
            )
        }
        outList
    }
}

inline fun <reified T : Enum<T>> Map<String, *>.enum(key: String): T? {
    val typeName = get(key).toString()
    return try {
        enumValueOf<T>(typeName)
    } catch (exception: IllegalArgumentException) {
        null
    }
}

inline fun <reified T : Enum<T>> Map<String, *>.enumList(key: String): List<T>? {
    return list(key)?.let { list ->
        val outList = mutableListOf<T>()
        // Unlike listOf, unmatched entries are dropped, so ["A", "x", "B"] yields [A, B].
        list.forEach {
            try {
                outList.add(enumValueOf<T>(it.toString()))
            } catch (suppress: IllegalArgumentException) {
            }
        }
        outList
    }
}
