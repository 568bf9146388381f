/*
 * Routes My Church screen clicks to the search or PDF-post handler on MyChurchViewImpl, selected
 * by the constructor's index. The handler is called with the screen and the clicked view.
 */
package app.quanonex.church.main.mychurch;

import android.view.View;

public final class MyChurchThirdClickListener implements View.OnClickListener {
    public final int index;
    public final MyChurchViewImpl target;

    public MyChurchThirdClickListener(MyChurchViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MyChurchViewImpl.handleSearchClick(this.target, view);
                return;
            // Any index but 0 reaches the PDF-post handler.
            default:
                MyChurchViewImpl.handleCreatePostWithPdfClick(this.target, view);
                return;
        }
    }
}
