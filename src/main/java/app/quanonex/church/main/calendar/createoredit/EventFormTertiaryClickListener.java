/*
 * Dispatches clicks for the event create-or-edit screen to a field or button handler on
 * CreateOrEditEventViewImpl. The handler is chosen once by the constructor's index and is called
 * with the screen and the clicked view.
 */
package app.quanonex.church.main.calendar.createoredit;

import android.view.View;

public final class EventFormTertiaryClickListener implements View.OnClickListener {
    public final int index;
    public final CreateOrEditEventViewImpl target;

    public EventFormTertiaryClickListener(CreateOrEditEventViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                CreateOrEditEventViewImpl.onEventFormTertiaryFieldClicked(this.target, view);
                return;
            // Only index 0 picks the field handler; all other values come here.
            default:
                CreateOrEditEventViewImpl.onEventFormTertiaryButtonClicked(this.target, view);
                return;
        }
    }
}
