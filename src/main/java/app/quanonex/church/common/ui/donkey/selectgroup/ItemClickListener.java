/*
 * Routes a row click to one of three static row handlers, passing on the view stored at
 * construction together with the clicked view. The kind chosen when the listener is built fixes
 * which handler every later click reaches.
 */
package app.quanonex.church.common.ui.donkey.selectgroup;

import android.view.View;

import app.quanonex.church.events.EventRowViewHolder;
import app.quanonex.church.user.UserRowViewHolder;

// Shared click listener; kind selects the row handler that receives the click.
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final View target;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        View target = this.target;
        switch (kind) {
            case 0:
                SelectGroupRowViewHolder.onContainerClick(target, view);
                return;
            case 1:
                EventRowViewHolder.performItemClick(target, view);
                return;
            // Any kind other than 0 or 1, negatives included, ends up at the user-row handler.
            default:
                UserRowViewHolder.onContainerClick(target, view);
                return;
        }
    }

    public ItemClickListener(int kind, View view) {
        this.kind = kind;
        this.target = view;
    }
}
