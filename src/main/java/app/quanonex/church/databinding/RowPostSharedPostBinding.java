/*
 * Gives typed access to the views of the row_post_shared_post layout: the post header, message,
 * concept view, toolbar and button, plus a SharedPostView. Either inflate overload builds the
 * layout and passes the root to bind. bind resolves the six required children by ID in order and
 * fails fast, naming the missing one. The ConstraintLayout root serves both as getRoot's result
 * and as postContainer.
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
import app.quanonex.church.post.SharedPostView;

public final class RowPostSharedPostBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Identical to rootView; bind casts the root instead of searching for a separate container.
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
  public final SharedPostView rowPostSharedPostView;

  @NonNull
  public final PostToolbarView rowPostToolbarView;

  /**
   * Private constructor, so a binding exists only after bind has found all six views.
   */
  private RowPostSharedPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postContainer, @NonNull View rowPostButton,
      @NonNull PostConceptView rowPostConceptView, @NonNull PostCreatorView rowPostCreatorView,
      @NonNull BetterTextView rowPostMessageTextView, @NonNull SharedPostView rowPostSharedPostView,
      @NonNull PostToolbarView rowPostToolbarView) {
    this.rootView = rootView;
    this.postContainer = postContainer;
    this.rowPostButton = rowPostButton;
    this.rowPostConceptView = rowPostConceptView;
    this.rowPostCreatorView = rowPostCreatorView;
    this.rowPostMessageTextView = rowPostMessageTextView;
    this.rowPostSharedPostView = rowPostSharedPostView;
    this.rowPostToolbarView = rowPostToolbarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root's XML layout params have no
   * container to resolve against.
   */
  @NonNull
  public static RowPostSharedPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostSharedPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root and not parent, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.row_post_shared_post, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostSharedPostBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before it looks up the view, so a break leaves the failing ID in place
    // for the message below.
    missingId: {
      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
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

      id = R.id.rowPostSharedPostView;
      // findChildViewById returns null when no descendant has this ID, and that sends control to
      // the error path.
      SharedPostView rowPostSharedPostView = (SharedPostView) ViewBindings.findChildViewById(rootView, R.id.rowPostSharedPostView);
      if (rowPostSharedPostView == null) {
        break missingId;
      }

      id = R.id.rowPostToolbarView;
      PostToolbarView rowPostToolbarView = (PostToolbarView) ViewBindings.findChildViewById(rootView, R.id.rowPostToolbarView);
      if (rowPostToolbarView == null) {
        break missingId;
      }

      // Only reachable once all six views have been found.
      return new RowPostSharedPostBinding((ConstraintLayout) rootView, postContainer, rowPostButton,
          rowPostConceptView, rowPostCreatorView, rowPostMessageTextView, rowPostSharedPostView,
          rowPostToolbarView);
    }
    // For example, if rowPostSharedPostView is missing, the four earlier checks pass and the
    // message ends with that ID's resource name; getResourceName throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
