/*
 * Wraps the crop layout, a FrameLayout root holding a CropImageView and a CropOverlay, in an
 * object with typed references to both. Both inflate overloads end in bind. bind looks each child
 * up by ID and builds the instance only when both are found, so a returned binding never carries a
 * null view.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.crop.CropImageView;
import app.quanonex.church.common.ui.crop.CropOverlay;

public final class ViewCropLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final CropOverlay cropOverlay;

  /**
   * Private, so bind is the only way to build one, and its null checks always run first.
   */
  private ViewCropLayoutBinding(@NonNull FrameLayout rootView, @NonNull CropImageView cropImageView,
      @NonNull CropOverlay cropOverlay) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.cropOverlay = cropOverlay;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root layout params suited to it, but attaching is left to the next
    // step. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_crop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCropLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the ID that was not found. For
    // example, with cropImageView present and cropOverlay absent, the exception names cropOverlay.
    missingId: {
      id = R.id.cropImageView;
      CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.cropOverlay;
      CropOverlay cropOverlay = (CropOverlay) ViewBindings.findChildViewById(rootView, id);
      if (cropOverlay == null) {
        break missingId;
      }

      return new ViewCropLayoutBinding((FrameLayout) rootView, cropImageView, cropOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
