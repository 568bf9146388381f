/*
 * Routes clicks on the post create-or-edit screen to the group-selection or message-field handler
 * on CreateOrEditPostViewImpl. The handler is chosen by the constructor's index and is passed the
 * screen and the clicked view.
 */
package app.quanonex.church.post.creatoredit;

import android.view.View;

public final class CreateOrEditPostClickListener implements View.OnClickListener {
    public final int index;
    public final CreateOrEditPostViewImpl target;

    public CreateOrEditPostClickListener(CreateOrEditPostViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                CreateOrEditPostViewImpl.handleSelectGroupClick(this.target, view);
                return;
            // Any index but 0 lands on the message-field handler.
            default:
                CreateOrEditPostViewImpl.handleMessageFieldClick(this.target, view);
                return;
        }
    }
}
