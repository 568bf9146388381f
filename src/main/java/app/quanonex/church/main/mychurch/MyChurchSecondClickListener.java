/*
 * Dispatches My Church screen clicks to the notification-center or create-post handler on
 * MyChurchViewImpl, chosen by the index fixed at construction. The handler gets the screen and the
 * clicked view.
 */
package app.quanonex.church.main.mychurch;

import android.view.View;

public final class MyChurchSecondClickListener implements View.OnClickListener {
    public final int index;
    public final MyChurchViewImpl target;

    public MyChurchSecondClickListener(MyChurchViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MyChurchViewImpl.handleNotificationCenterClick(this.target, view);
                return;
            // Every index other than 0 lands here.
            default:
                MyChurchViewImpl.handleCreatePostClick(this.target, view);
                return;
        }
    }
}
