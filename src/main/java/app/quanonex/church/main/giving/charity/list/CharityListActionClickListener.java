/*
 * Routes clicks to a static handler on either CharityRowViewHolder or
 * SelectGivingActionRowViewHolder, chosen by the constructor's index.
 */
package app.quanonex.church.main.giving.charity.list;

import android.view.View;

import app.quanonex.church.main.giving.selectaction.SelectGivingActionRowViewHolder;

public final class CharityListActionClickListener implements View.OnClickListener {
    public final int index;
    /**
     * This view is captured at construction and passed to the handler first, ahead of the view
     * that was actually clicked.
     */
    public final View view;

    public CharityListActionClickListener(int index, View view) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                CharityRowViewHolder.performItemClick(this.view, view);
                return;
            // Any index but 0 forwards to the select-giving-action row holder instead of the
            // charity row.
            default:
                SelectGivingActionRowViewHolder.forwardClick(this.view, view);
                return;
        }
    }
}
