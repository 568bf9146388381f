/*
 * Adds index operators to Bundle: reads with a checked cast, and writes that choose a put method
 * by the value's runtime type. A null value removes the key. A type with no matching put method is
 * stored as a JSON string from moshi.toJson, and get does not parse it back, so reading it needs
 * String as T.
 */
package app.quanonex.church.common.extension.android

import android.os.Bundle
import android.os.Parcelable
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.extension.json.toJson

/**
 * A missing key returns null before any cast; a key that is present but holds null fails the cast
 * to the non-null T and is treated like a type mismatch.
 */
inline operator fun <reified T : Any> Bundle.get(
    key: String,
    throwOnError: Boolean = false
): T? {
    if (!containsKey(key)) {
        return null
    }

    // A value of another type yields null unless throwOnError is set
    return try {
        get(key) as T
    } catch (exception: Exception) {
        if (throwOnError) {
            throw exception
        }

        null
    }
}

/**
 * Entries are applied in the map's iteration order, and the first matching branch wins; for
 * example, 5 goes to putInt and a data object with no put method goes to the JSON branch.
 */
operator fun Bundle.plusAssign(values: Map<String, Any?>) {
    values.forEach {
        val key = it.key
        val value = it.value

        when {
            // Removing the key on null means a later get sees it as missing and returns null.
            value == null -> remove(key)
            value is Boolean -> putBoolean(key, value)
            value is Byte -> putByte(key, value)
            value is Char -> putChar(key, value)
            value is Short -> putShort(key, value)
            value is Int -> putInt(key, value)
            value is Long -> putLong(key, value)
            value is Float -> putFloat(key, value)
            value is Double -> putDouble(key, value)
            value is CharSequence -> putCharSequence(key, value)
            value is String -> putString(key, value)
            value is Parcelable -> putParcelable(key, value)
            else -> putString(key, moshi.toJson(value))
        }
    }
}

/**
 * Applies the same type mapping as plusAssign to a single key, and also removes the key when the
 * value is null.
 */
inline operator fun <reified T : Any?> Bundle.set(key: String, value: T) {
    when (value) {
        null -> remove(key)
        is Boolean -> putBoolean(key, value)
        is Byte -> putByte(key, value)
        is Char -> putChar(key, value)
        is Short -> putShort(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is CharSequence -> putCharSequence(key, value)
        is String -> putString(key, value)
        is Parcelable -> putParcelable(key, value)
        else -> putString(key, moshi.toJson(value))
    }
}
