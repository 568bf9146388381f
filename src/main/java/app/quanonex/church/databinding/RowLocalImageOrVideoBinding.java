/*
 * Gives typed access to the row_local_image_or_video layout, whose top-level view is a
 * SquareCardView. The children are a checkbox image, a checked overlay, a duration label, a
 * picture and a play icon. inflate builds the tree and passes it to bind. bind looks up the five
 * children by ID in a fixed order and builds the holder only when all exist. getRoot returns the
 * SquareCardView root.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.SquareCardView;

import com.google.android.material.textview.MaterialTextView;

public final class RowLocalImageOrVideoBinding {
  /**
   * Typed as SquareCardView, not a plain layout, so getRoot returns that exact type to callers.
   */
  @NonNull
  private final SquareCardView rootView;

  @NonNull
  public final AppCompatImageView checkBoxImageView;

  @NonNull
  public final View checkedOverlay;

  @NonNull
  public final MaterialTextView durationTextView;

  @NonNull
  public final AppCompatImageView pictureImageView;

  @NonNull
  public final AppCompatImageView playImageView;

  /**
   * Private, so each holder comes from bind with all five children already found.
   */
  private RowLocalImageOrVideoBinding(@NonNull SquareCardView rootView,
      @NonNull AppCompatImageView checkBoxImageView, @NonNull View checkedOverlay,
      @NonNull MaterialTextView durationTextView, @NonNull AppCompatImageView pictureImageView,
      @NonNull AppCompatImageView playImageView) {
    this.rootView = rootView;
    this.checkBoxImageView = checkBoxImageView;
    this.checkedOverlay = checkedOverlay;
    this.durationTextView = durationTextView;
    this.pictureImageView = pictureImageView;
    this.playImageView = playImageView;
  }

  @NonNull
  public SquareCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocalImageOrVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocalImageOrVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params. The separate addView requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_local_image_or_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocalImageOrVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its ID.
    int id;
    // Lookup order is checkbox, overlay, duration, picture, play icon, and the first absent view
    // is the one reported.
    missingId: {
      id = R.id.checkBoxImageView;
      AppCompatImageView checkBoxImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxImageView == null) {
        break missingId;
      }

      id = R.id.checkedOverlay;
      // Kept as a plain View with no cast, so a view of any type with this ID is accepted.
      View checkedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (checkedOverlay == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      MaterialTextView durationTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      AppCompatImageView pictureImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.playImageView;
      AppCompatImageView playImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playImageView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. The cast throws ClassCastException if the
      // root is not a SquareCardView.
      return new RowLocalImageOrVideoBinding((SquareCardView) rootView, checkBoxImageView,
          checkedOverlay, durationTextView, pictureImageView, playImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
