/*
 * Holds a feed's id, name and optional description and image.
 */
package app.quanonex.church.feed

import app.quanonex.church.model.Image

data class Feed(val id: String,
                val name: String,
                val description: String?,
                val image: Image?)
