/*
 * Typed reads and writes on SharedPreferences. Strings and primitives use the native getters and
 * putters, and any other type is stored as a JSON string through Moshi. Reads return null when the
 * key is absent, the stored type differs, or parsing fails.
 */
package app.quanonex.church.common.extension.android

import android.content.SharedPreferences

import app.quanonex.church.common.extension.json.getMoshi

inline fun <reified T> SharedPreferences.get(key: String): T? {
    return if (contains(key)) {
        try {
            // Type arguments are erased, so jsonList and jsonObject build adapters for the raw
            // List and Map classes.
            when (T::class) {
                // The defaults are never returned because contains was checked first.
                String::class -> getString(key, null) as? T
                Int::class -> getInt(key, 0) as? T
                Long::class -> getLong(key, 0) as? T
                Float::class -> getFloat(key, 0f) as? T
                Boolean::class -> getBoolean(key, false) as? T
                else -> getString(key, null)?.let {
                    try {
                        getMoshi().adapter(T::class.java).fromJson(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        } catch (e: ClassCastException) {
            // Reading, for example, an Int from a key holding a String throws here and yields
            // null.
            null
        }
    } else {
        null
    }
}

fun SharedPreferences.string(key: String) = get<String>(key)
fun SharedPreferences.int(key: String) = get<Int>(key)
fun SharedPreferences.float(key: String) = get<Float>(key)
fun SharedPreferences.long(key: String) = get<Long>(key)
fun SharedPreferences.bool(key: String) = get<Boolean>(key)
fun SharedPreferences.jsonList(key: String) = get<List<Any>>(key)
fun SharedPreferences.jsonObject(key: String) = get<Map<String, Any>>(key)

inline fun <reified T> SharedPreferences.set(key: String, value: T) {
    if (value == null) {
        // A null value deletes the key rather than storing anything.
        remove(key)
    } else {
        when (value) {
            is String -> edit().putString(key, value).apply()
            is Int -> edit().putInt(key, value).apply()
            is Long -> edit().putLong(key, value).apply()
            is Float -> edit().putFloat(key, value).apply()
            is Boolean -> edit().putBoolean(key, value).apply()
            else -> {
                // The first apply is Kotlin's scope function and the trailing apply() commits the
                // editor.
                edit().apply {
                    val json = getMoshi().adapter(T::class.java).toJson(value)
                    putString(key, json)
                }.apply()
            }
        }
    }
}

fun SharedPreferences.remove(key: String) {
    edit().remove(key).apply()
}
