/*
 * Binds the image_or_video_button layout. inflate creates the tree and bind fetches four required
 * child views by id, building the binding only when all four exist. The root must be a
 * ConstraintLayout, and a missing child ends bind with a NullPointerException naming that child's
 * id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class ImageOrVideoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton imageOrVideoDeleteButton;

  @NonNull
  public final AppCompatImageView imageOrVideoImageView;

  @NonNull
  public final AppCompatImageView imageOrVideoPanoramaImageView;

  @NonNull
  public final AppCompatImageView imageOrVideoPlayButton;

  private ImageOrVideoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageOrVideoDeleteButton,
      @NonNull AppCompatImageView imageOrVideoImageView,
      @NonNull AppCompatImageView imageOrVideoPanoramaImageView,
      @NonNull AppCompatImageView imageOrVideoPlayButton) {
    this.rootView = rootView;
    this.imageOrVideoDeleteButton = imageOrVideoDeleteButton;
    this.imageOrVideoImageView = imageOrVideoImageView;
    this.imageOrVideoPanoramaImageView = imageOrVideoPanoramaImageView;
    this.imageOrVideoPlayButton = imageOrVideoPlayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOrVideoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageOrVideoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attachToRoot false keeps
    // the returned view the layout root; attaching happens below.
    View root = inflater.inflate(R.layout.image_or_video_button, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageOrVideoButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out skips the return, so control reaches the throw with id set to the lookup that
    // returned null.
    missingId: {
      id = R.id.imageOrVideoDeleteButton;
      // Lookups run in this fixed order, so when several views are missing only the first one, the
      // delete button here, is reported.
      ImageButton imageOrVideoDeleteButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.imageOrVideoDeleteButton);
      if (imageOrVideoDeleteButton == null) {
        break missingId;
      }

      id = R.id.imageOrVideoImageView;
      AppCompatImageView imageOrVideoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imageOrVideoImageView);
      if (imageOrVideoImageView == null) {
        break missingId;
      }

      id = R.id.imageOrVideoPanoramaImageView;
      AppCompatImageView imageOrVideoPanoramaImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imageOrVideoPanoramaImageView);
      if (imageOrVideoPanoramaImageView == null) {
        break missingId;
      }

      id = R.id.imageOrVideoPlayButton;
      AppCompatImageView imageOrVideoPlayButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imageOrVideoPlayButton);
      if (imageOrVideoPlayButton == null) {
        break missingId;
      }

      // The root is cast here, so a root of another type throws ClassCastException even after all
      // four children were found.
      return new ImageOrVideoButtonBinding((ConstraintLayout) rootView, imageOrVideoDeleteButton,
          imageOrVideoImageView, imageOrVideoPanoramaImageView, imageOrVideoPlayButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
