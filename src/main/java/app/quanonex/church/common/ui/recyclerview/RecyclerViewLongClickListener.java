/*
 * Dispatches a long click to a handler chosen by kind and returns whether it was consumed. Kind 0
 * expects an l_2 target, kind 1 an EventDetailViewImpl, and every other kind a
 * CommentRowViewHolder.
 */
package app.quanonex.church.common.ui.recyclerview;

import android.view.View;

import app.quanonex.church.main.calendar.detail.EventDetailViewImpl;
import app.quanonex.church.post.detail.CommentRowViewHolder;

import nc.l_2;

// Shared long-click listener; kind selects the handler that receives the long click.
public final class RecyclerViewLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return BetterViewHolder.dispatchLongClick((l_2) target, view);
            case 1:
                return EventDetailViewImpl.onViewLongClick((EventDetailViewImpl) target, view);
            default:
                return CommentRowViewHolder.onMessageContainerLongClick((CommentRowViewHolder) target, view);
        }
    }

    /**
     * The target is kept as Object, so a mismatch with kind only surfaces on the first long click,
     * as a ClassCastException.
     */
    public RecyclerViewLongClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }
}
