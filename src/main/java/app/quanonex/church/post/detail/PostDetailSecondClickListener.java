/*
 * Sends clicks on the post detail screen to the secondary field or secondary button handler on
 * PostDetailViewImpl. The handler is chosen by the final index set at construction and is passed
 * the screen and the clicked view.
 */
package app.quanonex.church.post.detail;

import android.view.View;

public final class PostDetailSecondClickListener implements View.OnClickListener {
    public final int index;
    public final PostDetailViewImpl target;

    public PostDetailSecondClickListener(PostDetailViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PostDetailViewImpl.onPostDetailSecondaryFieldClicked(this.target, view);
                return;
            // Every index other than 0 reaches the secondary button handler.
            default:
                PostDetailViewImpl.onPostDetailSecondaryButtonClicked(this.target, view);
                return;
        }
    }
}
