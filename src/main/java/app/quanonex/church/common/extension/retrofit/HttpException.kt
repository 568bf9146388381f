/*
 * Turns a Retrofit HTTP error into a typed API exception chosen by status code. It returns null
 * when there is no response, no parsed error body, or an unmapped code.
 */
package app.quanonex.church.common.extension.retrofit

import app.quanonex.church.api.BadRequestException
import app.quanonex.church.api.DonkeyApiException
import app.quanonex.church.api.ForbiddenException
import app.quanonex.church.api.InternalException
import app.quanonex.church.api.NotFoundException
import app.quanonex.church.api.ServiceUnavailableException
import app.quanonex.church.api.UnauthorizedException
import app.quanonex.church.api.donkeyApiErrorBody

typealias HttpException = retrofit2.HttpException

fun HttpException.toDonkeyApiException(): DonkeyApiException? {
    val response = response() ?: return null
    // Without an error body no typed exception is built, so callers must handle the null result.
    val errorBody = donkeyApiErrorBody ?: return null

    // Only these six codes map. For example, a 409 or 502 falls through to null.
    return when (code()) {
        400 -> BadRequestException(response, errorBody)
        401 -> UnauthorizedException(response, errorBody)
        403 -> ForbiddenException(response, errorBody)
        404 -> NotFoundException(response, errorBody)
        500 -> InternalException(response, errorBody)
        503 -> ServiceUnavailableException(response, errorBody)
        else -> null
    }
}
