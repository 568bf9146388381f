/*
 * Forwards clicks on the giving screen to one of two static GivingViewImpl handlers. The handler
 * is chosen by the final index set at construction and is passed the screen and the clicked view.
 */
package app.quanonex.church.main.giving;

import android.view.View;

public final class GivingActionClickListener implements View.OnClickListener {
    public final int index;
    public final GivingViewImpl target;

    public GivingActionClickListener(GivingViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                GivingViewImpl.onGivingActionClicked(this.target, view);
                return;
            // Any index but 0 calls the alternate action handler.
            default:
                GivingViewImpl.onGivingAlternateActionClicked(this.target, view);
                return;
        }
    }
}
