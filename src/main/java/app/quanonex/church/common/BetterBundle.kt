package app.quanonex.church.common

import android.os.Bundle
import android.os.Parcelable
import app.quanonex.church.common.extension.json.moshi
import com.squareup.moshi.adapter

/**
 * Typed access to an Android [Bundle] (the saved instance state a view hands its controllers).
 * Booleans, numbers, strings and Parcelables are stored natively; any other value is stored as its
 * Moshi JSON and read back with the type asked for, so data classes, enums and lists survive a
 * save/restore. A null value removes the key. Reads return null (or the given default) for a
 * missing key or a value that can't be read as the asked type.
 */
@OptIn(ExperimentalStdlibApi::class)
class BetterBundle(val bundle: Bundle = Bundle()) {

    init {
        // Parcelables of the app must be read back with the app's class loader.
        bundle.classLoader = BetterBundle::class.java.classLoader
    }

    inline fun <reified T> put(key: String, value: T) = set(key, value)

    /**
     * String is matched before the JSON branch, so strings are stored as they are and not quoted.
     * Any type not listed is serialised with Moshi for the static type T.
     */
    inline operator fun <reified T> set(key: String, value: T) {
        when (value) {
            // Removing the key makes a later get return its default.
            null -> bundle.remove(key)
            is Boolean -> bundle.putBoolean(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Float -> bundle.putFloat(key, value)
            is Double -> bundle.putDouble(key, value)
            is String -> bundle.putString(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            else -> bundle.putString(key, moshi.adapter<T>().toJson(value))
        }
    }

    inline operator fun <reified T> get(key: String, default: T? = null): T? {
        // The untyped get is needed because the stored kind is not known in advance.
        @Suppress("DEPRECATION")
        val value = bundle.get(key) ?: return default
        // Natively stored values must match exactly: an Int read back as Long is neither Long nor
        // String, so the default comes back.
        if (value is T) return value
        // A String that is not valid JSON for T, or JSON null, gives the default.
        return (value as? String)?.let { json ->
            try {
                moshi.adapter<T>().fromJson(json)
            } catch (exception: Exception) {
                null
            }
        } ?: default
    }

    /**
     * Always stored as JSON text, except a String, which is kept as it is; so getObject<String>
     * gives the JSON text of whatever was put.
     */
    inline fun <reified T> putObject(key: String, value: T) {
        when (value) {
            null -> bundle.remove(key)
            is String -> bundle.putString(key, value)
            else -> bundle.putString(key, moshi.adapter<T>().toJson(value))
        }
    }

    inline fun <reified T> getObject(key: String): T? = get(key)

    inline fun <reified T> putGeneric(key: String, value: T) = put(key, value)

    inline fun <reified T> generic(key: String): T? = get(key)

    inline fun <reified T> putParcelable(key: String, value: T) = put(key, value)

    inline fun <reified T> getParcelable(key: String): T? = get(key)

    inline fun <reified T> getList(key: String): List<T>? = get<List<T>>(key)

    inline fun <reified T> putListOfObjectsAsJSONString(key: String, list: List<T>?) = putObject(key, list)

    inline fun <reified T> getListOfObjectsFromJSONString(key: String): List<T>? = get<List<T>>(key)

    fun putString(key: String, value: String?) = put(key, value)

    fun getString(key: String): String? = get(key)

    fun putBoolean(key: String, value: Boolean) = put(key, value)

    fun getBoolean(key: String): Boolean? = get(key)

    fun putDouble(key: String, value: Double) = put(key, value)

    fun getDouble(key: String): Double? = get(key)
}
