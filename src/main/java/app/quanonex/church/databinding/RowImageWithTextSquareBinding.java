/*
 * Binds the row_image_with_text_square layout: an image, a placeholder image and a name label
 * under a ConstraintLayout root. inflate creates the tree and sends it to bind. bind finds the
 * three children by ID in a fixed order and builds the holder through the private constructor only
 * when all are present. The final fields keep each holder bound to one tree, and getRoot hands
 * that tree back for placement.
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

public final class RowImageWithTextSquareBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imageViewPlaceHolder;

  @NonNull
  public final MaterialTextView nameTextView;

  /**
   * Private so that only bind, after its null checks, can create a holder.
   */
  private RowImageWithTextSquareBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView imageViewPlaceHolder,
      @NonNull MaterialTextView nameTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageViewPlaceHolder = imageViewPlaceHolder;
    this.nameTextView = nameTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImageWithTextSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImageWithTextSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only contributes layout params. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_image_with_text_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImageWithTextSquareBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its ID.
    int id;
    // Checks run imageView, then imageViewPlaceHolder, then nameTextView; the first one absent
    // decides the ID in the exception message.
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewPlaceHolder;
      AppCompatImageView imageViewPlaceHolder = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageViewPlaceHolder == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      // All three children were found by now; the root must still be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new RowImageWithTextSquareBinding((ConstraintLayout) rootView, imageView,
          imageViewPlaceHolder, nameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
