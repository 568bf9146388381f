/*
 * Gives typed access to the delete-account layout: its CoordinatorLayout root, an included
 * blocking activity indicator wrapped in its own binding, a SingleLineItem and a ConstraintLayout
 * container. inflate creates view_delete_account and passes it to bind. bind finds the indicator
 * and wraps it, reuses the root as contentCoordinator, then finds the remaining two children. Any
 * ID that is not found ends in a NullPointerException that names it.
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

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;

public final class ViewDeleteAccountBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is a nested binding rather than a view, so the indicator's own children are reached
   * through it.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem deleteAccountItem;

  @NonNull
  public final ConstraintLayout twoStepsVerificationSettingsInfoContainer;

  private ViewDeleteAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull SingleLineItem deleteAccountItem,
      @NonNull ConstraintLayout twoStepsVerificationSettingsInfoContainer) {
    this.rootView = rootView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.contentCoordinator = contentCoordinator;
    this.deleteAccountItem = deleteAccountItem;
    this.twoStepsVerificationSettingsInfoContainer = twoStepsVerificationSettingsInfoContainer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blockingActivityIndicator;
      // Kept as a plain View with no cast, since it is only passed on to
      // ViewBlockingActivityIndicatorBinding.bind below.
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      // Taken from the root, so there is no ID to check and id keeps its previous value. The cast
      // throws ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.deleteAccountItem;
      SingleLineItem deleteAccountItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItem == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationSettingsInfoContainer;
      ConstraintLayout twoStepsVerificationSettingsInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsInfoContainer == null) {
        break missingId;
      }

      return new ViewDeleteAccountBinding((CoordinatorLayout) rootView,
          binding_blockingActivityIndicator, contentCoordinator, deleteAccountItem,
          twoStepsVerificationSettingsInfoContainer);
    }
    // id holds the last ID tried. So if deleteAccountItem is absent, the message names
    // deleteAccountItem, even though the indicator was already found and wrapped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
