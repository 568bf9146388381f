/*
 * Binds the groups tab layout: a ConstraintLayout root with an indicator view and a recycler view
 * exposed as public final fields. inflate creates the views and passes the root to bind. bind
 * finds both children, or throws with the resource name of the first one missing, before calling
 * the private constructor.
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
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class ViewGroupsTabLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so bind stores whatever view class carries this id without casting it.
   */
  @NonNull
  public final View groupsTabLayoutIndicator;

  @NonNull
  public final BetterRecyclerView groupsTabLayoutRecyclerView;

  private ViewGroupsTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View groupsTabLayoutIndicator,
      @NonNull BetterRecyclerView groupsTabLayoutRecyclerView) {
    this.rootView = rootView;
    this.groupsTabLayoutIndicator = groupsTabLayoutIndicator;
    this.groupsTabLayoutRecyclerView = groupsTabLayoutRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupsTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupsTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root rather than the parent;
    // attaching is done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_groups_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupsTabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Setting id first lets the throw report this view; if both children are missing, only
      // groupsTabLayoutIndicator is named, because it is checked first.
      id = R.id.groupsTabLayoutIndicator;
      View groupsTabLayoutIndicator = ViewBindings.findChildViewById(rootView, R.id.groupsTabLayoutIndicator);
      if (groupsTabLayoutIndicator == null) {
        break missingId;
      }

      id = R.id.groupsTabLayoutRecyclerView;
      BetterRecyclerView groupsTabLayoutRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, R.id.groupsTabLayoutRecyclerView);
      if (groupsTabLayoutRecyclerView == null) {
        break missingId;
      }

      return new ViewGroupsTabLayoutBinding((ConstraintLayout) rootView, groupsTabLayoutIndicator,
          groupsTabLayoutRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
