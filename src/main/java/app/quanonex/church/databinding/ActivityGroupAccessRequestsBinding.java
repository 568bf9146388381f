/*
 * Binds the group access requests layout, whose root is a CoordinatorLayout, to its empty-state
 * LinearLayout, BetterRecyclerView and BetterSwipeToRefreshLayout. inflate loads the layout and
 * forwards the root to bind, which checks the three IDs in order and throws on the first one it
 * cannot find.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

public final class ActivityGroupAccessRequestsBinding {
  /**
   * Typed as CoordinatorLayout, so getRoot returns that type and bind's final cast requires it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Cast to LinearLayout in bind. A view with this ID but of another class fails the cast with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout groupAccessRequestsEmptyStateContainer;

  @NonNull
  public final BetterRecyclerView groupAccessRequestsRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout groupAccessRequestsSwipeToRefreshLayout;

  private ActivityGroupAccessRequestsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout groupAccessRequestsEmptyStateContainer,
      @NonNull BetterRecyclerView groupAccessRequestsRecyclerView,
      @NonNull BetterSwipeToRefreshLayout groupAccessRequestsSwipeToRefreshLayout) {
    this.rootView = rootView;
    this.groupAccessRequestsEmptyStateContainer = groupAccessRequestsEmptyStateContainer;
    this.groupAccessRequestsRecyclerView = groupAccessRequestsRecyclerView;
    this.groupAccessRequestsSwipeToRefreshLayout = groupAccessRequestsSwipeToRefreshLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAccessRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAccessRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attaching is asked for, the addView below does it,
    // and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_access_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAccessRequestsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the first missing ID. Views
    // later in the order are not checked once one fails.
    missingId: {
      id = R.id.groupAccessRequestsEmptyStateContainer;
      LinearLayout groupAccessRequestsEmptyStateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.groupAccessRequestsEmptyStateContainer);
      if (groupAccessRequestsEmptyStateContainer == null) {
        break missingId;
      }

      // Example: if both the recycler view and the swipe layout are missing, the break happens
      // here, and the message names only groupAccessRequestsRecyclerView.
      id = R.id.groupAccessRequestsRecyclerView;
      BetterRecyclerView groupAccessRequestsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, R.id.groupAccessRequestsRecyclerView);
      if (groupAccessRequestsRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupAccessRequestsSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout groupAccessRequestsSwipeToRefreshLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.groupAccessRequestsSwipeToRefreshLayout);
      if (groupAccessRequestsSwipeToRefreshLayout == null) {
        break missingId;
      }

      return new ActivityGroupAccessRequestsBinding((CoordinatorLayout) rootView,
          groupAccessRequestsEmptyStateContainer, groupAccessRequestsRecyclerView,
          groupAccessRequestsSwipeToRefreshLayout);
    }
    // Resolves the ID to its resource name, so the message reads as <package>:id/<name>.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
