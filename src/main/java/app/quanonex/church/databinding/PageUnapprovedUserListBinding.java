/*
 * Wraps the page_unapproved_user_list layout behind typed fields for its content container,
 * empty-state container, one plain view, user recycler view and swipe-to-refresh layout. The two
 * inflate overloads inflate the layout and hand its root to bind. bind takes the root as the
 * content container, then looks up the other four views by id in a fixed order and passes
 * everything to the private constructor. Any lookup that finds nothing ends the block, and the
 * method throws a NullPointerException carrying the resource name of that id, so callers never get
 * a binding with null fields.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;
import app.quanonex.church.user.unapprovedusers.UnapprovedUserRecyclerView;

public final class PageUnapprovedUserListBinding {
  /**
   * Private and returned by getRoot; bind casts the root to ConstraintLayout, so the layout root
   * must be that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, because bind takes it straight from the root and does no lookup.
   */
  @NonNull
  public final ConstraintLayout unapprovedPageContentConstraintLayout;

  @NonNull
  public final LinearLayout unapprovedUserListPageEmptyStateContainer;

  /**
   * Declared as plain View, so bind does not cast it and any view class with this id is accepted.
   */
  @NonNull
  public final View unapprovedUserListPageFakeToolbarForElevation;

  @NonNull
  public final UnapprovedUserRecyclerView unapprovedUserListPageRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout unapprovedUserListPageSwipeToRefreshLayout;

  private PageUnapprovedUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout unapprovedPageContentConstraintLayout,
      @NonNull LinearLayout unapprovedUserListPageEmptyStateContainer,
      @NonNull View unapprovedUserListPageFakeToolbarForElevation,
      @NonNull UnapprovedUserRecyclerView unapprovedUserListPageRecyclerView,
      @NonNull BetterSwipeToRefreshLayout unapprovedUserListPageSwipeToRefreshLayout) {
    this.rootView = rootView;
    this.unapprovedPageContentConstraintLayout = unapprovedPageContentConstraintLayout;
    this.unapprovedUserListPageEmptyStateContainer = unapprovedUserListPageEmptyStateContainer;
    this.unapprovedUserListPageFakeToolbarForElevation = unapprovedUserListPageFakeToolbarForElevation;
    this.unapprovedUserListPageRecyclerView = unapprovedUserListPageRecyclerView;
    this.unapprovedUserListPageSwipeToRefreshLayout = unapprovedUserListPageSwipeToRefreshLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUnapprovedUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root without parent layout parameters; the caller
    // decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUnapprovedUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching through addView keeps bind working on the inflated root
    // itself; attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.page_unapproved_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUnapprovedUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast directly from the root with no id lookup; a root of another class throws
      // ClassCastException here, before id has been assigned.
      ConstraintLayout unapprovedPageContentConstraintLayout = (ConstraintLayout) rootView;

      // Each lookup stores its id first, so a break leaves the id that failed; with several views
      // missing, only the earliest in this order is reported.
      id = R.id.unapprovedUserListPageEmptyStateContainer;
      LinearLayout unapprovedUserListPageEmptyStateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUserListPageEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.unapprovedUserListPageFakeToolbarForElevation;
      View unapprovedUserListPageFakeToolbarForElevation = ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUserListPageFakeToolbarForElevation == null) {
        break missingId;
      }

      id = R.id.unapprovedUserListPageRecyclerView;
      // A view of another class under this id makes the cast throw ClassCastException, not the
      // missing-view error.
      UnapprovedUserRecyclerView unapprovedUserListPageRecyclerView = (UnapprovedUserRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUserListPageRecyclerView == null) {
        break missingId;
      }

      id = R.id.unapprovedUserListPageSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout unapprovedUserListPageSwipeToRefreshLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUserListPageSwipeToRefreshLayout == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same object as
      // unapprovedPageContentConstraintLayout, so both fields point to one view.
      return new PageUnapprovedUserListBinding((ConstraintLayout) rootView,
          unapprovedPageContentConstraintLayout, unapprovedUserListPageEmptyStateContainer,
          unapprovedUserListPageFakeToolbarForElevation, unapprovedUserListPageRecyclerView,
          unapprovedUserListPageSwipeToRefreshLayout);
    }
    // Only reached by a break, so id is set; getResourceName turns it into package:type/entry text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
