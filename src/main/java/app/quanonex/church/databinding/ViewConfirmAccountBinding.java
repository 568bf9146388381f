/*
 * Binds the account-confirmation layout: it inflates R.layout.view_confirm_account and resolves
 * five required child views into public final fields. Both inflate overloads finish in bind, which
 * either returns a complete binding or throws a NullPointerException naming the first missing ID.
 * The fields and getRoot all refer to the same view tree.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;

public final class ViewConfirmAccountBinding {
  /**
   * This is the view bind was given; getRoot is its only accessor.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView confirmAccountInfoTextView;

  @NonNull
  public final TextView confirmAccountNothingReceivedTextView;

  @NonNull
  public final Button confirmAccountOpenMyInboxButton;

  @NonNull
  public final ProgressBar confirmAccountProgressBar;

  @NonNull
  public final TextView confirmAccountWrongEmailTextView;

  private ViewConfirmAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView confirmAccountInfoTextView,
      @NonNull TextView confirmAccountNothingReceivedTextView,
      @NonNull Button confirmAccountOpenMyInboxButton,
      @NonNull ProgressBar confirmAccountProgressBar,
      @NonNull TextView confirmAccountWrongEmailTextView) {
    this.rootView = rootView;
    this.confirmAccountInfoTextView = confirmAccountInfoTextView;
    this.confirmAccountNothingReceivedTextView = confirmAccountNothingReceivedTextView;
    this.confirmAccountOpenMyInboxButton = confirmAccountOpenMyInboxButton;
    this.confirmAccountProgressBar = confirmAccountProgressBar;
    this.confirmAccountWrongEmailTextView = confirmAccountWrongEmailTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens through the explicit addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_confirm_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmAccountBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run in the same order as the constructor parameters, and id always holds the latest
    // ID tried. If both confirmAccountProgressBar and confirmAccountWrongEmailTextView are absent,
    // the first three lookups succeed and the error names only the progress bar.
    missingId: {
      id = R.id.confirmAccountInfoTextView;
      TextView confirmAccountInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountInfoTextView == null) {
        break missingId;
      }

      id = R.id.confirmAccountNothingReceivedTextView;
      TextView confirmAccountNothingReceivedTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountNothingReceivedTextView == null) {
        break missingId;
      }

      id = R.id.confirmAccountOpenMyInboxButton;
      // A view with this ID that is not a Button fails the cast with ClassCastException rather
      // than reaching the missing-view message.
      Button confirmAccountOpenMyInboxButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountOpenMyInboxButton == null) {
        break missingId;
      }

      id = R.id.confirmAccountProgressBar;
      ProgressBar confirmAccountProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountProgressBar == null) {
        break missingId;
      }

      id = R.id.confirmAccountWrongEmailTextView;
      TextView confirmAccountWrongEmailTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmAccountWrongEmailTextView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after every child has been found.
      return new ViewConfirmAccountBinding((CoordinatorLayout) rootView,
          confirmAccountInfoTextView, confirmAccountNothingReceivedTextView,
          confirmAccountOpenMyInboxButton, confirmAccountProgressBar,
          confirmAccountWrongEmailTextView);
    }
    // Only reachable through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
