/*
 * Lets Moshi read and write Joda DateTime values as JSON strings through toDateTime and
 * getIsoString. The nullable result of toDateTime is returned as is.
 */
package app.quanonex.church.common.extension.json

import app.quanonex.church.common.extension.datetime.getIsoString
import app.quanonex.church.common.extension.datetime.toDateTime
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime

/**
 * The JsonAdapter definition for org.joda.time.DateTime
 */
class DateTimeAdapter {
    @FromJson
    fun fromJson(jsonString: String): DateTime? {
        return jsonString.toDateTime()
    }

    @ToJson
    fun toJson(value: DateTime): String {
        return value.getIsoString()
    }
}
