/*
 * Handles charity-row long clicks by calling one of two CharityRowViewHolder methods, picked by
 * the constructor's index. It returns that method's result to Android as the consumed flag.
 */
package app.quanonex.church.main.giving.charity.list;

import android.view.View;

public final class CharityListRowLongClickListener implements View.OnLongClickListener {
    public final int index;
    /**
     * Its runtime type must match the index: a View for 0 and a CharityRowViewHolder for any other
     * value, or the cast throws ClassCastException.
     */
    public final Object payload;

    public CharityListRowLongClickListener(int index, Object payload) {
        this.index = index;
        this.payload = payload;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.index) {
            case 0:
                return CharityRowViewHolder.performItemLongClick((View) this.payload, view);
            default:
                return CharityRowViewHolder.startDecreaseAmountRepeat((CharityRowViewHolder) this.payload, view);
        }
    }
}
