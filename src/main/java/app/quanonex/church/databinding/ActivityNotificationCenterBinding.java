/*
 * Binds the notification-center layout to a ProgressBar, a BetterRecyclerView and a
 * BetterSwipeToRefreshLayout. Its CoordinatorLayout root is exposed both through getRoot and as
 * the public contentCoordinator field. inflate loads the layout and passes the root to bind, which
 * checks the three child IDs in order and throws on the first missing one.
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
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

public final class ActivityNotificationCenterBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root rather than looking
   * it up.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ProgressBar notificationCenterActivityIndicator;

  @NonNull
  public final BetterRecyclerView notificationCenterRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout notificationCenterSwipeToRefreshLayout;

  private ActivityNotificationCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ProgressBar notificationCenterActivityIndicator,
      @NonNull BetterRecyclerView notificationCenterRecyclerView,
      @NonNull BetterSwipeToRefreshLayout notificationCenterSwipeToRefreshLayout) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.notificationCenterActivityIndicator = notificationCenterActivityIndicator;
    this.notificationCenterRecyclerView = notificationCenterRecyclerView;
    this.notificationCenterSwipeToRefreshLayout = notificationCenterSwipeToRefreshLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's top view. Passing attachToParent
    // as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast directly rather than searched for, since findChildViewById only looks
      // below rootView. id is not assigned for this step, so it cannot produce the missing-view
      // message. A root that is not a CoordinatorLayout throws ClassCastException here, before any
      // child lookup.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.notificationCenterActivityIndicator;
      ProgressBar notificationCenterActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.notificationCenterActivityIndicator);
      if (notificationCenterActivityIndicator == null) {
        break missingId;
      }

      id = R.id.notificationCenterRecyclerView;
      BetterRecyclerView notificationCenterRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, R.id.notificationCenterRecyclerView);
      if (notificationCenterRecyclerView == null) {
        break missingId;
      }

      // Looked up last. For example, if only this view is absent, the two earlier lookups succeed
      // and the message names notificationCenterSwipeToRefreshLayout.
      id = R.id.notificationCenterSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout notificationCenterSwipeToRefreshLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.notificationCenterSwipeToRefreshLayout);
      if (notificationCenterSwipeToRefreshLayout == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside contentCoordinator, so both constructor
      // arguments are the same CoordinatorLayout.
      return new ActivityNotificationCenterBinding((CoordinatorLayout) rootView,
          contentCoordinator, notificationCenterActivityIndicator, notificationCenterRecyclerView,
          notificationCenterSwipeToRefreshLayout);
    }
    // Reached only by a break, with id holding the ID of the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
