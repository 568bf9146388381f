/*
 * Forwards a click to one of two static handlers, passing the GroupDetailViewImpl it holds, with
 * action choosing the handler.
 */
package app.quanonex.church.group.detail;

import android.view.View;

public final class GroupDetailSecondClickListener implements View.OnClickListener {
  // Selects which click handler this listener forwards to.
  public final int action;

  public final GroupDetailViewImpl groupDetailView;

  public GroupDetailSecondClickListener(GroupDetailViewImpl groupDetailViewImpl, int i) {
    this.action = i;
    this.groupDetailView = groupDetailViewImpl;
  }

  @Override
  public final void onClick(View view) {
    // Only action 0 reaches handleEditGroupClick; any other value, such as 1 or -1, goes to
    // handleLeaveGroupClick.
    if (this.action != 0) {
      GroupDetailViewImpl.handleLeaveGroupClick(this.groupDetailView, view);
    } else {
      GroupDetailViewImpl.handleEditGroupClick(this.groupDetailView, view);
    }
  }
}
