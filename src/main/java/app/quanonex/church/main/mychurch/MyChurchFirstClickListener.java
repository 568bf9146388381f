/*
 * Routes clicks on the My Church screen to one of three static MyChurchViewImpl handlers. The
 * handler is chosen by the final index set at construction and receives the screen and the clicked
 * view.
 */
package app.quanonex.church.main.mychurch;

import android.view.View;

public final class MyChurchFirstClickListener implements View.OnClickListener {
    public final int index;
    public final MyChurchViewImpl target;

    public MyChurchFirstClickListener(MyChurchViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MyChurchViewImpl.handleGroupTitleClick(this.target, view);
                return;
            case 1:
                MyChurchViewImpl.handleProfileTabClick(this.target, view);
                return;
            // Indexes other than 0 and 1 all land on the create-group handler.
            default:
                MyChurchViewImpl.handleCreateGroupClick(this.target, view);
                return;
        }
    }
}
