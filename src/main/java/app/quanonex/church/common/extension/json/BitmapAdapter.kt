/*
 * Gives Moshi a Bitmap conversion that maps any JSON string to null and writes every Bitmap as an
 * empty string.
 */
package app.quanonex.church.common.extension.json

import android.graphics.Bitmap
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * The JsonAdapter definition for android.graphics.Bitmap
 */
class BitmapAdapter {
    @FromJson
    fun fromJson(bitmap: String): Bitmap? {
        return null
    }

    @ToJson
    fun toJson(value: Bitmap): String {
        return ""
    }
}
