/*
 * Binds the view_pin_confirmation layout, which has a confirmation button, an image and a title
 * text view. inflate creates the tree and hands its root to bind. bind looks up the three children
 * in order and either constructs the binding or throws, naming the first ID it could not find.
 * getRoot returns the CoordinatorLayout root passed to bind.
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
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewPinConfirmationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton pinConfirmationConfirmationButton;

  @NonNull
  public final ImageView pinConfirmationImageView;

  @NonNull
  public final MaterialTextView pinConfirmationTitleTextView;

  /**
   * Private; only bind creates instances, after all three lookups succeed.
   */
  private ViewPinConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton pinConfirmationConfirmationButton,
      @NonNull ImageView pinConfirmationImageView,
      @NonNull MaterialTextView pinConfirmationTitleTextView) {
    this.rootView = rootView;
    this.pinConfirmationConfirmationButton = pinConfirmationConfirmationButton;
    this.pinConfirmationImageView = pinConfirmationImageView;
    this.pinConfirmationTitleTextView = pinConfirmationTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPinConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is the layout's own top-level view. Passing
    // parent still gives it matching layout params.
    View root = inflater.inflate(R.layout.view_pin_confirmation, parent, false);
    // A null parent combined with true throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree containing these IDs, whether or not it came from inflate. It returns a
   * complete binding or throws.
   */
  @NonNull
  public static ViewPinConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that was absent.
      id = R.id.pinConfirmationConfirmationButton;
      MaterialButton pinConfirmationConfirmationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.pinConfirmationConfirmationButton);
      if (pinConfirmationConfirmationButton == null) {
        break missingId;
      }

      id = R.id.pinConfirmationImageView;
      ImageView pinConfirmationImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.pinConfirmationImageView);
      if (pinConfirmationImageView == null) {
        break missingId;
      }

      id = R.id.pinConfirmationTitleTextView;
      MaterialTextView pinConfirmationTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.pinConfirmationTitleTextView);
      if (pinConfirmationTitleTextView == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ViewPinConfirmationBinding((CoordinatorLayout) rootView,
          pinConfirmationConfirmationButton, pinConfirmationImageView, pinConfirmationTitleTextView);
    }
    // getResourceName expands the numeric ID into its full package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
