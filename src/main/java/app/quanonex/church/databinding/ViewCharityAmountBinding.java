/*
 * Binds the view_charity_amount layout to typed fields for an amount entry field, a numeric
 * keyboard, a confirm button, a nested scroll view and several texts; its CoordinatorLayout root
 * also serves as contentCoordinator. Both inflate overloads end in bind, which collects the
 * children in field order and stops at the first one that is absent, then throws with that view's
 * resource name. If every lookup succeeds, bind builds the binding instead.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;
import app.quanonex.church.common.ui.NumericKeyboard;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewCharityAmountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BetterEditText amountTextField;

  @NonNull
  public final NestedScrollView charityAmountNestedScrollView;

  @NonNull
  public final NumericKeyboard charityAmountNumericKeyboard;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * Refers to the same object as rootView; bind assigns it from the root without a lookup.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final MaterialTextView currencyTextView;

  @NonNull
  public final MaterialTextView descriptionAfterAmountTextView;

  @NonNull
  public final MaterialTextView descriptionBeforeAmountTextView;

  private ViewCharityAmountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BetterEditText amountTextField,
      @NonNull NestedScrollView charityAmountNestedScrollView,
      @NonNull NumericKeyboard charityAmountNumericKeyboard, @NonNull MaterialButton confirmButton,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull MaterialTextView currencyTextView,
      @NonNull MaterialTextView descriptionAfterAmountTextView,
      @NonNull MaterialTextView descriptionBeforeAmountTextView) {
    this.rootView = rootView;
    this.amountTextField = amountTextField;
    this.charityAmountNestedScrollView = charityAmountNestedScrollView;
    this.charityAmountNumericKeyboard = charityAmountNumericKeyboard;
    this.confirmButton = confirmButton;
    this.contentCoordinator = contentCoordinator;
    this.currencyTextView = currencyTextView;
    this.descriptionAfterAmountTextView = descriptionAfterAmountTextView;
    this.descriptionBeforeAmountTextView = descriptionBeforeAmountTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCharityAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without container layout parameters and the caller
    // must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCharityAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout parameters, while
    // attaching stays under attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.view_charity_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCharityAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountTextField;
      // Each lookup searches only below rootView and casts to the field's declared type, throwing
      // ClassCastException on a mismatch.
      BetterEditText amountTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, R.id.amountTextField);
      if (amountTextField == null) {
        break missingId;
      }

      id = R.id.charityAmountNestedScrollView;
      NestedScrollView charityAmountNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.charityAmountNestedScrollView);
      if (charityAmountNestedScrollView == null) {
        break missingId;
      }

      id = R.id.charityAmountNumericKeyboard;
      NumericKeyboard charityAmountNumericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(rootView, R.id.charityAmountNumericKeyboard);
      if (charityAmountNumericKeyboard == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.confirmButton);
      if (confirmButton == null) {
        break missingId;
      }

      // Taken directly from the root rather than searched for, so it cannot fail; id is not
      // updated here because there is no lookup that could break with it.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.currencyTextView;
      MaterialTextView currencyTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.currencyTextView);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.descriptionAfterAmountTextView;
      MaterialTextView descriptionAfterAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.descriptionAfterAmountTextView);
      if (descriptionAfterAmountTextView == null) {
        break missingId;
      }

      id = R.id.descriptionBeforeAmountTextView;
      MaterialTextView descriptionBeforeAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.descriptionBeforeAmountTextView);
      if (descriptionBeforeAmountTextView == null) {
        break missingId;
      }

      // Reached only if all seven child lookups succeeded; the root cast throws ClassCastException
      // when the top-level view is not a CoordinatorLayout.
      return new ViewCharityAmountBinding((CoordinatorLayout) rootView, amountTextField,
          charityAmountNestedScrollView, charityAmountNumericKeyboard, confirmButton,
          contentCoordinator, currencyTextView, descriptionAfterAmountTextView,
          descriptionBeforeAmountTextView);
    }
    // id names the first missing view in lookup order; if only descriptionBeforeAmountTextView is
    // absent, every earlier check passes and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
