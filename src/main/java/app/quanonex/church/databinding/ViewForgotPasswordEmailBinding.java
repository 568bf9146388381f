/*
 * Binds the forgot-password email layout: three text views and a button, held in final fields
 * under a CoordinatorLayout root. inflate creates R.layout.view_forgot_password_email without
 * attaching it, adds it to parent when asked, and passes it to bind. bind searches rootView's
 * descendants for each ID in turn, and either returns a complete instance or throws, naming the
 * first absent ID.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class ViewForgotPasswordEmailBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView forgotPasswordEmailCodeReceivedTextView;

  @NonNull
  public final MaterialTextView forgotPasswordEmailInfoTextView;

  @NonNull
  public final MaterialTextView forgotPasswordEmailNothingReceivedTextView;

  /**
   * Typed as android.widget.Button; a view at this ID that is not a Button makes the cast in bind
   * throw ClassCastException.
   */
  @NonNull
  public final Button forgotPasswordEmailOpenMyInboxButton;

  private ViewForgotPasswordEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView forgotPasswordEmailCodeReceivedTextView,
      @NonNull MaterialTextView forgotPasswordEmailInfoTextView,
      @NonNull MaterialTextView forgotPasswordEmailNothingReceivedTextView,
      @NonNull Button forgotPasswordEmailOpenMyInboxButton) {
    this.rootView = rootView;
    this.forgotPasswordEmailCodeReceivedTextView = forgotPasswordEmailCodeReceivedTextView;
    this.forgotPasswordEmailInfoTextView = forgotPasswordEmailInfoTextView;
    this.forgotPasswordEmailNothingReceivedTextView = forgotPasswordEmailNothingReceivedTextView;
    this.forgotPasswordEmailOpenMyInboxButton = forgotPasswordEmailOpenMyInboxButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForgotPasswordEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and the root's layout_ attributes do not
    // become layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForgotPasswordEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, the inflater would return parent instead, so the view is added by
    // hand below, which lets bind receive the inflated root.
    View root = inflater.inflate(R.layout.view_forgot_password_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForgotPasswordEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the ID of the current lookup, so a break reports the right name; lookups
      // follow field order and stop at the first null.
      id = R.id.forgotPasswordEmailCodeReceivedTextView;
      MaterialTextView forgotPasswordEmailCodeReceivedTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.forgotPasswordEmailCodeReceivedTextView);
      if (forgotPasswordEmailCodeReceivedTextView == null) {
        break missingId;
      }

      id = R.id.forgotPasswordEmailInfoTextView;
      MaterialTextView forgotPasswordEmailInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.forgotPasswordEmailInfoTextView);
      if (forgotPasswordEmailInfoTextView == null) {
        break missingId;
      }

      id = R.id.forgotPasswordEmailNothingReceivedTextView;
      MaterialTextView forgotPasswordEmailNothingReceivedTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.forgotPasswordEmailNothingReceivedTextView);
      if (forgotPasswordEmailNothingReceivedTextView == null) {
        break missingId;
      }

      id = R.id.forgotPasswordEmailOpenMyInboxButton;
      Button forgotPasswordEmailOpenMyInboxButton = (Button) ViewBindings.findChildViewById(rootView, R.id.forgotPasswordEmailOpenMyInboxButton);
      if (forgotPasswordEmailOpenMyInboxButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a rootView that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new ViewForgotPasswordEmailBinding((CoordinatorLayout) rootView,
          forgotPasswordEmailCodeReceivedTextView, forgotPasswordEmailInfoTextView,
          forgotPasswordEmailNothingReceivedTextView, forgotPasswordEmailOpenMyInboxButton);
    }
    // Builds the error from the resource's full name; if id is not a known resource,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
