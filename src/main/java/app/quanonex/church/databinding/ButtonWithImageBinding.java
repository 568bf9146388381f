/*
 * Binds a small layout whose FrameLayout root also serves as buttonWithImageContainer, holding a
 * title text view and an image view. inflate loads the layout and hands its root to bind. bind
 * looks up the two children in order and throws a NullPointerException naming the first one
 * missing. Fields are set once in the private constructor.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class ButtonWithImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView. It is taken by a cast, not found by id, because the child search
   * looks only below the root.
   */
  @NonNull
  public final FrameLayout buttonWithImageContainer;

  @NonNull
  public final TextView buttonWithImageTitleTextView;

  @NonNull
  public final AppCompatImageView buttonWithImageView;

  private ButtonWithImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonWithImageContainer,
      @NonNull TextView buttonWithImageTitleTextView,
      @NonNull AppCompatImageView buttonWithImageView) {
    this.rootView = rootView;
    this.buttonWithImageContainer = buttonWithImageContainer;
    this.buttonWithImageTitleTextView = buttonWithImageTitleTextView;
    this.buttonWithImageView = buttonWithImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent must be non-null then.
    View root = inflater.inflate(R.layout.button_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWithImageBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    missingId: {
      // Done before id is first assigned, so a root that is not a FrameLayout throws
      // ClassCastException here rather than reporting a missing id. Every break comes after id
      // holds a value.
      FrameLayout buttonWithImageContainer = (FrameLayout) rootView;

      // The title is looked up first. If both children are missing, the title's name is the one
      // reported.
      id = R.id.buttonWithImageTitleTextView;
      TextView buttonWithImageTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonWithImageTitleTextView == null) {
        break missingId;
      }

      id = R.id.buttonWithImageView;
      AppCompatImageView buttonWithImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (buttonWithImageView == null) {
        break missingId;
      }

      // Both children were checked for null, so the fields passed here are non-null.
      return new ButtonWithImageBinding((FrameLayout) rootView, buttonWithImageContainer,
          buttonWithImageTitleTextView, buttonWithImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
