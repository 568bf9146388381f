/*
 * Gives typed access to the views of the row_search_group layout: two image views, one named as a
 * placeholder, and a text view under a ConstraintLayout root. Callers either inflate the layout or
 * pass an existing view to bind. bind looks up the three children by ID in order and throws,
 * naming the first one absent.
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

import com.google.android.material.textview.MaterialTextView;

public final class RowSearchGroupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * A separate view from imageView; both must exist in the layout, or bind fails.
   */
  @NonNull
  public final AppCompatImageView placeholderImageView;

  @NonNull
  public final MaterialTextView textView;

  private RowSearchGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView placeholderImageView,
      @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.placeholderImageView = placeholderImageView;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from the XML root are not applied, and the view is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the row root itself; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.row_search_group, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchGroupBinding bind(@NonNull View rootView) {
    int id;
    // id records the current lookup, so the code after this block can name the view that was not
    // found.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.placeholderImageView;
      AppCompatImageView placeholderImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.placeholderImageView);
      if (placeholderImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        break missingId;
      }

      // The root is cast after all three lookups; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new RowSearchGroupBinding((ConstraintLayout) rootView, imageView, placeholderImageView,
          textView);
    }
    // For example, if imageView is present but placeholderImageView is not, the message names
    // placeholderImageView and textView is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
