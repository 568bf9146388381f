/*
 * Lets Moshi read and write Joda LocalDate values as JSON strings through toLocalDate and
 * getIsoString. The nullable result of toLocalDate is returned as is.
 */
package app.quanonex.church.common.extension.json

import app.quanonex.church.common.extension.datetime.getIsoString
import app.quanonex.church.common.extension.datetime.toLocalDate
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.LocalDate

/**
 * The JsonAdapter definition for org.joda.time.LocalDate
 */
class LocalDateAdapter {
    @FromJson
    fun fromJson(jsonString: String): LocalDate? {
        return jsonString.toLocalDate()
    }

    @ToJson
    fun toJson(value: LocalDate): String {
        return value.getIsoString()
    }
}
