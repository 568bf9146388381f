/*
 * Binds the select_group_list_view layout: a dismiss View, a linear container, a
 * BetterRecyclerView and a title text view. inflate creates the layout and passes its root to
 * bind. bind looks up four children by id in a fixed order and stops at the first absent one with
 * a NullPointerException that names it. The root is cast only after every lookup has succeeded.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class SelectGroupListViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only its id is required and not any class.
   */
  public final View selectGroupDismissView;

  public final LinearLayout selectGroupListContainer;

  /**
   * BetterRecyclerView is this app's view class. The found view is cast to it, so the layout must
   * use that class for this id.
   */
  public final BetterRecyclerView selectGroupRecyclerview;

  public final MaterialTextView selectGroupTitleTextView;

  private SelectGroupListViewBinding(ConstraintLayout rootView,
      View selectGroupDismissView, LinearLayout selectGroupListContainer,
      BetterRecyclerView selectGroupRecyclerview,
      MaterialTextView selectGroupTitleTextView) {
    this.rootView = rootView;
    this.selectGroupDismissView = selectGroupDismissView;
    this.selectGroupListContainer = selectGroupListContainer;
    this.selectGroupRecyclerview = selectGroupRecyclerview;
    this.selectGroupTitleTextView = selectGroupTitleTextView;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller adds the root where it belongs.
   */
  public static SelectGroupListViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectGroupListViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root, which bind needs. addView runs
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.select_group_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * None of the fields here is the root itself, so the root cast waits until the constructor call.
   * A root that is not a ConstraintLayout throws ClassCastException only after all four lookups
   * pass.
   */
  public static SelectGroupListViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.selectGroupDismissView;
      View selectGroupDismissView = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupDismissView == null) {
        break missingId;
      }

      id = R.id.selectGroupListContainer;
      LinearLayout selectGroupListContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectGroupListContainer == null) {
        break missingId;
      }

      id = R.id.selectGroupRecyclerview;
      BetterRecyclerView selectGroupRecyclerview =
          (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (selectGroupRecyclerview == null) {
        break missingId;
      }

      id = R.id.selectGroupTitleTextView;
      MaterialTextView selectGroupTitleTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectGroupTitleTextView == null) {
        break missingId;
      }

      return new SelectGroupListViewBinding((ConstraintLayout) rootView, selectGroupDismissView,
          selectGroupListContainer, selectGroupRecyclerview, selectGroupTitleTextView);
    }
    // Only a break reaches this line, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
