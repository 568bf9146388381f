/*
 * Binds the row_charity layout, whose ConstraintLayout root also serves as charityRowContainer. It
 * expects four required children: a title text, an amount text, and two image buttons on either
 * side of the amount. inflate builds the tree and calls bind. bind takes the root as the
 * container, looks up the four children by ID in a fixed order, and either builds the binding or
 * throws naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * Each field is final and is assigned once, by the private constructor, from the views bind
 * resolved.
 */
public final class RowCharityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; bind takes it from the root and does not look it up by ID.
   */
  @NonNull
  public final ConstraintLayout charityRowContainer;

  @NonNull
  public final MaterialTextView charityRowTitleTextView;

  @NonNull
  public final AppCompatImageButton decreaseAmountButton;

  @NonNull
  public final MaterialTextView donationAmountTextView;

  @NonNull
  public final AppCompatImageButton increaseAmountButton;

  /**
   * Private so that only bind creates instances, and only after all four lookups returned
   * non-null.
   */
  private RowCharityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout charityRowContainer,
      @NonNull MaterialTextView charityRowTitleTextView,
      @NonNull AppCompatImageButton decreaseAmountButton,
      @NonNull MaterialTextView donationAmountTextView,
      @NonNull AppCompatImageButton increaseAmountButton) {
    this.rootView = rootView;
    this.charityRowContainer = charityRowContainer;
    this.charityRowTitleTextView = charityRowTitleTextView;
    this.decreaseAmountButton = decreaseAmountButton;
    this.donationAmountTextView = donationAmountTextView;
    this.increaseAmountButton = increaseAmountButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCharityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCharityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_charity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCharityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, reported if it is missing.
    int id;
    missingId: {
      // No null check is needed because this is the root itself, which the caller must supply.
      ConstraintLayout charityRowContainer = (ConstraintLayout) rootView;

      id = R.id.charityRowTitleTextView;
      MaterialTextView charityRowTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (charityRowTitleTextView == null) {
        break missingId;
      }

      id = R.id.decreaseAmountButton;
      AppCompatImageButton decreaseAmountButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (decreaseAmountButton == null) {
        break missingId;
      }

      id = R.id.donationAmountTextView;
      MaterialTextView donationAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (donationAmountTextView == null) {
        break missingId;
      }

      id = R.id.increaseAmountButton;
      AppCompatImageButton increaseAmountButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (increaseAmountButton == null) {
        break missingId;
      }

      // rootView and charityRowContainer refer to the same view; it is passed twice to fill both
      // fields.
      return new RowCharityBinding((ConstraintLayout) rootView, charityRowContainer,
          charityRowTitleTextView, decreaseAmountButton, donationAmountTextView,
          increaseAmountButton);
    }
    // id names the lookup that failed; for example, if only increaseAmountButton is absent, the
    // first three lookups succeed and the message ends in ":id/increaseAmountButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
