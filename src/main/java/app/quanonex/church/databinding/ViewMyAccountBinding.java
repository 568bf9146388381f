/*
 * Looks up the six views of the account settings layout under one root view and keeps them in
 * final fields, so callers reach them without searching again. The two inflate overloads build the
 * view tree from R.layout.view_my_account and pass its root to bind. bind finds each child by id
 * in a fixed order and wraps the included activity indicator in its own binding. It builds the
 * object only when every view is found; a missing view ends binding with a NullPointerException
 * naming that id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;

/**
 * Binds the views of R.layout.view_my_account by id; every field is filled once in the constructor.
 */
public final class ViewMyAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SingleLineItem changePasswordItem;

  @NonNull
  public final SingleLineItem deleteAccountItem;

  @NonNull
  public final ViewBlockingActivityIndicatorBinding myAccountBlockingActivityIndicator;

  @NonNull
  public final SingleLineItem signOutItem;

  @NonNull
  public final SingleLineItem termsAndConditionsItem;

  @NonNull
  public final SingleLineItem twoStepsVerificationSettingsItem;

  private ViewMyAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SingleLineItem changePasswordItem,
      @NonNull SingleLineItem deleteAccountItem,
      @NonNull ViewBlockingActivityIndicatorBinding myAccountBlockingActivityIndicator,
      @NonNull SingleLineItem signOutItem,
      @NonNull SingleLineItem termsAndConditionsItem,
      @NonNull SingleLineItem twoStepsVerificationSettingsItem) {
    this.rootView = rootView;
    this.changePasswordItem = changePasswordItem;
    this.deleteAccountItem = deleteAccountItem;
    this.myAccountBlockingActivityIndicator = myAccountBlockingActivityIndicator;
    this.signOutItem = signOutItem;
    this.termsAndConditionsItem = termsAndConditionsItem;
    this.twoStepsVerificationSettingsItem = twoStepsVerificationSettingsItem;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no parent layout params
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // and bind needs that root to search from; the root is then added to the parent by hand when
    // asked.
    View root = inflater.inflate(R.layout.view_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyAccountBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    // Each lookup breaks out of this labelled block on the first null, skipping the constructor;
    // only the code after the block throws, so a layout missing several views reports just the
    // first one in this order.
    missingId: {
      id = R.id.changePasswordItem;
      SingleLineItem changePasswordItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordItem == null) {
        break missingId;
      }

      id = R.id.deleteAccountItem;
      SingleLineItem deleteAccountItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItem == null) {
        break missingId;
      }

      id = R.id.myAccountBlockingActivityIndicator;
      View myAccountBlockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (myAccountBlockingActivityIndicator == null) {
        break missingId;
      }
      // The indicator is an included layout, so its root view is bound into a nested binding that
      // exposes its own children.
      ViewBlockingActivityIndicatorBinding binding_myAccountBlockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(myAccountBlockingActivityIndicator);

      id = R.id.signOutItem;
      SingleLineItem signOutItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (signOutItem == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsItem;
      SingleLineItem termsAndConditionsItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsItem == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationSettingsItem;
      SingleLineItem twoStepsVerificationSettingsItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsItem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout, and getRoot hands it back
      // with that type.
      return new ViewMyAccountBinding((CoordinatorLayout) rootView, changePasswordItem, deleteAccountItem, binding_myAccountBlockingActivityIndicator, signOutItem, termsAndConditionsItem, twoStepsVerificationSettingsItem);
    }
    // getResourceName gives the full name of the id, with package, type and entry, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
