/*
 * Lets Moshi treat Exception as a JSON string: empty reads as null, other text as a message-less
 * Exception, and writing always emits an empty string.
 */
package app.quanonex.church.common.extension.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * The JsonAdapter definition for java.lang.Exception
 */
class ExceptionAdapter {
    @FromJson
    fun fromJson(exception: String): Exception? {
        return if(exception == "") {
            null
        } else Exception()
    }

    @ToJson
    fun toJson(value: Exception): String {
        return ""
    }
}
