/*
 * Sends clicks on the event create-or-edit screen to one of two static CreateOrEditEventViewImpl
 * handlers. The handler is selected by the index fixed at construction and is given the screen and
 * the clicked view.
 */
package app.quanonex.church.main.calendar.createoredit;

import android.view.View;

public final class EventFormSecondaryClickListener implements View.OnClickListener {
    public final int index;
    public final CreateOrEditEventViewImpl target;

    public EventFormSecondaryClickListener(CreateOrEditEventViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                CreateOrEditEventViewImpl.onEventFormSecondaryFieldClicked(this.target, view);
                return;
            // Any index but 0 reaches the secondary button handler.
            default:
                CreateOrEditEventViewImpl.onEventFormSecondaryButtonClicked(this.target, view);
                return;
        }
    }
}
