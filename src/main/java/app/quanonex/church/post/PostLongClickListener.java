package app.quanonex.church.post;

import android.view.View;

import app.quanonex.church.post.detail.CommentRowViewHolder;
import app.quanonex.church.user.detail.ProfileItemViewHolder;
import app.quanonex.church.welcome.WelcomeViewImpl;

/**
 * Handles long clicks for four kinds of owner by casting the stored target to the type its index
 * expects. It returns that handler's result to Android as the consumed flag.
 */
public final class PostLongClickListener implements View.OnLongClickListener {
    public final int index;
    /**
     * This must be a PostToolbarView for index 0, a CommentRowViewHolder for 1, a View for 2, and
     * a WelcomeViewImpl for any other value. A mismatch makes the cast throw ClassCastException.
     */
    public final Object target;

    public PostLongClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.index) {
            case 0:
                return PostToolbarView.invokeLikeLongClicked((PostToolbarView) this.target, view);
            case 1:
                return CommentRowViewHolder.onMessageTextLongClick((CommentRowViewHolder) this.target, view);
            case 2:
                return ProfileItemViewHolder.onContainerLongClick((View) this.target, view);
            default:
                return WelcomeViewImpl.handleChurchLongClick((WelcomeViewImpl) this.target, view);
        }
    }
}
