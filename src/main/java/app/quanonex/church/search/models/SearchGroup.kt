/*
 * The group data a search result shows: id, name, optional image and a membership flag.
 */
package app.quanonex.church.search.models

import app.quanonex.church.model.Image

data class SearchGroup(
    val id: String,
    val name: String,
    val image: Image?,
    val isMember: Boolean,
)
