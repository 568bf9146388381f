/*
 * Binds the image_and_video_view layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which looks up nine child views by id, treats the root itself as the
 * container, and passes all of them to the private constructor. A binding exists only once every
 * required view has been found, so callers can use each public field without null checks. When a
 * lookup fails, bind stops at that view and throws with the resource name of its id, so the layout
 * XML and this class must agree on ids and view types.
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
import app.quanonex.church.common.ui.media.ImageOrVideoButton;

import com.google.android.material.textview.MaterialTextView;

public final class ImageAndVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageOrVideoButton fifthMediaButton;

  @NonNull
  public final ImageOrVideoButton firstMediaButton;

  @NonNull
  public final ConstraintLayout firstRow;

  @NonNull
  public final ImageOrVideoButton fourthMediaButton;

  /**
   * Same object as the root view; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout imageOrVideoContainerView;

  /**
   * Held as a plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View lastImageOverlayView;

  @NonNull
  public final MaterialTextView numberOfRemainingImagesOrVideos;

  @NonNull
  public final ImageOrVideoButton secondMediaButton;

  @NonNull
  public final ConstraintLayout secondRow;

  @NonNull
  public final ImageOrVideoButton thirdMediaButton;

  private ImageAndVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageOrVideoButton fifthMediaButton, @NonNull ImageOrVideoButton firstMediaButton,
      @NonNull ConstraintLayout firstRow, @NonNull ImageOrVideoButton fourthMediaButton,
      @NonNull ConstraintLayout imageOrVideoContainerView, @NonNull View lastImageOverlayView,
      @NonNull MaterialTextView numberOfRemainingImagesOrVideos,
      @NonNull ImageOrVideoButton secondMediaButton, @NonNull ConstraintLayout secondRow,
      @NonNull ImageOrVideoButton thirdMediaButton) {
    this.rootView = rootView;
    this.fifthMediaButton = fifthMediaButton;
    this.firstMediaButton = firstMediaButton;
    this.firstRow = firstRow;
    this.fourthMediaButton = fourthMediaButton;
    this.imageOrVideoContainerView = imageOrVideoContainerView;
    this.lastImageOverlayView = lastImageOverlayView;
    this.numberOfRemainingImagesOrVideos = numberOfRemainingImagesOrVideos;
    this.secondMediaButton = secondMediaButton;
    this.secondRow = secondRow;
    this.thirdMediaButton = thirdMediaButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAndVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAndVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. With
    // attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // attaching is left to the next step.
    View root = inflater.inflate(R.layout.image_and_video_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAndVideoViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block, skipping the return and falling through to the
    // throw below, where id still holds the id of the view that was not found.
    missingId: {
      id = R.id.fifthMediaButton;
      // If a view exists under this id but has another type, the cast throws ClassCastException
      // instead of the missing-view error.
      ImageOrVideoButton fifthMediaButton = (ImageOrVideoButton) ViewBindings.findChildViewById(rootView, R.id.fifthMediaButton);
      if (fifthMediaButton == null) {
        break missingId;
      }

      id = R.id.firstMediaButton;
      ImageOrVideoButton firstMediaButton = (ImageOrVideoButton) ViewBindings.findChildViewById(rootView, R.id.firstMediaButton);
      if (firstMediaButton == null) {
        break missingId;
      }

      id = R.id.firstRow;
      ConstraintLayout firstRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.firstRow);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.fourthMediaButton;
      ImageOrVideoButton fourthMediaButton = (ImageOrVideoButton) ViewBindings.findChildViewById(rootView, R.id.fourthMediaButton);
      if (fourthMediaButton == null) {
        break missingId;
      }

      // There is no lookup and no id update here because the root itself is the container; the
      // cast throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout imageOrVideoContainerView = (ConstraintLayout) rootView;

      id = R.id.lastImageOverlayView;
      View lastImageOverlayView = ViewBindings.findChildViewById(rootView, R.id.lastImageOverlayView);
      if (lastImageOverlayView == null) {
        break missingId;
      }

      id = R.id.numberOfRemainingImagesOrVideos;
      MaterialTextView numberOfRemainingImagesOrVideos = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.numberOfRemainingImagesOrVideos);
      if (numberOfRemainingImagesOrVideos == null) {
        break missingId;
      }

      id = R.id.secondMediaButton;
      ImageOrVideoButton secondMediaButton = (ImageOrVideoButton) ViewBindings.findChildViewById(rootView, R.id.secondMediaButton);
      if (secondMediaButton == null) {
        break missingId;
      }

      id = R.id.secondRow;
      ConstraintLayout secondRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.secondRow);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdMediaButton;
      ImageOrVideoButton thirdMediaButton = (ImageOrVideoButton) ViewBindings.findChildViewById(rootView, R.id.thirdMediaButton);
      if (thirdMediaButton == null) {
        break missingId;
      }

      return new ImageAndVideoViewBinding((ConstraintLayout) rootView, fifthMediaButton,
          firstMediaButton, firstRow, fourthMediaButton, imageOrVideoContainerView,
          lastImageOverlayView, numberOfRemainingImagesOrVideos, secondMediaButton, secondRow,
          thirdMediaButton);
    }
    // This is reached only through a break. For example, if thirdMediaButton is absent, the eight
    // earlier lookups succeed, id is R.id.thirdMediaButton, and its full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
