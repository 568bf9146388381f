/*
 * Gives typed access to the views of the row_post_shared_discover_groups layout: the post header,
 * message, concept and toolbar views, a button, and a SharedDiscoverGroupsView. The inflate
 * overloads create the layout and hand it to bind, which resolves the six required children in
 * order and refuses to build a binding if any is absent. The root ConstraintLayout doubles as
 * postContainer, so getRoot and that field return the same instance.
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
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.post.PostConceptView;
import app.quanonex.church.post.PostCreatorView;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.post.SharedDiscoverGroupsView;

public final class RowPostSharedDiscoverGroupsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by ID; bind assigns the root cast to ConstraintLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout postContainer;

  @NonNull
  public final View rowPostButton;

  @NonNull
  public final PostConceptView rowPostConceptView;

  @NonNull
  public final PostCreatorView rowPostCreatorView;

  @NonNull
  public final BetterTextView rowPostMessageTextView;

  @NonNull
  public final SharedDiscoverGroupsView rowPostSharedDiscoverGroupsView;

  @NonNull
  public final PostToolbarView rowPostToolbarView;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument is
   * non-null.
   */
  private RowPostSharedDiscoverGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postContainer, @NonNull View rowPostButton,
      @NonNull PostConceptView rowPostConceptView, @NonNull PostCreatorView rowPostCreatorView,
      @NonNull BetterTextView rowPostMessageTextView,
      @NonNull SharedDiscoverGroupsView rowPostSharedDiscoverGroupsView,
      @NonNull PostToolbarView rowPostToolbarView) {
    this.rootView = rootView;
    this.postContainer = postContainer;
    this.rowPostButton = rowPostButton;
    this.rowPostConceptView = rowPostConceptView;
    this.rowPostCreatorView = rowPostCreatorView;
    this.rowPostMessageTextView = rowPostMessageTextView;
    this.rowPostSharedDiscoverGroupsView = rowPostSharedDiscoverGroupsView;
    this.rowPostToolbarView = rowPostToolbarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostSharedDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is used for layout params, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostSharedDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot false the call returns the
    // inflated root, which bind needs.
    View root = inflater.inflate(R.layout.row_post_shared_discover_groups, parent, false);
    // Attaching is a separate step so that root stays the layout itself; a null parent here would
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostSharedDiscoverGroupsBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere in this block skips the return and reaches the error path below, with
    // id naming the lookup that failed.
    missingId: {
      // The cast fails with ClassCastException when the layout's top element is some other class.
      ConstraintLayout postContainer = (ConstraintLayout) rootView;

      id = R.id.rowPostButton;
      // The search covers the views under rootView, not rootView itself.
      View rowPostButton = ViewBindings.findChildViewById(rootView, R.id.rowPostButton);
      if (rowPostButton == null) {
        break missingId;
      }

      id = R.id.rowPostConceptView;
      PostConceptView rowPostConceptView = (PostConceptView) ViewBindings.findChildViewById(rootView, R.id.rowPostConceptView);
      if (rowPostConceptView == null) {
        break missingId;
      }

      id = R.id.rowPostCreatorView;
      PostCreatorView rowPostCreatorView = (PostCreatorView) ViewBindings.findChildViewById(rootView, R.id.rowPostCreatorView);
      if (rowPostCreatorView == null) {
        break missingId;
      }

      id = R.id.rowPostMessageTextView;
      BetterTextView rowPostMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.rowPostMessageTextView);
      if (rowPostMessageTextView == null) {
        break missingId;
      }

      id = R.id.rowPostSharedDiscoverGroupsView;
      // Each cast assumes the layout declares this exact class; a view of another type under the
      // ID throws ClassCastException rather than returning null.
      SharedDiscoverGroupsView rowPostSharedDiscoverGroupsView = (SharedDiscoverGroupsView) ViewBindings.findChildViewById(rootView, R.id.rowPostSharedDiscoverGroupsView);
      if (rowPostSharedDiscoverGroupsView == null) {
        break missingId;
      }

      id = R.id.rowPostToolbarView;
      PostToolbarView rowPostToolbarView = (PostToolbarView) ViewBindings.findChildViewById(rootView, R.id.rowPostToolbarView);
      if (rowPostToolbarView == null) {
        break missingId;
      }

      // At this point all six lookups have succeeded, so each field of the binding is non-null.
      return new RowPostSharedDiscoverGroupsBinding((ConstraintLayout) rootView, postContainer,
          rowPostButton, rowPostConceptView, rowPostCreatorView, rowPostMessageTextView,
          rowPostSharedDiscoverGroupsView, rowPostToolbarView);
    }
    // id holds the first ID in lookup order that was not found; for example, if only the toolbar
    // is missing, the five checks before it pass and the message names rowPostToolbarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
