/*
 * Binds the two-step-verification confirmation layout used at sign-in. It adds an activity
 * indicator and a finish button to the code field and text views, and exposes the root again as
 * contentCoordinator. Both inflate overloads build
 * R.layout.view_confirm_two_steps_verification_sign_in and delegate to bind. bind resolves five
 * children in a fixed order and returns a binding only when all are present; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.OutlinedTextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewConfirmTwoStepsVerificationSignInBinding {
  /**
   * The same view bind received, returned by getRoot and also stored in contentCoordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar confirmTwoStepsVerificationActivityIndicator;

  @NonNull
  public final OutlinedTextField confirmTwoStepsVerificationCodeTextField;

  @NonNull
  public final FloatingActionButton confirmTwoStepsVerificationFinishButton;

  @NonNull
  public final MaterialTextView confirmTwoStepsVerificationMessageTextView;

  @NonNull
  public final MaterialTextView confirmTwoStepsVerificationSendAgainTextView;

  /**
   * Assigned the root rather than a looked-up child, so it and getRoot are one object.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  /**
   * Private, so instances exist only after bind has confirmed all five children are non-null.
   */
  private ViewConfirmTwoStepsVerificationSignInBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar confirmTwoStepsVerificationActivityIndicator,
      @NonNull OutlinedTextField confirmTwoStepsVerificationCodeTextField,
      @NonNull FloatingActionButton confirmTwoStepsVerificationFinishButton,
      @NonNull MaterialTextView confirmTwoStepsVerificationMessageTextView,
      @NonNull MaterialTextView confirmTwoStepsVerificationSendAgainTextView,
      @NonNull CoordinatorLayout contentCoordinator) {
    this.rootView = rootView;
    this.confirmTwoStepsVerificationActivityIndicator = confirmTwoStepsVerificationActivityIndicator;
    this.confirmTwoStepsVerificationCodeTextField = confirmTwoStepsVerificationCodeTextField;
    this.confirmTwoStepsVerificationFinishButton = confirmTwoStepsVerificationFinishButton;
    this.confirmTwoStepsVerificationMessageTextView = confirmTwoStepsVerificationMessageTextView;
    this.confirmTwoStepsVerificationSendAgainTextView = confirmTwoStepsVerificationSendAgainTextView;
    this.contentCoordinator = contentCoordinator;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationSignInBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationSignInBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. When attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.view_confirm_two_steps_verification_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationSignInBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id is set before each lookup so a break leaves it naming the failed one. For example, if the
    // finish button and the send-again text view are both absent, the first two lookups pass and
    // the error names confirmTwoStepsVerificationFinishButton.
    missingId: {
      id = R.id.confirmTwoStepsVerificationActivityIndicator;
      ProgressBar confirmTwoStepsVerificationActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationActivityIndicator == null) {
        break missingId;
      }

      id = R.id.confirmTwoStepsVerificationCodeTextField;
      OutlinedTextField confirmTwoStepsVerificationCodeTextField = (OutlinedTextField) ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationCodeTextField == null) {
        break missingId;
      }

      id = R.id.confirmTwoStepsVerificationFinishButton;
      // A view with this ID of any other type fails this cast with ClassCastException rather than
      // the missing-view message.
      FloatingActionButton confirmTwoStepsVerificationFinishButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationFinishButton == null) {
        break missingId;
      }

      id = R.id.confirmTwoStepsVerificationMessageTextView;
      MaterialTextView confirmTwoStepsVerificationMessageTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationMessageTextView == null) {
        break missingId;
      }

      id = R.id.confirmTwoStepsVerificationSendAgainTextView;
      MaterialTextView confirmTwoStepsVerificationSendAgainTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationSendAgainTextView == null) {
        break missingId;
      }

      // The root doubles as contentCoordinator. This cast and the one below fail together if the
      // root is not a CoordinatorLayout, after all five children were found.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      return new ViewConfirmTwoStepsVerificationSignInBinding((CoordinatorLayout) rootView,
          confirmTwoStepsVerificationActivityIndicator, confirmTwoStepsVerificationCodeTextField,
          confirmTwoStepsVerificationFinishButton, confirmTwoStepsVerificationMessageTextView,
          confirmTwoStepsVerificationSendAgainTextView, contentCoordinator);
    }
    // Reached only via a break. getResourceName renders the ID as a package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
