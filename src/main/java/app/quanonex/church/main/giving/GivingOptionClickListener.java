/*
 * Routes clicks on giving-option views to a field, button or alternate handler on GivingViewImpl.
 * The handler is picked by the constructor's index and is called with the screen and the clicked
 * view.
 */
package app.quanonex.church.main.giving;

import android.view.View;

public final class GivingOptionClickListener implements View.OnClickListener {
    public final int index;
    public final GivingViewImpl target;

    public GivingOptionClickListener(GivingViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                GivingViewImpl.onGivingOptionFieldClicked(this.target, view);
                return;
            case 1:
                GivingViewImpl.onGivingOptionButtonClicked(this.target, view);
                return;
            // Every index other than 0 and 1 reaches the alternate handler.
            default:
                GivingViewImpl.onGivingOptionAlternateClicked(this.target, view);
                return;
        }
    }
}
