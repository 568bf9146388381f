/*
 * Turns the view_forgot_pin layout into a typed holder of its widgets. inflate builds the view
 * tree and hands its root to bind, which looks up each required child by id and builds an
 * immutable instance only when all of them are found. The fields and getRoot all point into that
 * one tree, so callers attach getRoot and work the widgets through the fields.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewForgotPinBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a separate view: bind assigns the root itself here, so this field and getRoot return the
   * same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ProgressBar forgotPinActivityIndicator;

  @NonNull
  public final FloatingActionButton forgotPinContinueButton;

  @NonNull
  public final TextView forgotPinDescriptionTextView;

  @NonNull
  public final TextView forgotPinForgotPasswordTextView;

  @NonNull
  public final TextField forgotPinPasswordTextField;

  private ViewForgotPinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ProgressBar forgotPinActivityIndicator,
      @NonNull FloatingActionButton forgotPinContinueButton,
      @NonNull TextView forgotPinDescriptionTextView,
      @NonNull TextView forgotPinForgotPasswordTextView,
      @NonNull TextField forgotPinPasswordTextField) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.forgotPinActivityIndicator = forgotPinActivityIndicator;
    this.forgotPinContinueButton = forgotPinContinueButton;
    this.forgotPinDescriptionTextView = forgotPinDescriptionTextView;
    this.forgotPinForgotPasswordTextView = forgotPinForgotPasswordTextView;
    this.forgotPinPasswordTextField = forgotPinPasswordTextField;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForgotPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForgotPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets parent supply layout parameters, and it makes inflate
    // return the layout's root rather than parent, which bind needs; attaching is then done by
    // hand. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.view_forgot_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForgotPinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block and skips the return, leaving id at the first
    // missing view in lookup order; the lookups after it never run.
    missingId: {
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.forgotPinActivityIndicator;
      ProgressBar forgotPinActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.forgotPinActivityIndicator);
      if (forgotPinActivityIndicator == null) {
        break missingId;
      }

      id = R.id.forgotPinContinueButton;
      FloatingActionButton forgotPinContinueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.forgotPinContinueButton);
      if (forgotPinContinueButton == null) {
        break missingId;
      }

      id = R.id.forgotPinDescriptionTextView;
      TextView forgotPinDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.forgotPinDescriptionTextView);
      if (forgotPinDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.forgotPinForgotPasswordTextView;
      TextView forgotPinForgotPasswordTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.forgotPinForgotPasswordTextView);
      if (forgotPinForgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.forgotPinPasswordTextField;
      TextField forgotPinPasswordTextField = (TextField) ViewBindings.findChildViewById(rootView, R.id.forgotPinPasswordTextField);
      if (forgotPinPasswordTextField == null) {
        break missingId;
      }

      return new ViewForgotPinBinding((CoordinatorLayout) rootView, contentCoordinator,
          forgotPinActivityIndicator, forgotPinContinueButton, forgotPinDescriptionTextView,
          forgotPinForgotPasswordTextView, forgotPinPasswordTextField);
    }
    // getResourceName turns the int id into a package:id/entry name. For example, if the
    // description text view is absent, the indicator and button are found, the break happens with
    // id set to R.id.forgotPinDescriptionTextView, and the message ends in
    // id/forgotPinDescriptionTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
