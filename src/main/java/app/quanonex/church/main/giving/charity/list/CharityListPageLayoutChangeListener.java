/*
 * Forwards every layout change of the view it is attached to
 * CharityListPageViewHolder.onItemViewLayoutChange.
 */
package app.quanonex.church.main.giving.charity.list;

import android.view.View;

public final class CharityListPageLayoutChangeListener implements View.OnLayoutChangeListener {
    public final View view;
    public final CharityListPageViewHolder holder;

    public CharityListPageLayoutChangeListener(CharityListPageViewHolder holder, View view) {
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Passes the captured view and holder first, then the changed view with its new and old
        // bounds exactly as received.
        CharityListPageViewHolder.onItemViewLayoutChange(this.view, this.holder, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
    }
}
