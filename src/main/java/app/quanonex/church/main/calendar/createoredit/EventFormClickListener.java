/*
 * Routes clicks on the event create-or-edit screen to one of three static handlers on
 * CreateOrEditEventViewImpl. The handler is picked by the index fixed at construction and is
 * passed the screen and the clicked view.
 */
package app.quanonex.church.main.calendar.createoredit;

import android.view.View;

public final class EventFormClickListener implements View.OnClickListener {
    public final int index;
    public final CreateOrEditEventViewImpl target;

    public EventFormClickListener(CreateOrEditEventViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                CreateOrEditEventViewImpl.onEventFormFieldClicked(this.target, view);
                return;
            case 1:
                CreateOrEditEventViewImpl.onEventFormOptionClicked(this.target, view);
                return;
            // Every index other than 0 and 1, negatives included, lands here.
            default:
                CreateOrEditEventViewImpl.onEventFormButtonClicked(this.target, view);
                return;
        }
    }
}
