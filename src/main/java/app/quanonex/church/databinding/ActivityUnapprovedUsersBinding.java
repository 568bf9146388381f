/*
 * Binds the unapproved-users layout to typed fields: a CoordinatorLayout root, an empty-state
 * container, a custom recycler view and a swipe-to-refresh layout. inflate loads the layout and
 * hands its root to bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first one that is absent. The private constructor sets the
 * fields once, and they never change.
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
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;
import app.quanonex.church.user.unapprovedusers.UnapprovedUserRecyclerView;

public final class ActivityUnapprovedUsersBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so a layout root of any other class fails with
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * bind requires this container just like the other two views. This class sets no visibility on
   * it.
   */
  @NonNull
  public final LinearLayout unapprovedUsersEmptyStateContainer;

  @NonNull
  public final UnapprovedUserRecyclerView unapprovedUsersRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout unapprovedUsersSwipeToRefreshLayout;

  private ActivityUnapprovedUsersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout unapprovedUsersEmptyStateContainer,
      @NonNull UnapprovedUserRecyclerView unapprovedUsersRecyclerView,
      @NonNull BetterSwipeToRefreshLayout unapprovedUsersSwipeToRefreshLayout) {
    this.rootView = rootView;
    this.unapprovedUsersEmptyStateContainer = unapprovedUsersEmptyStateContainer;
    this.unapprovedUsersRecyclerView = unapprovedUsersRecyclerView;
    this.unapprovedUsersSwipeToRefreshLayout = unapprovedUsersSwipeToRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnapprovedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnapprovedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. Only the addView below attaches it, and that
    // branch needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_unapproved_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: empty state, recycler view, then refresh layout. If both the
   * recycler view and the refresh layout are missing, id stops at the recycler view's id, and only
   * that view is named.
   */
  @NonNull
  public static ActivityUnapprovedUsersBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    missingId: {
      id = R.id.unapprovedUsersEmptyStateContainer;
      LinearLayout unapprovedUsersEmptyStateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUsersEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.unapprovedUsersRecyclerView;
      UnapprovedUserRecyclerView unapprovedUsersRecyclerView = (UnapprovedUserRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUsersRecyclerView == null) {
        break missingId;
      }

      id = R.id.unapprovedUsersSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout unapprovedUsersSwipeToRefreshLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUsersSwipeToRefreshLayout == null) {
        break missingId;
      }

      // Every reference passed here was checked for null above.
      return new ActivityUnapprovedUsersBinding((CoordinatorLayout) rootView,
          unapprovedUsersEmptyStateContainer, unapprovedUsersRecyclerView,
          unapprovedUsersSwipeToRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
