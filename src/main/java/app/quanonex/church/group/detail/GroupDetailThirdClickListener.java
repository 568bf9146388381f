/*
 * Forwards a click to one of two static handlers, passing the GroupDetailViewImpl it holds, with
 * action choosing the handler.
 */
package app.quanonex.church.group.detail;

import android.view.View;

public final class GroupDetailThirdClickListener implements View.OnClickListener {
  // Selects which click handler this listener forwards to.
  public final int action;

  public final GroupDetailViewImpl groupDetailView;

  public GroupDetailThirdClickListener(GroupDetailViewImpl groupDetailViewImpl, int i) {
    this.action = i;
    this.groupDetailView = groupDetailViewImpl;
  }

  @Override
  public final void onClick(View view) {
    // Only action 0 reaches handleChangeGroupPictureClick; any other value, such as 1 or -1, goes
    // to handleDeleteGroupClick.
    if (this.action != 0) {
      GroupDetailViewImpl.handleDeleteGroupClick(this.groupDetailView, view);
    } else {
      GroupDetailViewImpl.handleChangeGroupPictureClick(this.groupDetailView, view);
    }
  }
}
