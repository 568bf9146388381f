/*
 * Binds the view_pin layout, which has a PIN field, a numeric keyboard, a nested scroll view, an
 * image, and title, description and forgot-PIN text views. inflate creates the tree and passes its
 * root to bind. bind looks up the seven children in a fixed order and passes them to the private
 * constructor. If any child is missing, bind throws, naming the first absent ID instead of
 * returning a partial binding. getRoot returns the CoordinatorLayout root that bind received.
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
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.NumericKeyboard;
import app.quanonex.church.common.ui.PinField;

import com.google.android.material.textview.MaterialTextView;

public final class ViewPinBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView forgotPinTextView;

  @NonNull
  public final MaterialTextView pinDescriptionTextView;

  @NonNull
  public final PinField pinField;

  @NonNull
  public final ImageView pinImageView;

  @NonNull
  public final NestedScrollView pinNestedScrollView;

  @NonNull
  public final NumericKeyboard pinNumericKeyboard;

  @NonNull
  public final MaterialTextView pinTitleTextView;

  /**
   * Private; bind calls it only after each of the seven lookups returned non-null.
   */
  private ViewPinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView forgotPinTextView,
      @NonNull MaterialTextView pinDescriptionTextView, @NonNull PinField pinField,
      @NonNull ImageView pinImageView, @NonNull NestedScrollView pinNestedScrollView,
      @NonNull NumericKeyboard pinNumericKeyboard, @NonNull MaterialTextView pinTitleTextView) {
    this.rootView = rootView;
    this.forgotPinTextView = forgotPinTextView;
    this.pinDescriptionTextView = pinDescriptionTextView;
    this.pinField = pinField;
    this.pinImageView = pinImageView;
    this.pinNestedScrollView = pinNestedScrollView;
    this.pinNumericKeyboard = pinNumericKeyboard;
    this.pinTitleTextView = pinTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params; attachment happens below, so bind gets the inflated
    // root rather than the parent.
    View root = inflater.inflate(R.layout.view_pin, parent, false);
    // With true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPinBinding bind(@NonNull View rootView) {
    // Records the ID being searched before each lookup, so the error path can name it.
    int id;
    // break leaves this block for the error path; the only other exit is the return at its end.
    missingId: {
      id = R.id.forgotPinTextView;
      // A view with this ID but a different class fails the cast with ClassCastException, not the
      // missing-ID message.
      MaterialTextView forgotPinTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.forgotPinTextView);
      if (forgotPinTextView == null) {
        break missingId;
      }

      id = R.id.pinDescriptionTextView;
      MaterialTextView pinDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.pinDescriptionTextView);
      if (pinDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.pinField;
      PinField pinField = (PinField) ViewBindings.findChildViewById(rootView, R.id.pinField);
      if (pinField == null) {
        break missingId;
      }

      id = R.id.pinImageView;
      ImageView pinImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.pinImageView);
      if (pinImageView == null) {
        break missingId;
      }

      id = R.id.pinNestedScrollView;
      // Lookups search the whole tree under rootView, so views inside this scroll view are still
      // found starting from the root.
      NestedScrollView pinNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.pinNestedScrollView);
      if (pinNestedScrollView == null) {
        break missingId;
      }

      id = R.id.pinNumericKeyboard;
      NumericKeyboard pinNumericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(rootView, R.id.pinNumericKeyboard);
      if (pinNumericKeyboard == null) {
        break missingId;
      }

      id = R.id.pinTitleTextView;
      MaterialTextView pinTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.pinTitleTextView);
      if (pinTitleTextView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other class fails this cast after all the
      // children were found.
      return new ViewPinBinding((CoordinatorLayout) rootView, forgotPinTextView,
          pinDescriptionTextView, pinField, pinImageView, pinNestedScrollView, pinNumericKeyboard,
          pinTitleTextView);
    }
    // Only reached through a break. Views checked before the missing one were found, and later
    // ones were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
