/*
 * Routes clicks on the post detail screen to a field or button handler on PostDetailViewImpl. The
 * handler is selected by the constructor's index and is called with the screen and the clicked
 * view.
 */
package app.quanonex.church.post.detail;

import android.view.View;

public final class PostDetailFirstClickListener implements View.OnClickListener {
    public final int index;
    public final PostDetailViewImpl target;

    public PostDetailFirstClickListener(PostDetailViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PostDetailViewImpl.onPostDetailFieldClicked(this.target, view);
                return;
            // Any index except 0 lands on the button handler.
            default:
                PostDetailViewImpl.onPostDetailButtonClicked(this.target, view);
                return;
        }
    }
}
