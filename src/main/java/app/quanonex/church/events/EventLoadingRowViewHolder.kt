package app.quanonex.church.events

import android.view.View

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder

// --------------------------------------------------------------------------------------------------------------------

class EventLoadingRowViewHolder(itemView: View) : BetterViewHolder(itemView)

// --------------------------------------------------------------------------------------------------------------------
