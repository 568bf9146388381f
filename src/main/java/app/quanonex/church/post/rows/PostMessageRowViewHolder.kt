/*
 * Post row with only the shared base parts and no extra content view.
 */
package app.quanonex.church.post.rows

import android.view.View

class PostMessageRowViewHolder(itemView: View) : PostBaseRowViewHolder(itemView)
