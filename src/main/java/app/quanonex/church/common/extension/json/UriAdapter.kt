/*
 * Lets Moshi read and write android.net.Uri as its string form, parsing with Uri.parse and writing
 * with toString.
 */
package app.quanonex.church.common.extension.json

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * The JsonAdapter definition for android.net.Uri
 */
class UriAdapter {
    @FromJson
    fun fromJson(jsonString: String): Uri {
        return Uri.parse(jsonString)
    }

    @ToJson
    fun toJson(value: Uri): String {
        return value.toString()
    }
}
