/*
 * Sends a click to one of six handlers selected by kind; each gets the stored target and argument,
 * cast to the types it needs, plus the clicked view. Kinds 0 to 4 go to static handlers on view
 * classes. Any other kind treats the target as a Snackbar and the argument as a click listener,
 * runs that listener and then calls b(1) on the snackbar.
 */
package app.quanonex.church.common.ui.media;

import android.view.View;

import app.quanonex.church.events.EventRowViewHolder;
import app.quanonex.church.model.Group;
import app.quanonex.church.model.RemotePdf;
import app.quanonex.church.post.Post;
import app.quanonex.church.post.PostConceptView;
import app.quanonex.church.post.PostCreatorView;
import app.quanonex.church.post.SharedPostView;

import com.google.android.material.snackbar.Snackbar;

// Shared click listener; kind selects the handler, target and argument are passed to it.
public final class SharedPostContainerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                PdfView.onDownloadButtonClick((PdfView) target, (RemotePdf) argument, view);
                return;
            case 1:
                EventRowViewHolder.handleGroupNameClick((EventRowViewHolder) target, (Group) argument, view);
                return;
            case 2:
                PostConceptView.onEditPostClick((PostConceptView) target, (Post) argument, view);
                return;
            case 3:
                PostCreatorView.onNavigateToGroupClick((PostCreatorView) target, (Post) argument, view);
                return;
            case 4:
                SharedPostView.handleShowOriginalPostOne((SharedPostView) target, (Post) argument, view);
                return;
            default:
                View.OnClickListener onClickListener = (View.OnClickListener) argument;
                int[] classInit = Snackbar.E;
                ((Snackbar) target).getClass();
                // The supplied listener runs first and b(1) is called only after it returns, so an
                // exception thrown by the listener skips that call.
                onClickListener.onClick(view);
                ((Snackbar) target).b(1);
                return;
        }
    }

    /**
     * Both objects are stored without checks, so a type that does not fit the kind only shows up
     * as a ClassCastException when the click arrives.
     */
    public SharedPostContainerClickListener(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.argument = obj2;
    }
}
