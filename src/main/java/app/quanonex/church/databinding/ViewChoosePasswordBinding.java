/*
 * Wraps the password-choice screen so callers reach its ten child views through typed fields
 * instead of repeated lookups. Both inflate overloads build the tree from
 * R.layout.view_choose_password and pass it to bind. bind resolves every child in a fixed order
 * and either returns a complete binding or throws a NullPointerException naming the first ID it
 * could not find. Because the constructor is private and only bind calls it, every field of any
 * instance is non-null and points into the one tree returned by getRoot.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.OutlinedTextField;
import app.quanonex.church.common.ui.TextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewChoosePasswordBinding {
  /**
   * Holds the same object bind received, cast to CoordinatorLayout, and is reachable only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * activityIndicator and progressBar are both ProgressBar but are bound from separate IDs, so
   * they are two distinct widgets.
   */
  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final TextView choosePasswordConfirmationCodeHintTextView;

  @NonNull
  public final TextView choosePasswordConfirmationCodeTitleTextView;

  @NonNull
  public final TextView choosePasswordHintTextView;

  @NonNull
  public final ConstraintLayout confirmationCodeContainer;

  @NonNull
  public final OutlinedTextField confirmationCodeTextField;

  @NonNull
  public final FloatingActionButton continueButton;

  @NonNull
  public final TextField passwordTextField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextField repeatPasswordTextField;

  /**
   * Private, so a binding can only come from bind, which has already null-checked every argument
   * it passes here.
   */
  private ViewChoosePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator,
      @NonNull TextView choosePasswordConfirmationCodeHintTextView,
      @NonNull TextView choosePasswordConfirmationCodeTitleTextView,
      @NonNull TextView choosePasswordHintTextView,
      @NonNull ConstraintLayout confirmationCodeContainer,
      @NonNull OutlinedTextField confirmationCodeTextField,
      @NonNull FloatingActionButton continueButton, @NonNull TextField passwordTextField,
      @NonNull ProgressBar progressBar, @NonNull TextField repeatPasswordTextField) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.choosePasswordConfirmationCodeHintTextView = choosePasswordConfirmationCodeHintTextView;
    this.choosePasswordConfirmationCodeTitleTextView = choosePasswordConfirmationCodeTitleTextView;
    this.choosePasswordHintTextView = choosePasswordHintTextView;
    this.confirmationCodeContainer = confirmationCodeContainer;
    this.confirmationCodeTextField = confirmationCodeTextField;
    this.continueButton = continueButton;
    this.passwordTextField = passwordTextField;
    this.progressBar = progressBar;
    this.repeatPasswordTextField = repeatPasswordTextField;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChoosePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChoosePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so it can supply the
    // root's layout params, and attaching is done by the addView below.
    View root = inflater.inflate(R.layout.view_choose_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing, the root is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ViewChoosePasswordBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is updated before each lookup, so after a break it still holds the ID that came back
    // null. For example, if only repeatPasswordTextField is absent, the first nine checks pass and
    // the message names that ID.
    missingId: {
      id = R.id.activityIndicator;
      // If the ID exists but belongs to a view of another type, this cast throws
      // ClassCastException instead of the missing-view error.
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.choosePasswordConfirmationCodeHintTextView;
      TextView choosePasswordConfirmationCodeHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (choosePasswordConfirmationCodeHintTextView == null) {
        break missingId;
      }

      id = R.id.choosePasswordConfirmationCodeTitleTextView;
      TextView choosePasswordConfirmationCodeTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (choosePasswordConfirmationCodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.choosePasswordHintTextView;
      TextView choosePasswordHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (choosePasswordHintTextView == null) {
        break missingId;
      }

      id = R.id.confirmationCodeContainer;
      ConstraintLayout confirmationCodeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeContainer == null) {
        break missingId;
      }

      id = R.id.confirmationCodeTextField;
      OutlinedTextField confirmationCodeTextField = (OutlinedTextField) ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeTextField == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FloatingActionButton continueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.passwordTextField;
      TextField passwordTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (passwordTextField == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.repeatPasswordTextField;
      TextField repeatPasswordTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordTextField == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups, so a root that is not a CoordinatorLayout
      // passes every child check and then fails here with ClassCastException.
      return new ViewChoosePasswordBinding((CoordinatorLayout) rootView, activityIndicator,
          choosePasswordConfirmationCodeHintTextView, choosePasswordConfirmationCodeTitleTextView,
          choosePasswordHintTextView, confirmationCodeContainer, confirmationCodeTextField,
          continueButton, passwordTextField, progressBar, repeatPasswordTextField);
    }
    // Reached only through a break. getResourceName turns the integer ID into its
    // package:type/entry name, so the message reads like ...:id/continueButton rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
