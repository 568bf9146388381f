/*
 * Wraps the optional group handed to the create-or-edit group page when it opens.
 */
package app.quanonex.church.group.edit

import app.quanonex.church.model.Group

data class CreateOrEditGroupParameters(val group: Group?)
