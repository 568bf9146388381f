/*
 * Binds the view_notification_settings layout: a progress indicator, a recycler view, a
 * swipe-to-refresh layout and an included toolbar wrapped in its own ToolbarBinding. inflate
 * creates the tree and passes its root to bind. bind checks the required IDs in order and either
 * builds the binding or throws, naming the first ID it could not find. The root serves as
 * contentCoordinator, so that field and getRoot return the same view.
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
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

public final class ViewNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a separate child: bind assigns the root view itself here, so this field is the same object
   * that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ProgressBar notificationSettingsActivityIndicator;

  @NonNull
  public final BetterRecyclerView notificationSettingsRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout notificationSettingsSwipeToRefreshLayout;

  /**
   * A nested binding rather than a View; the included toolbar layout's children are reached
   * through it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Private; bind calls it only once every lookup has succeeded.
   */
  private ViewNotificationSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ProgressBar notificationSettingsActivityIndicator,
      @NonNull BetterRecyclerView notificationSettingsRecyclerView,
      @NonNull BetterSwipeToRefreshLayout notificationSettingsSwipeToRefreshLayout,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.notificationSettingsActivityIndicator = notificationSettingsActivityIndicator;
    this.notificationSettingsRecyclerView = notificationSettingsRecyclerView;
    this.notificationSettingsSwipeToRefreshLayout = notificationSettingsSwipeToRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is attached below, so that bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.view_notification_settings, parent, false);
    // Passing true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed, because this is the root, so it can never be missing. A root of
      // another class fails here with ClassCastException before any ID is checked.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.notificationSettingsActivityIndicator;
      // Each step sets id first, so a break reports exactly the lookup that failed.
      ProgressBar notificationSettingsActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.notificationSettingsActivityIndicator);
      if (notificationSettingsActivityIndicator == null) {
        break missingId;
      }

      id = R.id.notificationSettingsRecyclerView;
      BetterRecyclerView notificationSettingsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, R.id.notificationSettingsRecyclerView);
      if (notificationSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.notificationSettingsSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout notificationSettingsSwipeToRefreshLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.notificationSettingsSwipeToRefreshLayout);
      if (notificationSettingsSwipeToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, then passed to ToolbarBinding.bind, which binds the included
      // layout's own children under this view.
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ViewNotificationSettingsBinding((CoordinatorLayout) rootView, contentCoordinator,
          notificationSettingsActivityIndicator, notificationSettingsRecyclerView,
          notificationSettingsSwipeToRefreshLayout, binding_toolbar);
    }
    // Only reached through a break; the message carries the full resource name of the first
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
