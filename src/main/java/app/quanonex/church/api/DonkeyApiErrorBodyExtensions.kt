/*
 * Parses an HTTP error response's body as JSON into a DonkeyApiErrorBody, giving null when there
 * is no body or parsing fails.
 */
@file:JvmName("DonkeyApiErrorBodyKt")

package app.quanonex.church.api

import app.quanonex.church.common.extension.json.moshi

import retrofit2.HttpException

val HttpException.donkeyApiErrorBody: DonkeyApiErrorBody?
    get() {
        val errorBodyJson = response()?.errorBody()?.string()
        var body: DonkeyApiErrorBody? = null
        // Any parse failure is printed and swallowed, so callers only ever see null.
        try {
            body = errorBodyJson?.let {
                moshi.adapter(DonkeyApiErrorBody::class.java).fromJson(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return body
    }
