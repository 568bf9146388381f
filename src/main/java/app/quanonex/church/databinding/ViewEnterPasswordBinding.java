/*
 * Binds the view_enter_password layout to typed fields: four descendants found by id plus the
 * root, which is cast to CoordinatorLayout and stored as both rootView and contentCoordinator.
 * inflate builds the tree from the layout resource and passes its root to bind. bind returns a
 * complete binding or throws a NullPointerException naming the first missing id.
 */
package app.quanonex.church.databinding;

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

import androidx.viewbinding.ViewBindings;

public final class ViewEnterPasswordBinding {
  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final FloatingActionButton continueButton;

  @NonNull
  public final TextView forgotPasswordTextView;

  @NonNull
  public final TextField passwordTextField;

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Unlike the other bindings here, activityIndicator comes before contentCoordinator, matching
   * the field order. The call at the end of bind must keep this order.
   */
  private ViewEnterPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull CoordinatorLayout contentCoordinator,
      @NonNull FloatingActionButton continueButton, @NonNull TextView forgotPasswordTextView,
      @NonNull TextField passwordTextField) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.contentCoordinator = contentCoordinator;
    this.continueButton = continueButton;
    this.forgotPasswordTextView = forgotPasswordTextView;
    this.passwordTextField = passwordTextField;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below handles a true flag and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_enter_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // activityIndicator is checked first, so if it and other views are missing, the exception
      // names R.id.activityIndicator.
      id = R.id.activityIndicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      // Set inside the block after the first lookup, unlike the other bindings. The cast runs only
      // when activityIndicator was found, and a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.continueButton;
      FloatingActionButton continueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.forgotPasswordTextView;
      TextView forgotPasswordTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.passwordTextField;
      TextField passwordTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (passwordTextField == null) {
        break missingId;
      }

      return new ViewEnterPasswordBinding((CoordinatorLayout) rootView, activityIndicator,
          contentCoordinator, continueButton, forgotPasswordTextView, passwordTextField);
    }
    // Only reached by a break. id still holds the missing view's id, which is converted to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
