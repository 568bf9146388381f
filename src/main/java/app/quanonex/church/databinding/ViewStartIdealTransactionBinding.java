/*
 * Binds the screen for entering an amount and choosing a bank: an amount field with a numeric
 * keyboard, currency and description texts, a bank selector, cost text, a progress indicator and a
 * continue button, under a CoordinatorLayout root. The inflate overloads create the view, and bind
 * resolves twelve children by id plus the root itself. Lookups run in a fixed order, and the first
 * one that is not found aborts the whole binding with a NullPointerException naming that id. No
 * partial binding is ever returned.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;
import app.quanonex.church.common.ui.NumericKeyboard;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Fourteen final references (the root plus thirteen public views) are filled in exactly once by
 * the private constructor. Code holding the binding reads them directly and never repeats the id
 * searches.
 */
public final class ViewStartIdealTransactionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BetterEditText amountTextField;

  /**
   * Like getRoot, this refers to the root view itself and is not a separate child. bind casts
   * rootView into it.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final FloatingActionButton continueButton;

  @NonNull
  public final MaterialTextView currencyTextView;

  @NonNull
  public final MaterialTextView descriptionAfterAmountTextView;

  @NonNull
  public final MaterialTextView descriptionBeforeAmountTextView;

  /**
   * Declared as a ConstraintLayout, not a button class. bind casts the found view to
   * ConstraintLayout, so the view with this id must be that type or a subclass of it.
   */
  @NonNull
  public final ConstraintLayout selectBankButton;

  @NonNull
  public final MaterialTextView selectBankTextView;

  @NonNull
  public final MaterialTextView selectedBankNameTextView;

  @NonNull
  public final ProgressBar startIdealTransactionActivityIndicator;

  @NonNull
  public final NestedScrollView startIdealTransactionNestedScrollView;

  /**
   * A NumericKeyboard from the app's common UI package, found by id like the other children. Its
   * relation to amountTextField is not set up in this class.
   */
  @NonNull
  public final NumericKeyboard startIdealTransactionNumericKeyboard;

  @NonNull
  public final MaterialTextView transactionCostsTextView;

  private ViewStartIdealTransactionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BetterEditText amountTextField, @NonNull CoordinatorLayout contentCoordinator,
      @NonNull FloatingActionButton continueButton, @NonNull MaterialTextView currencyTextView,
      @NonNull MaterialTextView descriptionAfterAmountTextView,
      @NonNull MaterialTextView descriptionBeforeAmountTextView,
      @NonNull ConstraintLayout selectBankButton, @NonNull MaterialTextView selectBankTextView,
      @NonNull MaterialTextView selectedBankNameTextView,
      @NonNull ProgressBar startIdealTransactionActivityIndicator,
      @NonNull NestedScrollView startIdealTransactionNestedScrollView,
      @NonNull NumericKeyboard startIdealTransactionNumericKeyboard,
      @NonNull MaterialTextView transactionCostsTextView) {
    this.rootView = rootView;
    this.amountTextField = amountTextField;
    this.contentCoordinator = contentCoordinator;
    this.continueButton = continueButton;
    this.currencyTextView = currencyTextView;
    this.descriptionAfterAmountTextView = descriptionAfterAmountTextView;
    this.descriptionBeforeAmountTextView = descriptionBeforeAmountTextView;
    this.selectBankButton = selectBankButton;
    this.selectBankTextView = selectBankTextView;
    this.selectedBankNameTextView = selectedBankNameTextView;
    this.startIdealTransactionActivityIndicator = startIdealTransactionActivityIndicator;
    this.startIdealTransactionNestedScrollView = startIdealTransactionNestedScrollView;
    this.startIdealTransactionNumericKeyboard = startIdealTransactionNumericKeyboard;
    this.transactionCostsTextView = transactionCostsTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStartIdealTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStartIdealTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, and attaching happens only through addView
    // below. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.view_start_ideal_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStartIdealTransactionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so on a break id names the first missing child.
    // Children after it in the sequence are not checked.
    missingId: {
      id = R.id.amountTextField;
      BetterEditText amountTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountTextField == null) {
        break missingId;
      }

      // Placed between lookups, this cast leaves id unchanged. A root that is not a
      // CoordinatorLayout throws a ClassCastException here, after amountTextField was found but
      // before continueButton is looked up.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.continueButton;
      FloatingActionButton continueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.currencyTextView;
      MaterialTextView currencyTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.descriptionAfterAmountTextView;
      MaterialTextView descriptionAfterAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionAfterAmountTextView == null) {
        break missingId;
      }

      id = R.id.descriptionBeforeAmountTextView;
      MaterialTextView descriptionBeforeAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionBeforeAmountTextView == null) {
        break missingId;
      }

      // The lookup result is cast to ConstraintLayout. A view with this id but a different class
      // fails with a ClassCastException, not with the missing-view message.
      id = R.id.selectBankButton;
      ConstraintLayout selectBankButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectBankButton == null) {
        break missingId;
      }

      id = R.id.selectBankTextView;
      MaterialTextView selectBankTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectBankTextView == null) {
        break missingId;
      }

      id = R.id.selectedBankNameTextView;
      MaterialTextView selectedBankNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectedBankNameTextView == null) {
        break missingId;
      }

      id = R.id.startIdealTransactionActivityIndicator;
      ProgressBar startIdealTransactionActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (startIdealTransactionActivityIndicator == null) {
        break missingId;
      }

      id = R.id.startIdealTransactionNestedScrollView;
      NestedScrollView startIdealTransactionNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (startIdealTransactionNestedScrollView == null) {
        break missingId;
      }

      id = R.id.startIdealTransactionNumericKeyboard;
      NumericKeyboard startIdealTransactionNumericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(rootView, id);
      if (startIdealTransactionNumericKeyboard == null) {
        break missingId;
      }

      id = R.id.transactionCostsTextView;
      MaterialTextView transactionCostsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (transactionCostsTextView == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several arguments share
      // the type MaterialTextView, so swapping two of them would still compile but would bind the
      // wrong views.
      return new ViewStartIdealTransactionBinding((CoordinatorLayout) rootView, amountTextField,
          contentCoordinator, continueButton, currencyTextView, descriptionAfterAmountTextView,
          descriptionBeforeAmountTextView, selectBankButton, selectBankTextView,
          selectedBankNameTextView, startIdealTransactionActivityIndicator,
          startIdealTransactionNestedScrollView, startIdealTransactionNumericKeyboard,
          transactionCostsTextView);
    }
    // For example, if both selectBankTextView and transactionCostsTextView are absent, the break
    // happens at selectBankTextView. id holds that id, and only its resource name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
