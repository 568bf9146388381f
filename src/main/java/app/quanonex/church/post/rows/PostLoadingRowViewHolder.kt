/*
 * Plain row holder that binds no data and sets no callbacks.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder

class PostLoadingRowViewHolder(itemView: View) : BetterViewHolder(itemView)
