/*
 * Routes a click to one of four static handlers chosen by kind, passing the stored target, an
 * extra value and the clicked view. Target and extra are held as Object and cast per branch, so
 * they must match the kind. Kind 0 expects a LikeButton and an OnClickListener, 1 a
 * PostConceptView and a Post, 2 a PostCreatorView and a Post, and any other a
 * SearchMyAndDiscoverGroupsViewHolder and a SearchGroup.
 */
package app.quanonex.church.common.ui;

import android.view.View;

import app.quanonex.church.post.Post;
import app.quanonex.church.post.PostConceptView;
import app.quanonex.church.post.PostCreatorView;
import app.quanonex.church.search.models.SearchGroup;
import app.quanonex.church.search.viewholders.SearchMyAndDiscoverGroupsViewHolder;

public final class PostClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public PostClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // The wrapped listener in extra is handed to invokeClickIfIdle rather than called
                // here.
                LikeButton.invokeClickIfIdle(((LikeButton) target),
                        ((View.OnClickListener) extra), view);
                return;
            case 1:
                PostConceptView.onDeletePostClick(((PostConceptView) target),
                        ((Post) extra), view);
                return;
            case 2:
                PostCreatorView.onCreatorInfoClick(((PostCreatorView) target),
                        ((Post) extra), view);
                return;
            default:
                SearchMyAndDiscoverGroupsViewHolder.onGroupRowClicked(
                        ((SearchMyAndDiscoverGroupsViewHolder) target),
                        ((SearchGroup) extra), view);
        }

    }
}
