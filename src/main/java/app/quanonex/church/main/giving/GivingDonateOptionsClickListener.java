/*
 * Dispatches four kinds of click tied to the giving screen's donate options to static handlers.
 * The handler is chosen by the index given at construction and receives the GivingViewImpl and the
 * clicked view.
 */
package app.quanonex.church.main.giving;

import android.view.View;

public final class GivingDonateOptionsClickListener implements View.OnClickListener {
    public final int index;
    public final GivingViewImpl target;

    public GivingDonateOptionsClickListener(GivingViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                // Unlike the other cases, this handler lives on
                // GivingViewImpl$showDonateOptionsSheet$1 rather than on GivingViewImpl.
                GivingViewImpl$showDonateOptionsSheet$1.onDonateOptionsOverlayClicked(this.target, view);
                return;
            case 1:
                GivingViewImpl.onRecurringDonationButtonClicked(this.target, view);
                return;
            case 2:
                GivingViewImpl.onGivingHistoryButtonClicked2(this.target, view);
                return;
            // Index 3 and any value outside 0 to 2 land here.
            default:
                GivingViewImpl.onEditFundraiserButtonClicked2(this.target, view);
                return;
        }
    }
}
