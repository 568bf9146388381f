/*
 * Gives typed access to the views of the row_profile_item layout: a key label, a value, a
 * sub-value and the ConstraintLayout that holds them inside a FrameLayout root. Callers get the
 * layout through inflate or pass an existing view to bind. bind looks up all four children by ID
 * and throws, naming the first one missing. Unlike rows whose root is the container, the container
 * here is a separate child view.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowProfileItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView keyTextView;

  /**
   * A child of the FrameLayout root, found by ID, so it is a different object from rootView.
   */
  @NonNull
  public final ConstraintLayout profileItemContainer;

  @NonNull
  public final MaterialTextView subValueTextView;

  @NonNull
  public final MaterialTextView valueTextView;

  private RowProfileItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView keyTextView, @NonNull ConstraintLayout profileItemContainer,
      @NonNull MaterialTextView subValueTextView, @NonNull MaterialTextView valueTextView) {
    this.rootView = rootView;
    this.keyTextView = keyTextView;
    this.profileItemContainer = profileItemContainer;
    this.subValueTextView = subValueTextView;
    this.valueTextView = valueTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller is responsible for adding getRoot() to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens in the next step so the returned view
    // stays the layout root.
    View root = inflater.inflate(R.layout.row_profile_item, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break reports exactly which view was not found.
    missingId: {
      id = R.id.keyTextView;
      MaterialTextView keyTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.keyTextView);
      if (keyTextView == null) {
        break missingId;
      }

      id = R.id.profileItemContainer;
      ConstraintLayout profileItemContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.profileItemContainer);
      if (profileItemContainer == null) {
        break missingId;
      }

      id = R.id.subValueTextView;
      MaterialTextView subValueTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.subValueTextView);
      if (subValueTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      MaterialTextView valueTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.valueTextView);
      if (valueTextView == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed; if the root is not a
      // FrameLayout, this throws ClassCastException.
      return new RowProfileItemBinding((FrameLayout) rootView, keyTextView, profileItemContainer,
          subValueTextView, valueTextView);
    }
    // For example, if only subValueTextView is absent, the first two checks pass and the message
    // names subValueTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
