/*
 * Forwards a click to one of two static handlers, passing the GroupDetailViewImpl it holds, with
 * action choosing the handler.
 */
package app.quanonex.church.group.detail;

import android.view.View;

public final class GroupDetailClickListener implements View.OnClickListener {
  // Selects which click handler this listener forwards to.
  public final int action;

  public final GroupDetailViewImpl groupDetailView;

  public GroupDetailClickListener(GroupDetailViewImpl groupDetailViewImpl, int i) {
    this.action = i;
    this.groupDetailView = groupDetailViewImpl;
  }

  @Override
  public final void onClick(View view) {
    // Only action 0 reaches handleAccessButtonClick; any other value, such as 1 or -1, goes to
    // handleNotificationSettingsClick.
    if (this.action != 0) {
      GroupDetailViewImpl.handleNotificationSettingsClick(this.groupDetailView, view);
    } else {
      GroupDetailViewImpl.handleAccessButtonClick(this.groupDetailView, view);
    }
  }
}
