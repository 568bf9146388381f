/*
 * Binds the view_change_password layout to typed fields for three password fields, a hint text and
 * an included toolbar; its CoordinatorLayout root also serves as the contentCoordinator field. The
 * inflate overloads inflate the layout and pass its root to bind, which looks up each child in
 * order and throws on the first one missing.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

public final class ViewChangePasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField currentPasswordTextField;

  @NonNull
  public final TextField newPasswordTextField;

  @NonNull
  public final TextView passwordHintTextView;

  @NonNull
  public final TextField repeatNewPasswordTextField;

  /**
   * Holds a nested binding rather than a view, so the toolbar's own children are reached through
   * toolbar's fields and its root through toolbar.getRoot().
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ViewChangePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull TextField currentPasswordTextField, @NonNull TextField newPasswordTextField,
      @NonNull TextView passwordHintTextView, @NonNull TextField repeatNewPasswordTextField,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.currentPasswordTextField = currentPasswordTextField;
    this.newPasswordTextField = newPasswordTextField;
    this.passwordHintTextView = passwordHintTextView;
    this.repeatNewPasswordTextField = repeatNewPasswordTextField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent so it can supply layout parameters, but attaches only when asked;
    // in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.view_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChangePasswordBinding bind(@NonNull View rootView) {
    // Taken from the root itself before any lookup, so a root that is not a CoordinatorLayout
    // throws ClassCastException before any child is checked; contentCoordinator and getRoot return
    // the same object.
    CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

    int id;
    missingId: {
      id = R.id.currentPasswordTextField;
      TextField currentPasswordTextField = (TextField) ViewBindings.findChildViewById(rootView, R.id.currentPasswordTextField);
      if (currentPasswordTextField == null) {
        break missingId;
      }

      id = R.id.newPasswordTextField;
      TextField newPasswordTextField = (TextField) ViewBindings.findChildViewById(rootView, R.id.newPasswordTextField);
      if (newPasswordTextField == null) {
        break missingId;
      }

      id = R.id.passwordHintTextView;
      TextView passwordHintTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.passwordHintTextView);
      if (passwordHintTextView == null) {
        break missingId;
      }

      id = R.id.repeatNewPasswordTextField;
      TextField repeatNewPasswordTextField = (TextField) ViewBindings.findChildViewById(rootView, R.id.repeatNewPasswordTextField);
      if (repeatNewPasswordTextField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is the root of an included layout that gets its own
      // binding on the next step.
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so ToolbarBinding.bind always receives the toolbar view
      // found here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ViewChangePasswordBinding((CoordinatorLayout) rootView, contentCoordinator,
          currentPasswordTextField, newPasswordTextField, passwordHintTextView,
          repeatNewPasswordTextField, binding_toolbar);
    }
    // On a break, id still holds the last id assigned, which is the first view missing in lookup
    // order; for example, a missing repeatNewPasswordTextField is reported even if toolbar is also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
