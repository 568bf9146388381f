/*
 * Binds the like_button layout, whose root is itself the only bound view, so there is no child
 * lookup and no missing-view path.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class LikeButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView likeButtonImageView;

  private LikeButtonBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView likeButtonImageView) {
    this.rootView = rootView;
    this.likeButtonImageView = likeButtonImageView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached; if attaching is requested, addView does it below.
    View root = inflater.inflate(R.layout.like_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeButtonBinding bind(@NonNull View rootView) {
    // This explicit check makes a null root fail with the message rootView. A non-null root that
    // is not an AppCompatImageView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatImageView likeButtonImageView = (AppCompatImageView) rootView;

    // Both fields end up holding the same view object.
    return new LikeButtonBinding((AppCompatImageView) rootView, likeButtonImageView);
  }
}
