/*
 * Turns a list of name and icon items into list rows. It reuses a recycled row when one is given
 * and fills the icon, its content description and the text from each item.
 */
package app.quanonex.church.common.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import app.quanonex.church.R

/**
 * The -1 layout id is never inflated, because getView inflates its own row layout.
 */
class SimpleListAdapter(context: Context, items: List<SimpleListItem>) : ArrayAdapter<SimpleListItem>(context, -1,
        items) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
       val item = getItem(position)!!
        val inflater = LayoutInflater.from(context)
        val itemView = convertView ?: inflater.inflate(R.layout.view_simple_list_dialog_item, parent, false)

        val iconImageView = itemView.findViewById<ImageView>(R.id.iconImageView)!!
        val textView = itemView.findViewById<TextView>(R.id.textView)!!

        iconImageView.setImageDrawable(item.icon)
        iconImageView.contentDescription = item.name
        textView.text = item.name

        return itemView
    }
}
