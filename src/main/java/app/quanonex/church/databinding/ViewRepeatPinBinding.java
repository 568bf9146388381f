/*
 * Binds the repeat-PIN layout. inflate builds the tree detached and optionally attaches it. bind
 * then finds six children by id in a fixed order, casts each one and returns a binding whose
 * fields have all passed a null check. A missing child stops the search and is reported by
 * resource name in a NullPointerException.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.NumericKeyboard;
import app.quanonex.church.common.ui.PinField;

import com.google.android.material.textview.MaterialTextView;

public final class ViewRepeatPinBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView repeatPinDescriptionTextView;

  @NonNull
  public final PinField repeatPinField;

  @NonNull
  public final ImageView repeatPinImageView;

  @NonNull
  public final NestedScrollView repeatPinNestedScrollView;

  @NonNull
  public final NumericKeyboard repeatPinNumericKeyboard;

  @NonNull
  public final MaterialTextView repeatPinTitleTextView;

  /**
   * Private, so instances come only from bind, with views it has already checked.
   */
  private ViewRepeatPinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView repeatPinDescriptionTextView, @NonNull PinField repeatPinField,
      @NonNull ImageView repeatPinImageView, @NonNull NestedScrollView repeatPinNestedScrollView,
      @NonNull NumericKeyboard repeatPinNumericKeyboard,
      @NonNull MaterialTextView repeatPinTitleTextView) {
    this.rootView = rootView;
    this.repeatPinDescriptionTextView = repeatPinDescriptionTextView;
    this.repeatPinField = repeatPinField;
    this.repeatPinImageView = repeatPinImageView;
    this.repeatPinNestedScrollView = repeatPinNestedScrollView;
    this.repeatPinNumericKeyboard = repeatPinNumericKeyboard;
    this.repeatPinTitleTextView = repeatPinTitleTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRepeatPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRepeatPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_repeat_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRepeatPinBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup leaves id at the id just searched, so the message names the first absent view.
    // For example, a tree lacking both repeatPinField and repeatPinTitleTextView reports only
    // repeatPinField.
    missingId: {
      id = R.id.repeatPinDescriptionTextView;
      MaterialTextView repeatPinDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (repeatPinDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.repeatPinField;
      PinField repeatPinField = (PinField) ViewBindings.findChildViewById(rootView, id);
      if (repeatPinField == null) {
        break missingId;
      }

      id = R.id.repeatPinImageView;
      ImageView repeatPinImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (repeatPinImageView == null) {
        break missingId;
      }

      id = R.id.repeatPinNestedScrollView;
      // A view found under this id but of another class fails the cast with ClassCastException
      // instead of reaching the missing-view path.
      NestedScrollView repeatPinNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (repeatPinNestedScrollView == null) {
        break missingId;
      }

      id = R.id.repeatPinNumericKeyboard;
      NumericKeyboard repeatPinNumericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(rootView, id);
      if (repeatPinNumericKeyboard == null) {
        break missingId;
      }

      id = R.id.repeatPinTitleTextView;
      MaterialTextView repeatPinTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (repeatPinTitleTextView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all six lookups have succeeded.
      return new ViewRepeatPinBinding((CoordinatorLayout) rootView, repeatPinDescriptionTextView,
          repeatPinField, repeatPinImageView, repeatPinNestedScrollView, repeatPinNumericKeyboard,
          repeatPinTitleTextView);
    }
    // Turns the numeric id into its resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
