/*
 * Dispatches a click together with the stored ClickHandler. Kind 0 goes to
 * TextField.invokeEndIconClickListener, and any other kind goes to BetterViewHolder.dispatchClick.
 */
package app.quanonex.church.common.ui;

import android.view.View;

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder;

import callback.ClickHandler;

public final class TextClickListener implements View.OnClickListener {
    public final  int kind;
    public final ClickHandler target;

    /**
     * Takes the handler first and the kind second, the reverse of ViewClickListener's order.
     */
    public TextClickListener(ClickHandler clickHandler, int kind) {
        this.kind = kind;
        this.target = clickHandler;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TextField.invokeEndIconClickListener(this.target, view);
                return;
            default:
                BetterViewHolder.dispatchClick(this.target, view);
        }
    }
}
