/*
 * Holds typed references to the views of the text-only post row: the root ConstraintLayout,
 * exposed again as postContainer, and five child views found by id. Both inflate overloads inflate
 * the row layout and hand its root to bind. bind resolves the five ids in sequence and throws on
 * the first missing one. Final fields are set only in the private constructor, which only bind
 * calls, so one binding maps one view tree.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.post.PostConceptView;
import app.quanonex.church.post.PostCreatorView;
import app.quanonex.church.post.PostToolbarView;

public final class RowPostMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root under a second name; no separate container view exists.
   */
  @NonNull
  public final ConstraintLayout postContainer;

  /**
   * Kept as plain View; callers cast if they need a specific widget type.
   */
  @NonNull
  public final View rowPostButton;

  @NonNull
  public final PostConceptView rowPostConceptView;

  @NonNull
  public final PostCreatorView rowPostCreatorView;

  @NonNull
  public final BetterTextView rowPostMessageTextView;

  @NonNull
  public final PostToolbarView rowPostToolbarView;

  private RowPostMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postContainer, @NonNull View rowPostButton,
      @NonNull PostConceptView rowPostConceptView, @NonNull PostCreatorView rowPostCreatorView,
      @NonNull BetterTextView rowPostMessageTextView,
      @NonNull PostToolbarView rowPostToolbarView) {
    this.rootView = rootView;
    this.postContainer = postContainer;
    this.rowPostButton = rowPostButton;
    this.rowPostConceptView = rowPostConceptView;
    this.rowPostCreatorView = rowPostCreatorView;
    this.rowPostMessageTextView = rowPostMessageTextView;
    this.rowPostToolbarView = rowPostToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Since the inflater does not attach, parent only contributes layout params. Passing
   * attachToParent true with a null parent makes addView throw.
   */
  @NonNull
  public static RowPostMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_post_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root must be a ConstraintLayout, or this cast throws before any child is looked up.
      ConstraintLayout postContainer = (ConstraintLayout) rootView;

      // id is updated before every lookup so the break reports the failing view. If only the
      // toolbar is missing, the four earlier lookups pass, id is R.id.rowPostToolbarView, and that
      // name appears in the exception.
      id = R.id.rowPostButton;
      // Looks among the root's descendants; null means that id is absent below the root.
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
      // A view with this id that is not a BetterTextView throws ClassCastException here, not the
      // missing-view exception.
      BetterTextView rowPostMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.rowPostMessageTextView);
      if (rowPostMessageTextView == null) {
        break missingId;
      }

      id = R.id.rowPostToolbarView;
      PostToolbarView rowPostToolbarView = (PostToolbarView) ViewBindings.findChildViewById(rootView, R.id.rowPostToolbarView);
      if (rowPostToolbarView == null) {
        break missingId;
      }

      return new RowPostMessageBinding((ConstraintLayout) rootView, postContainer, rowPostButton,
          rowPostConceptView, rowPostCreatorView, rowPostMessageTextView, rowPostToolbarView);
    }
    // Turns the recorded int id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
