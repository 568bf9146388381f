/*
 * Sends clicks to a field or button handler on GivingViewImpl. The handler is chosen by the final
 * index given at construction and is passed the screen and the clicked view.
 */
package app.quanonex.church.main.giving;

import android.view.View;

public final class GivingSecondaryClickListener implements View.OnClickListener {
    public final int index;
    public final GivingViewImpl target;

    public GivingSecondaryClickListener(GivingViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                GivingViewImpl.onGivingSecondaryFieldClicked(this.target, view);
                return;
            // Any index except 0 lands on the button handler.
            default:
                GivingViewImpl.onGivingSecondaryButtonClicked(this.target, view);
                return;
        }
    }
}
