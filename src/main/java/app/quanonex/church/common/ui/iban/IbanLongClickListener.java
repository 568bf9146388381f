/*
 * Dispatches a long click to one of three handlers chosen by kind and returns that handler's
 * boolean, which tells Android whether the long click was consumed. The target is cast to the type
 * each handler expects, so it must match the kind.
 */
package app.quanonex.church.common.ui.iban;

import android.view.View;

import app.quanonex.church.main.giving.charity.list.CharityRowViewHolder;

// Shared long-click listener; kind selects the handler that receives the long click.
public final class IbanLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return IbanEditText.selectAllOnLongClick((IbanEditText) target, view);
            case 1:
                return CharityRowViewHolder.startIncreaseAmountRepeat((CharityRowViewHolder) target, view);
            // Every kind besides 0 and 1 lands here and needs a View as its target.
            default:
                return CharityRowViewHolder.performRowLongClick((View) target, view);
        }
    }

    public IbanLongClickListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }
}
