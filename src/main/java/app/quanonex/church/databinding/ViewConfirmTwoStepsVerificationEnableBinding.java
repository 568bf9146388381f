/*
 * Binds the two-step-verification confirmation layout used when enabling. It finds three required
 * children below the root and also exposes the root a second time as contentCoordinator. Callers
 * go through inflate or bind. Either way, bind checks each child in order and throws a
 * NullPointerException carrying the resource name of the first one missing.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.OutlinedTextField;

import com.google.android.material.textview.MaterialTextView;

public final class ViewConfirmTwoStepsVerificationEnableBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final OutlinedTextField confirmTwoStepsVerificationCodeTextField;

  @NonNull
  public final MaterialTextView confirmTwoStepsVerificationMessageTextView;

  @NonNull
  public final MaterialTextView confirmTwoStepsVerificationSendAgainTextView;

  /**
   * This field is not looked up by ID. bind sets it to the root itself, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  private ViewConfirmTwoStepsVerificationEnableBinding(@NonNull CoordinatorLayout rootView,
      @NonNull OutlinedTextField confirmTwoStepsVerificationCodeTextField,
      @NonNull MaterialTextView confirmTwoStepsVerificationMessageTextView,
      @NonNull MaterialTextView confirmTwoStepsVerificationSendAgainTextView,
      @NonNull CoordinatorLayout contentCoordinator) {
    this.rootView = rootView;
    this.confirmTwoStepsVerificationCodeTextField = confirmTwoStepsVerificationCodeTextField;
    this.confirmTwoStepsVerificationMessageTextView = confirmTwoStepsVerificationMessageTextView;
    this.confirmTwoStepsVerificationSendAgainTextView = confirmTwoStepsVerificationSendAgainTextView;
    this.contentCoordinator = contentCoordinator;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationEnableBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationEnableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The explicit addView below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_confirm_two_steps_verification_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationEnableBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Three lookups run in order. If the message text view is missing, the error names
    // confirmTwoStepsVerificationMessageTextView and the send-again lookup never runs.
    missingId: {
      id = R.id.confirmTwoStepsVerificationCodeTextField;
      OutlinedTextField confirmTwoStepsVerificationCodeTextField = (OutlinedTextField) ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationCodeTextField == null) {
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

      // No null check is needed because rootView is the argument itself. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout, and only after all children
      // were found.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      return new ViewConfirmTwoStepsVerificationEnableBinding((CoordinatorLayout) rootView,
          confirmTwoStepsVerificationCodeTextField, confirmTwoStepsVerificationMessageTextView,
          confirmTwoStepsVerificationSendAgainTextView, contentCoordinator);
    }
    // id still holds the ID that failed, and getResourceName gives its package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
