/*
 * Gives typed access to the crop photo screen: a CoordinatorLayout root with a ProgressBar, a
 * CropLayout, a FloatingActionButton and a MaterialToolbar. The one-argument inflate passes a null
 * parent to the three-argument one. That overload inflates view_crop_photo, adds it to the parent
 * when asked and hands the tree to bind. bind resolves the four children by ID and throws before
 * construction if any is missing, so every public field of a returned binding is non-null.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.crop.CropLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewCropPhotoBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final CropLayout cropLayout;

  @NonNull
  public final FloatingActionButton doneButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private ViewCropPhotoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull CropLayout cropLayout,
      @NonNull FloatingActionButton doneButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.cropLayout = cropLayout;
    this.doneButton = doneButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent, but it is added only below. attachToParent set
    // to true therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.view_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCropPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order activityIndicator, cropLayout, doneButton, toolbar and stop at the
    // first null. So a layout lacking both doneButton and toolbar reports only doneButton.
    missingId: {
      id = R.id.activityIndicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.cropLayout;
      CropLayout cropLayout = (CropLayout) ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.doneButton;
      // This cast, like the others here and the root cast to CoordinatorLayout, throws
      // ClassCastException rather than the missing-ID exception if the view under this ID has
      // another type.
      FloatingActionButton doneButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ViewCropPhotoBinding((CoordinatorLayout) rootView, activityIndicator, cropLayout,
          doneButton, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
