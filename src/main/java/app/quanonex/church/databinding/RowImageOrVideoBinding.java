/*
 * Holds the two image views of the row_image_or_video layout together with its ConstraintLayout
 * root. inflate builds the tree and hands it to bind, which looks up both views by ID and throws
 * if either is absent. Because the fields are final, a holder stays tied to the tree it was built
 * from. Callers reuse the holder to reach the views without searching again.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

public final class RowImageOrVideoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView playImageView;

  private RowImageOrVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView playImageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playImageView = playImageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageOrVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageOrVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is added to separately, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_image_or_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageOrVideoBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its ID.
    int id;
    // imageView is checked before playImageView, so if both are missing the message names
    // imageView.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playImageView;
      AppCompatImageView playImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playImageView == null) {
        break missingId;
      }

      // Only reached once both lookups returned views; a root that is not a ConstraintLayout makes
      // the cast throw.
      return new RowImageOrVideoBinding((ConstraintLayout) rootView, imageView, playImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
