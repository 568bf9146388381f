/*
 * Gives typed access to the five views of the feed detail layout under a CoordinatorLayout root.
 * The inflate overloads inflate R.layout.view_feed_detail unattached, optionally add it to a
 * parent, and hand it to bind. bind looks up each view by ID among rootView's descendants, casts
 * it, and builds the instance through the private constructor. A missing ID ends bind with a
 * NullPointerException that names it, so every instance has all fields non-null.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.FancyDetailView;

public final class ViewFeedDetailBinding {
  /**
   * The view that bind received, cast to CoordinatorLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar feedDetailActivityIndicator;

  @NonNull
  public final BetterTextView feedDetailDescriptionTextView;

  @NonNull
  public final ConstraintLayout feedDetailNestedScrollViewConstraintLayout;

  /**
   * Held as a plain View, so bind does no cast for it and any view class at this ID is accepted.
   */
  @NonNull
  public final View feedDetailRemainingSpaceView;

  @NonNull
  public final FancyDetailView feedDetailfancyDetailView;

  private ViewFeedDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar feedDetailActivityIndicator,
      @NonNull BetterTextView feedDetailDescriptionTextView,
      @NonNull ConstraintLayout feedDetailNestedScrollViewConstraintLayout,
      @NonNull View feedDetailRemainingSpaceView,
      @NonNull FancyDetailView feedDetailfancyDetailView) {
    this.rootView = rootView;
    this.feedDetailActivityIndicator = feedDetailActivityIndicator;
    this.feedDetailDescriptionTextView = feedDetailDescriptionTextView;
    this.feedDetailNestedScrollViewConstraintLayout = feedDetailNestedScrollViewConstraintLayout;
    this.feedDetailRemainingSpaceView = feedDetailRemainingSpaceView;
    this.feedDetailfancyDetailView = feedDetailfancyDetailView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated view, not parent, comes back for bind, while
    // parent still shapes its layout parameters; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_feed_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedDetailBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each break leaves it with id naming the view just looked up, skipping the
    // return and falling through to the throw.
    missingId: {
      id = R.id.feedDetailActivityIndicator;
      ProgressBar feedDetailActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.feedDetailActivityIndicator);
      if (feedDetailActivityIndicator == null) {
        break missingId;
      }

      id = R.id.feedDetailDescriptionTextView;
      BetterTextView feedDetailDescriptionTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.feedDetailDescriptionTextView);
      if (feedDetailDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.feedDetailNestedScrollViewConstraintLayout;
      ConstraintLayout feedDetailNestedScrollViewConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.feedDetailNestedScrollViewConstraintLayout);
      if (feedDetailNestedScrollViewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.feedDetailRemainingSpaceView;
      View feedDetailRemainingSpaceView = ViewBindings.findChildViewById(rootView, R.id.feedDetailRemainingSpaceView);
      if (feedDetailRemainingSpaceView == null) {
        break missingId;
      }

      id = R.id.feedDetailfancyDetailView;
      FancyDetailView feedDetailfancyDetailView = (FancyDetailView) ViewBindings.findChildViewById(rootView, R.id.feedDetailfancyDetailView);
      if (feedDetailfancyDetailView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of another class fails with
      // ClassCastException only once every child has been found.
      return new ViewFeedDetailBinding((CoordinatorLayout) rootView, feedDetailActivityIndicator,
          feedDetailDescriptionTextView, feedDetailNestedScrollViewConstraintLayout,
          feedDetailRemainingSpaceView, feedDetailfancyDetailView);
    }
    // getResourceName expands the int ID into its full resource name for the message, and throws
    // Resources.NotFoundException itself if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
