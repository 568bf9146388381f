/*
 * Adds a multipart form field only when its value is non-null, returning the builder for chaining.
 */
package app.quanonex.church.common.extension.okhttp3

import okhttp3.MultipartBody

fun MultipartBody.Builder.addFormDataPartWithOptionalValue(
    name: String,
    value: String?
): MultipartBody.Builder {
    value?.let { addFormDataPart(name, it) }

    return this
}
