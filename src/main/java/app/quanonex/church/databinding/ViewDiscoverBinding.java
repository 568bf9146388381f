/*
 * Gives typed access to the discover screen's view tree. Its CoordinatorLayout root holds an
 * AppBarLayout, a ConstraintLayout under R.id.toolbar, two MaterialTextViews, a LinearLayout,
 * three AppCompatImageButtons, a BetterSwipeToRefreshLayout, a BetterRecyclerView, a
 * CreateGroupCard, an UnapprovedView, a ProgressBar and a plain View. Both inflate overloads end
 * in bind. bind looks up fifteen children by ID in a fixed order and reuses the root as
 * contentCoordinator. The private constructor is reached only after every lookup has returned a
 * view, so each public field is non-null once a binding exists.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.CreateGroupCard;
import app.quanonex.church.common.ui.UnapprovedView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ViewDiscoverBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Backed by R.id.activity_indicator. Several IDs here use underscores while their fields use
   * camel case, so search the layout by the ID, not by the field name.
   */
  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * The same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final CreateGroupCard createGroupCardView;

  @NonNull
  public final AppCompatImageButton profileButton;

  @NonNull
  public final BetterRecyclerView recyclerView;

  @NonNull
  public final AppCompatImageButton searchButton;

  @NonNull
  public final AppCompatImageButton shareButton;

  /**
   * Typed as plain View, so any widget under R.id.status_bar_view is accepted without a cast.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final BetterSwipeToRefreshLayout swipeToRefreshPostsLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  /**
   * A ConstraintLayout, not a toolbar widget. The layout must declare that type under
   * R.id.toolbar, or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final UnapprovedView unapprovedView;

  @NonNull
  public final MaterialTextView zeroGroupsMessageTextView;

  /**
   * Only bind calls this, passing arguments in the same order as the parameter list. The three
   * AppCompatImageButton parameters share a type, as do the two ConstraintLayout and the two
   * MaterialTextView parameters. Swapping two of them still compiles but wires the wrong view to a
   * field.
   */
  private ViewDiscoverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout contentContainer, @NonNull CoordinatorLayout contentCoordinator,
      @NonNull CreateGroupCard createGroupCardView, @NonNull AppCompatImageButton profileButton,
      @NonNull BetterRecyclerView recyclerView, @NonNull AppCompatImageButton searchButton,
      @NonNull AppCompatImageButton shareButton, @NonNull View statusBarView,
      @NonNull BetterSwipeToRefreshLayout swipeToRefreshPostsLayout,
      @NonNull MaterialTextView titleTextView, @NonNull LinearLayout titlesContainer,
      @NonNull ConstraintLayout toolbar, @NonNull UnapprovedView unapprovedView,
      @NonNull MaterialTextView zeroGroupsMessageTextView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.contentCoordinator = contentCoordinator;
    this.createGroupCardView = createGroupCardView;
    this.profileButton = profileButton;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.shareButton = shareButton;
    this.statusBarView = statusBarView;
    this.swipeToRefreshPostsLayout = swipeToRefreshPostsLayout;
    this.titleTextView = titleTextView;
    this.titlesContainer = titlesContainer;
    this.toolbar = toolbar;
    this.unapprovedView = unapprovedView;
    this.zeroGroupsMessageTextView = zeroGroupsMessageTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes its layout params from parent, while adding it is left to the next step. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDiscoverBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup and breaks out on null. The first missing view in this
    // order ends the block, and later IDs are never checked.
    missingId: {
      id = R.id.activity_indicator;
      // This cast, like every cast in this block, throws ClassCastException rather than the
      // missing-ID exception if the layout holds another type under this ID.
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // No lookup here, because the root itself is the content coordinator. id keeps
      // R.id.contentContainer until the next step overwrites it.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.create_group_card_view;
      CreateGroupCard createGroupCardView = (CreateGroupCard) ViewBindings.findChildViewById(rootView, id);
      if (createGroupCardView == null) {
        break missingId;
      }

      id = R.id.profileButton;
      AppCompatImageButton profileButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      BetterRecyclerView recyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatImageButton searchButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      AppCompatImageButton shareButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_posts_layout;
      BetterSwipeToRefreshLayout swipeToRefreshPostsLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshPostsLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      LinearLayout titlesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unapproved_view;
      UnapprovedView unapprovedView = (UnapprovedView) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedView == null) {
        break missingId;
      }

      id = R.id.zeroGroupsMessageTextView;
      MaterialTextView zeroGroupsMessageTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (zeroGroupsMessageTextView == null) {
        break missingId;
      }

      return new ViewDiscoverBinding((CoordinatorLayout) rootView, activityIndicator, appBarLayout,
          contentContainer, contentCoordinator, createGroupCardView, profileButton, recyclerView,
          searchButton, shareButton, statusBarView, swipeToRefreshPostsLayout, titleTextView,
          titlesContainer, toolbar, unapprovedView, zeroGroupsMessageTextView);
    }
    // getResourceName gives the ID's package:type/name form. A missing swipe-to-refresh layout
    // therefore yields a message ending in id/swipe_to_refresh_posts_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
