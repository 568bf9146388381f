/*
 * Binds the approved-user list page layout, exposing its list view, its swipe-to-refresh layout
 * and a plain view, all under a ConstraintLayout root. inflate builds the tree from
 * R.layout.page_approved_user_list and hands the root to bind. bind finds the three children in
 * order and throws, naming the first missing one. Otherwise it builds an immutable binding.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView;

public final class PageApprovedUserListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ApprovedUserRecyclerView approvedUserListPageRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout approvedUserListPageSwipeToRefreshLayout;

  /**
   * Typed as plain View, so bind stores whatever view carries this ID without a cast.
   */
  @NonNull
  public final View fakeToolbarForElevation;

  private PageApprovedUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ApprovedUserRecyclerView approvedUserListPageRecyclerView,
      @NonNull BetterSwipeToRefreshLayout approvedUserListPageSwipeToRefreshLayout,
      @NonNull View fakeToolbarForElevation) {
    this.rootView = rootView;
    this.approvedUserListPageRecyclerView = approvedUserListPageRecyclerView;
    this.approvedUserListPageSwipeToRefreshLayout = approvedUserListPageSwipeToRefreshLayout;
    this.fakeToolbarForElevation = fakeToolbarForElevation;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageApprovedUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageApprovedUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout parameters from a non-null parent without
    // attaching it; attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.page_approved_user_list, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageApprovedUserListBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in field order; a null result breaks to the throw with id still
    // holding that view's ID, so later views are not checked.
    missingId: {
      id = R.id.approvedUserListPageRecyclerView;
      ApprovedUserRecyclerView approvedUserListPageRecyclerView = (ApprovedUserRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (approvedUserListPageRecyclerView == null) {
        break missingId;
      }

      id = R.id.approvedUserListPageSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout approvedUserListPageSwipeToRefreshLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (approvedUserListPageSwipeToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fakeToolbarForElevation;
      View fakeToolbarForElevation = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbarForElevation == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PageApprovedUserListBinding((ConstraintLayout) rootView,
          approvedUserListPageRecyclerView, approvedUserListPageSwipeToRefreshLayout,
          fakeToolbarForElevation);
    }
    // The resource name is package-qualified, e.g. ending in ":id/fakeToolbarForElevation" when
    // that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
