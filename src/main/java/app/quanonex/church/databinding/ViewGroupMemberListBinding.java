/*
 * Binds the group member list layout: a CoordinatorLayout root with a user list, a search view and
 * a text view, all exposed as public final fields. inflate creates the views and passes the root
 * to bind. bind looks up each child by id in the order written and passes the results to the
 * private constructor. The first null lookup turns into an exception naming that resource, so
 * every field of a returned instance is non-null.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SearchView;
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewGroupMemberListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ApprovedUserRecyclerView groupMemberListRecyclerView;

  @NonNull
  public final MaterialTextView nobodyFoundTextView;

  @NonNull
  public final SearchView searchView;

  /**
   * Private and reached only from bind, after all three children passed their null checks.
   */
  private ViewGroupMemberListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ApprovedUserRecyclerView groupMemberListRecyclerView,
      @NonNull MaterialTextView nobodyFoundTextView, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.groupMemberListRecyclerView = groupMemberListRecyclerView;
    this.nobodyFoundTextView = nobodyFoundTextView;
    this.searchView = searchView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root, not the parent, which bind
    // requires; attaching happens through addView. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupMemberListBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so the throw below names the view that failed; if only
      // searchView is absent, id ends as R.id.searchView.
      id = R.id.groupMemberListRecyclerView;
      ApprovedUserRecyclerView groupMemberListRecyclerView = (ApprovedUserRecyclerView) ViewBindings.findChildViewById(rootView, R.id.groupMemberListRecyclerView);
      if (groupMemberListRecyclerView == null) {
        break missingId;
      }

      id = R.id.nobodyFoundTextView;
      MaterialTextView nobodyFoundTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.nobodyFoundTextView);
      if (nobodyFoundTextView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, R.id.searchView);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups, so a root of another class fails here with
      // ClassCastException.
      return new ViewGroupMemberListBinding((CoordinatorLayout) rootView,
          groupMemberListRecyclerView, nobodyFoundTextView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
