/*
 * Binds the giving-history layout to six typed views under a ConstraintLayout root. inflate loads
 * the layout and passes its root to bind, which finds each view by ID in field order and builds
 * the binding only if all six are present. The progress indicator, the empty-state container with
 * its image and title, the recycler list and the swipe-to-refresh layout are all required, so
 * every binding holds each of them.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ActivityGivingHistoryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar givingHistoryActivityIndicator;

  @NonNull
  public final ConstraintLayout givingHistoryEmptyStateContainer;

  @NonNull
  public final AppCompatImageView givingHistoryEmptyStateImageView;

  @NonNull
  public final MaterialTextView givingHistoryEmptyStateTitleTextView;

  @NonNull
  public final BetterRecyclerView givingHistoryRecyclerView;

  /**
   * Typed as the app's BetterSwipeToRefreshLayout. It is looked up last, so it is reported missing
   * only when the five views before it exist.
   */
  @NonNull
  public final BetterSwipeToRefreshLayout givingHistorySwipeToRefreshLayout;

  /**
   * Private, and reached only through bind after every view has been found.
   */
  private ActivityGivingHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar givingHistoryActivityIndicator,
      @NonNull ConstraintLayout givingHistoryEmptyStateContainer,
      @NonNull AppCompatImageView givingHistoryEmptyStateImageView,
      @NonNull MaterialTextView givingHistoryEmptyStateTitleTextView,
      @NonNull BetterRecyclerView givingHistoryRecyclerView,
      @NonNull BetterSwipeToRefreshLayout givingHistorySwipeToRefreshLayout) {
    this.rootView = rootView;
    this.givingHistoryActivityIndicator = givingHistoryActivityIndicator;
    this.givingHistoryEmptyStateContainer = givingHistoryEmptyStateContainer;
    this.givingHistoryEmptyStateImageView = givingHistoryEmptyStateImageView;
    this.givingHistoryEmptyStateTitleTextView = givingHistoryEmptyStateTitleTextView;
    this.givingHistoryRecyclerView = givingHistoryRecyclerView;
    this.givingHistorySwipeToRefreshLayout = givingHistorySwipeToRefreshLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGivingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGivingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout
    // root and its LayoutParams can still come from parent. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_giving_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGivingHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it was looking
    // for, so the constructor call is skipped.
    missingId: {
      id = R.id.givingHistoryActivityIndicator;
      ProgressBar givingHistoryActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.givingHistoryActivityIndicator);
      if (givingHistoryActivityIndicator == null) {
        break missingId;
      }

      id = R.id.givingHistoryEmptyStateContainer;
      ConstraintLayout givingHistoryEmptyStateContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.givingHistoryEmptyStateContainer);
      if (givingHistoryEmptyStateContainer == null) {
        break missingId;
      }

      // Example: a layout missing only the empty-state image passes the first two checks, then
      // breaks with id equal to R.id.givingHistoryEmptyStateImageView. The exception message then
      // ends in :id/givingHistoryEmptyStateImageView.
      id = R.id.givingHistoryEmptyStateImageView;
      AppCompatImageView givingHistoryEmptyStateImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.givingHistoryEmptyStateImageView);
      if (givingHistoryEmptyStateImageView == null) {
        break missingId;
      }

      id = R.id.givingHistoryEmptyStateTitleTextView;
      MaterialTextView givingHistoryEmptyStateTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.givingHistoryEmptyStateTitleTextView);
      if (givingHistoryEmptyStateTitleTextView == null) {
        break missingId;
      }

      id = R.id.givingHistoryRecyclerView;
      BetterRecyclerView givingHistoryRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, R.id.givingHistoryRecyclerView);
      if (givingHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.givingHistorySwipeToRefreshLayout;
      BetterSwipeToRefreshLayout givingHistorySwipeToRefreshLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.givingHistorySwipeToRefreshLayout);
      if (givingHistorySwipeToRefreshLayout == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all six lookups succeed.
      return new ActivityGivingHistoryBinding((ConstraintLayout) rootView,
          givingHistoryActivityIndicator, givingHistoryEmptyStateContainer,
          givingHistoryEmptyStateImageView, givingHistoryEmptyStateTitleTextView,
          givingHistoryRecyclerView, givingHistorySwipeToRefreshLayout);
    }
    // Converts the recorded ID into its resource name for the message. The exception leaves no
    // partly built binding behind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
