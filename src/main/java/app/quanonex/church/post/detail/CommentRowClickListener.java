/*
 * Dispatches clicks within a comment row to the thumbnail or message-text handler on
 * CommentRowViewHolder. The handler is picked by the index fixed at construction and is passed the
 * holder and the clicked view.
 */
package app.quanonex.church.post.detail;

import android.view.View;

public final class CommentRowClickListener implements View.OnClickListener {
    public final int index;
    public final CommentRowViewHolder target;

    public CommentRowClickListener(CommentRowViewHolder target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                CommentRowViewHolder.onCreatorThumbnailClick(this.target, view);
                return;
            // Every index other than 0 reaches the message-text handler.
            default:
                CommentRowViewHolder.onMessageTextClick(this.target, view);
                return;
        }
    }
}
