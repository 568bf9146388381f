/*
 * Gives typed access to the views of the row_post_shared_group layout, pairing the usual post
 * header, message, concept view, toolbar and button with a SharedGroupView. Callers either inflate
 * the layout through one of the two inflate overloads or pass an existing view to bind. bind
 * checks the children in a set order and throws, naming the first missing one. The
 * ConstraintLayout root is reused as postContainer rather than looked up.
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
import app.quanonex.church.post.SharedGroupView;

public final class RowPostSharedGroupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points to the root view itself, the same instance as rootView.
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
  public final SharedGroupView rowPostSharedGroupView;

  @NonNull
  public final PostToolbarView rowPostToolbarView;

  /**
   * Callers cannot construct this directly; bind supplies views it has already verified.
   */
  private RowPostSharedGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postContainer, @NonNull View rowPostButton,
      @NonNull PostConceptView rowPostConceptView, @NonNull PostCreatorView rowPostCreatorView,
      @NonNull BetterTextView rowPostMessageTextView,
      @NonNull SharedGroupView rowPostSharedGroupView,
      @NonNull PostToolbarView rowPostToolbarView) {
    this.rootView = rootView;
    this.postContainer = postContainer;
    this.rowPostButton = rowPostButton;
    this.rowPostConceptView = rowPostConceptView;
    this.rowPostCreatorView = rowPostCreatorView;
    this.rowPostMessageTextView = rowPostMessageTextView;
    this.rowPostSharedGroupView = rowPostSharedGroupView;
    this.rowPostToolbarView = rowPostToolbarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostSharedGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout params from the XML are dropped; this suits
    // callers that attach the view themselves later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostSharedGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives correct layout params but returns the inflated
    // root, not parent.
    View root = inflater.inflate(R.layout.row_post_shared_group, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostSharedGroupBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the code after this block can report which view was
    // absent.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup.
      ConstraintLayout postContainer = (ConstraintLayout) rootView;

      id = R.id.rowPostButton;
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

      id = R.id.rowPostSharedGroupView;
      // A null result jumps past the constructor; the cast itself throws only when a view of
      // another type carries this ID.
      SharedGroupView rowPostSharedGroupView = (SharedGroupView) ViewBindings.findChildViewById(rootView, R.id.rowPostSharedGroupView);
      if (rowPostSharedGroupView == null) {
        break missingId;
      }

      id = R.id.rowPostToolbarView;
      PostToolbarView rowPostToolbarView = (PostToolbarView) ViewBindings.findChildViewById(rootView, R.id.rowPostToolbarView);
      if (rowPostToolbarView == null) {
        break missingId;
      }

      // Reached only if every lookup succeeded, so no field is null.
      return new RowPostSharedGroupBinding((ConstraintLayout) rootView, postContainer, rowPostButton,
          rowPostConceptView, rowPostCreatorView, rowPostMessageTextView, rowPostSharedGroupView,
          rowPostToolbarView);
    }
    // The exception names the first failure only; for example, with both the shared-group view and
    // the toolbar missing, the message reports rowPostSharedGroupView because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
