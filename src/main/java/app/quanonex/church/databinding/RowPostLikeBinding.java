/*
 * Holds typed references to the views of a like row: the root ConstraintLayout, exposed again as
 * rowPostLikeContainer, plus two text views, an image view and a thumbnail found beneath it by id.
 * The inflate overloads inflate the row layout and pass its root to bind. bind looks up the four
 * ids in turn and throws on the first that is absent, so a returned binding has every field set.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ThumbnailView;

public final class RowPostLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, not to a child view.
   */
  @NonNull
  public final ConstraintLayout rowPostLikeContainer;

  @NonNull
  public final TextView rowPostLikeFunctionsView;

  /**
   * bind casts to this type, so the layout's view with this id must be an AppCompatImageView or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView rowPostLikeImageView;

  @NonNull
  public final TextView rowPostLikeNameTextView;

  @NonNull
  public final ThumbnailView rowPostLikeUserThumbnailView;

  private RowPostLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rowPostLikeContainer, @NonNull TextView rowPostLikeFunctionsView,
      @NonNull AppCompatImageView rowPostLikeImageView,
      @NonNull TextView rowPostLikeNameTextView,
      @NonNull ThumbnailView rowPostLikeUserThumbnailView) {
    this.rootView = rootView;
    this.rowPostLikeContainer = rowPostLikeContainer;
    this.rowPostLikeFunctionsView = rowPostLikeFunctionsView;
    this.rowPostLikeImageView = rowPostLikeImageView;
    this.rowPostLikeNameTextView = rowPostLikeNameTextView;
    this.rowPostLikeUserThumbnailView = rowPostLikeUserThumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only provides layout params, because the inflater is asked not to attach. addView below
   * does the attaching and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static RowPostLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_post_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostLikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Casting the root comes first, so a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup.
      ConstraintLayout rowPostLikeContainer = (ConstraintLayout) rootView;

      // The order of assignments decides which id is reported. If rowPostLikeNameTextView is
      // missing, the first two lookups succeed, id ends as R.id.rowPostLikeNameTextView, and the
      // thumbnail is never searched.
      id = R.id.rowPostLikeFunctionsView;
      // The search covers the root's descendants; a view with this id but not a TextView fails the
      // cast instead of the null check.
      TextView rowPostLikeFunctionsView = (TextView) ViewBindings.findChildViewById(rootView, R.id.rowPostLikeFunctionsView);
      if (rowPostLikeFunctionsView == null) {
        break missingId;
      }

      id = R.id.rowPostLikeImageView;
      AppCompatImageView rowPostLikeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.rowPostLikeImageView);
      if (rowPostLikeImageView == null) {
        break missingId;
      }

      id = R.id.rowPostLikeNameTextView;
      TextView rowPostLikeNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.rowPostLikeNameTextView);
      if (rowPostLikeNameTextView == null) {
        break missingId;
      }

      id = R.id.rowPostLikeUserThumbnailView;
      ThumbnailView rowPostLikeUserThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, R.id.rowPostLikeUserThumbnailView);
      if (rowPostLikeUserThumbnailView == null) {
        break missingId;
      }

      return new RowPostLikeBinding((ConstraintLayout) rootView, rowPostLikeContainer,
          rowPostLikeFunctionsView, rowPostLikeImageView, rowPostLikeNameTextView,
          rowPostLikeUserThumbnailView);
    }
    // Reached only via a break; the full resource name of the recorded id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
