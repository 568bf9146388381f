/*
 * Sends clicks on the My Church screen to one of two MyChurchViewImpl handlers, picked by the
 * constructor's index. The handler is passed the screen and the clicked view.
 */
package app.quanonex.church.main.mychurch;

import android.view.View;

public final class MyChurchFourthClickListener implements View.OnClickListener {
    public final int index;
    public final MyChurchViewImpl target;

    public MyChurchFourthClickListener(MyChurchViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MyChurchViewImpl.handleUserProfileClick(this.target, view);
                return;
            // Any index except 0 reaches the media post handler.
            default:
                MyChurchViewImpl.handleCreatePostWithMediaClick(this.target, view);
                return;
        }
    }
}
