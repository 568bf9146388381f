/*
 * Binds the row_comment layout, whose FrameLayout root must contain six required children. These
 * are two plain TextViews, a MaterialTextView, a ThumbnailView, a BetterTextView and a
 * ConstraintLayout message container. inflate builds the tree and passes the root to bind. bind
 * looks up each child by ID in declaration order and either builds the binding or throws naming
 * the first ID it could not find. Unlike the toolbar binding, the message container is a looked-up
 * child here, not the root.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Every field is final and is set once by the private constructor, so a binding keeps the same
 * views for its whole lifetime.
 */
public final class RowCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as TextView, so the cast in bind accepts any TextView subclass the layout uses for this
   * ID.
   */
  @NonNull
  public final TextView commentCreatedAtTextView;

  @NonNull
  public final TextView commentCreatorNameTextView;

  @NonNull
  public final ThumbnailView commentCreatorThumbnailView;

  /**
   * A separate child found by ID, distinct from the FrameLayout root.
   */
  @NonNull
  public final ConstraintLayout commentMessageContainer;

  @NonNull
  public final BetterTextView commentMessageTextView;

  @NonNull
  public final MaterialTextView commentRowIsEditedTextView;

  /**
   * Private; bind calls it only after all six lookups returned non-null views.
   */
  private RowCommentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView commentCreatedAtTextView, @NonNull TextView commentCreatorNameTextView,
      @NonNull ThumbnailView commentCreatorThumbnailView,
      @NonNull ConstraintLayout commentMessageContainer,
      @NonNull BetterTextView commentMessageTextView,
      @NonNull MaterialTextView commentRowIsEditedTextView) {
    this.rootView = rootView;
    this.commentCreatedAtTextView = commentCreatedAtTextView;
    this.commentCreatorNameTextView = commentCreatorNameTextView;
    this.commentCreatorThumbnailView = commentCreatorThumbnailView;
    this.commentMessageContainer = commentMessageContainer;
    this.commentMessageTextView = commentMessageTextView;
    this.commentRowIsEditedTextView = commentRowIsEditedTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCommentBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, reported if it is missing.
    int id;
    // Each break jumps past the return to the throw, with id left at the ID of the failed lookup.
    missingId: {
      id = R.id.commentCreatedAtTextView;
      TextView commentCreatedAtTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentCreatedAtTextView == null) {
        break missingId;
      }

      id = R.id.commentCreatorNameTextView;
      TextView commentCreatorNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (commentCreatorNameTextView == null) {
        break missingId;
      }

      id = R.id.commentCreatorThumbnailView;
      ThumbnailView commentCreatorThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (commentCreatorThumbnailView == null) {
        break missingId;
      }

      id = R.id.commentMessageContainer;
      ConstraintLayout commentMessageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentMessageContainer == null) {
        break missingId;
      }

      id = R.id.commentMessageTextView;
      BetterTextView commentMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentMessageTextView == null) {
        break missingId;
      }

      id = R.id.commentRowIsEditedTextView;
      MaterialTextView commentRowIsEditedTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentRowIsEditedTextView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups succeed, so a wrong root type
      // surfaces only when every child exists.
      return new RowCommentBinding((FrameLayout) rootView, commentCreatedAtTextView,
          commentCreatorNameTextView, commentCreatorThumbnailView, commentMessageContainer,
          commentMessageTextView, commentRowIsEditedTextView);
    }
    // The reported name is in "package:type/entry" form; a missing edited marker would give a name
    // ending in ":id/commentRowIsEditedTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
