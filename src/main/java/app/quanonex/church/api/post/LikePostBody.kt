/*
 * Holds exactly one LikeType, to be sent as a request body.
 */
package app.quanonex.church.api.post

import androidx.annotation.Keep

import app.quanonex.church.model.LikeType

@Keep
data class LikePostBody(
    val type: LikeType
)
