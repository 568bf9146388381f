/*
 * Binds a small layout made of a ConstraintLayout root, an image button and a title text view,
 * exposing both children as public final fields. inflate creates the views and passes the root to
 * bind. bind finds each child by id and throws with the resource name of the first one missing
 * before it calls the private constructor.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class ViewImageButtonWithTitleBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final MaterialTextView titleTextView;

  private ViewImageButtonWithTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton imageButton, @NonNull MaterialTextView titleTextView) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImageButtonWithTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImageButtonWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent; attaching
    // uses addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_image_button_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImageButtonWithTitleBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // id is set before each lookup so the error names the right view; a layout lacking
      // titleTextView leaves id at R.id.titleTextView when the block breaks.
      id = R.id.imageButton;
      AppCompatImageButton imageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.imageButton);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after both children were found.
      return new ViewImageButtonWithTitleBinding((ConstraintLayout) rootView, imageButton,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
