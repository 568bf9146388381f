/*
 * Routes a view click to one of four static handlers, chosen by action, with first and second
 * supplying the handler's arguments. Their types depend on action: 0 takes a String and an
 * EventRowViewHolder, 1 a Group and an EventRowViewHolder, and 2 a PostConceptView and a Post. Any
 * other value takes a SharedPostView and a Post. The casts in onClick throw ClassCastException if
 * the stored objects do not match the action.
 */
package app.quanonex.church.events;

import android.view.View;

import app.quanonex.church.model.Group;
import app.quanonex.church.post.Post;
import app.quanonex.church.post.PostConceptView;
import app.quanonex.church.post.SharedPostView;

public final class EventClickListener implements View.OnClickListener {
  // Selects which click handler this listener forwards to.
  public final int action;

  public final Object first;

  public final Object second;

  /**
   * Fixes action to 1, storing group as first and the holder as second. This is the order that
   * case 1 reads them back in.
   */
  public EventClickListener(EventRowViewHolder eventRowViewHolder, Group group) {
    this.action = 1;
    this.second = eventRowViewHolder;
    this.first = group;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.action) {
      case 0:
        String str = (String) this.first;
        EventRowViewHolder.handleLocationClick(str, (EventRowViewHolder) this.second, view);
        return;
      case 1:
        EventRowViewHolder eventRowViewHolder = (EventRowViewHolder) this.second;
        Group group = (Group) this.first;
        EventRowViewHolder.handleGroupImageClick(eventRowViewHolder, group, view);
        return;
      case 2:
        PostConceptView postConceptView = (PostConceptView) this.first;
        Post post = (Post) this.second;
        PostConceptView.onTryAgainClick(postConceptView, post, view);
        return;
      // Any action other than 0, 1 or 2, including negatives, lands here.
      default:
        SharedPostView sharedPostView = (SharedPostView) this.first;
        Post post2 = (Post) this.second;
        SharedPostView.handleShowOriginalPostTwo(sharedPostView, post2, view);
        return;
    }
  }

  /**
   * The caller must pair action with objects of the types its case casts to. For example, action 2
   * needs a PostConceptView first and a Post second.
   */
  public EventClickListener(int i, Object obj, Object obj2) {
    this.action = i;
    this.first = obj;
    this.second = obj2;
  }
}
