package app.quanonex.church.common.extension.json

import app.quanonex.church.model.Media
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType

/**
 * The one Moshi of the app, built on first use. The adapters of this package handle the platform
 * and Joda types; every other Kotlin class is read and written by reflection, which the factory
 * added last only takes on when no other adapter claims the type.
 */
val moshi: Moshi by lazy {
    // Moshi asks the adapters in the order they were added, so the Media map factory is asked
    // before reflection.
    Moshi.Builder()
        .add(DateTimeAdapter())
        .add(LocalDateAdapter())
        .add(UriAdapter())
        .add(BitmapAdapter())
        .add(ExceptionAdapter())
        .add(MediaMapAdapterFactory)
        .addLast(KotlinJsonAdapterFactory())
        .build()
}

/**
 * The property moshi already compiles to getMoshi(), so this function needs another JVM name to
 * avoid a clash.
 */
@JvmName("sharedMoshi")
fun getMoshi(): Moshi = moshi

/**
 * Serialises [value] with the adapter of its runtime class; null becomes "null".
 */
fun Moshi.toJson(value: Any?): String =
    adapter<Any>(value?.javaClass ?: Any::class.java).toJson(value)

/**
 * Maps keyed by Media (a post's compression progress per local media) are app-only state that
 * reflection cannot handle, Media being sealed: they are written as {} and read back empty.
 */
private object MediaMapAdapterFactory : JsonAdapter.Factory {
    override fun create(type: java.lang.reflect.Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only a parameterized type has a key type. A raw Map or any other type falls through to
        // the next adapter.
        val keyType = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: return null
        // Keys of any Media subtype match as well, and the value type is not checked.
        if (Types.getRawType(type) != Map::class.java || !Media::class.java.isAssignableFrom(Types.getRawType(keyType))) {
            return null
        }
        return object : JsonAdapter<Map<Media, Int>>() {
            override fun fromJson(reader: JsonReader): Map<Media, Int> {
                // skipValue consumes the whole object, including nested values, so the reader
                // continues after it.
                reader.skipValue()
                return emptyMap()
            }

            override fun toJson(writer: JsonWriter, value: Map<Media, Int>?) {
                // Entries are dropped even when the map is not empty.
                writer.beginObject().endObject()
            }
        }
    }
}
