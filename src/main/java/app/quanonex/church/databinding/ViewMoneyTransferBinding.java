/*
 * Gathers typed references to seven named views of an inflated R.layout.view_money_transfer tree,
 * two of them of the types MoneyTransferFailedView and MoneyTransferReceiptView. inflate creates
 * the tree and passes it to bind, which finds each view by id, casts it and hands all of them with
 * the root to the private constructor. If one is absent, no binding is made and an exception names
 * it. The fields are final and never change afterwards.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferFailedView;
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferReceiptView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binds the views of R.layout.view_money_transfer by id; every field is filled once in the constructor.
 */
public final class ViewMoneyTransferBinding implements ViewBinding {
  /**
   * bind gets this by casting the root, so the layout must have a CoordinatorLayout at its top.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout moneyTransferActivityContainer;

  @NonNull
  public final MaterialTextView moneyTransferActivityTextView;

  @NonNull
  public final MoneyTransferFailedView moneyTransferFailedView;

  @NonNull
  public final MaterialButton moneyTransferNextStepButton;

  @NonNull
  public final MoneyTransferReceiptView moneyTransferReceiptView;

  @NonNull
  public final NestedScrollView moneyTransferScrollView;

  /**
   * Looked up by the plain id toolbar, unlike the other fields.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private; only bind calls it, with every view already checked for null.
   */
  private ViewMoneyTransferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout moneyTransferActivityContainer,
      @NonNull MaterialTextView moneyTransferActivityTextView,
      @NonNull MoneyTransferFailedView moneyTransferFailedView,
      @NonNull MaterialButton moneyTransferNextStepButton,
      @NonNull MoneyTransferReceiptView moneyTransferReceiptView,
      @NonNull NestedScrollView moneyTransferScrollView,
      @NonNull MaterialToolbar toolbar) {
    // Only stores references; no lookup or inflation happens here.
    this.rootView = rootView;
    this.moneyTransferActivityContainer = moneyTransferActivityContainer;
    this.moneyTransferActivityTextView = moneyTransferActivityTextView;
    this.moneyTransferFailedView = moneyTransferFailedView;
    this.moneyTransferNextStepButton = moneyTransferNextStepButton;
    this.moneyTransferReceiptView = moneyTransferReceiptView;
    this.moneyTransferScrollView = moneyTransferScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoneyTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's XML layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoneyTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout root, not parent, so bind
    // receives the right view; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.view_money_transfer, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing id, so only that one is reported.
   */
  @NonNull
  public static ViewMoneyTransferBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    // A break leaves the block without reaching the return, which leads to the throw.
    missingId: {
      id = R.id.moneyTransferActivityContainer;
      ConstraintLayout moneyTransferActivityContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferActivityContainer == null) {
        break missingId;
      }

      id = R.id.moneyTransferActivityTextView;
      MaterialTextView moneyTransferActivityTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferActivityTextView == null) {
        break missingId;
      }

      id = R.id.moneyTransferFailedView;
      // The cast to MoneyTransferFailedView throws ClassCastException if a different class has
      // this id.
      MoneyTransferFailedView moneyTransferFailedView = (MoneyTransferFailedView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferFailedView == null) {
        break missingId;
      }

      id = R.id.moneyTransferNextStepButton;
      MaterialButton moneyTransferNextStepButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferNextStepButton == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptView;
      MoneyTransferReceiptView moneyTransferReceiptView = (MoneyTransferReceiptView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptView == null) {
        break missingId;
      }

      id = R.id.moneyTransferScrollView;
      NestedScrollView moneyTransferScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven views were found.
      return new ViewMoneyTransferBinding((CoordinatorLayout) rootView, moneyTransferActivityContainer, moneyTransferActivityTextView, moneyTransferFailedView, moneyTransferNextStepButton, moneyTransferReceiptView, moneyTransferScrollView, toolbar);
    }
    // getResourceName gives a package:type/entry string, e.g. one ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
