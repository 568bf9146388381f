/*
 * Binds the view_my_church layout to typed fields, so callers can reach its toolbar, create-post
 * and create-group controls, group tabs, pager and status views without calling findViewById. Both
 * inflate overloads build the view tree and pass its root to bind. bind looks up each of the 25
 * child views by ID in a fixed order and hands them all to the private constructor. A binding is
 * produced only when every lookup succeeds; the first one that returns null ends the sequence with
 * an exception naming that ID. The binding holds nothing beyond these view references and the root
 * that getRoot returns.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterAppBarLayout;
import app.quanonex.church.common.ui.BetterViewPager;
import app.quanonex.church.common.ui.LikeSelectorView;
import app.quanonex.church.common.ui.UnapprovedView;
import app.quanonex.church.main.grouptabslayout.GroupsTabLayout;
import app.quanonex.church.main.grouptabslayout.StickyMyChurchGroupTabView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewMyChurchBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout and the view every lookup in bind searches under; it is
   * exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final BetterAppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout createGroupButton;

  @NonNull
  public final AppCompatImageView createGroupImageView;

  @NonNull
  public final MaterialTextView createGroupTextView;

  @NonNull
  public final ConstraintLayout createPostButton;

  @NonNull
  public final MaterialTextView createPostTextView;

  @NonNull
  public final ImageButton createPostWithMediaButton;

  @NonNull
  public final ImageButton createPostWithPdfButton;

  @NonNull
  public final ConstraintLayout groupsAndButtonsContainer;

  @NonNull
  public final GroupsTabLayout groupsTabLayout;

  @NonNull
  public final LikeSelectorView likeSelectorView;

  @NonNull
  public final ConstraintLayout myChurchButtonsContainer;

  @NonNull
  public final AppCompatImageButton notificationCenterButton;

  @NonNull
  public final AppCompatImageButton profileButton;

  @NonNull
  public final AppCompatImageButton searchButton;

  /**
   * Typed as plain View because bind applies no cast to this lookup, so any view class carrying
   * this ID is accepted.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final StickyMyChurchGroupTabView stickyMyChurchGroupItemView;

  @NonNull
  public final MaterialTextView subtitleTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final UnapprovedView unapprovedView;

  /**
   * Also a plain View, found without a cast, like statusBarView.
   */
  @NonNull
  public final View unreadNotificationsBadgeView;

  @NonNull
  public final BetterViewPager viewPager;

  private ViewMyChurchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull BetterAppBarLayout appBarLayout,
      @NonNull ConstraintLayout createGroupButton, @NonNull AppCompatImageView createGroupImageView,
      @NonNull MaterialTextView createGroupTextView, @NonNull ConstraintLayout createPostButton,
      @NonNull MaterialTextView createPostTextView,
      @NonNull ImageButton createPostWithMediaButton,
      @NonNull ImageButton createPostWithPdfButton,
      @NonNull ConstraintLayout groupsAndButtonsContainer, @NonNull GroupsTabLayout groupsTabLayout,
      @NonNull LikeSelectorView likeSelectorView,
      @NonNull ConstraintLayout myChurchButtonsContainer,
      @NonNull AppCompatImageButton notificationCenterButton,
      @NonNull AppCompatImageButton profileButton, @NonNull AppCompatImageButton searchButton,
      @NonNull View statusBarView,
      @NonNull StickyMyChurchGroupTabView stickyMyChurchGroupItemView,
      @NonNull MaterialTextView subtitleTextView, @NonNull MaterialTextView titleTextView,
      @NonNull LinearLayout titlesContainer, @NonNull ConstraintLayout toolbar,
      @NonNull UnapprovedView unapprovedView, @NonNull View unreadNotificationsBadgeView,
      @NonNull BetterViewPager viewPager) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.appBarLayout = appBarLayout;
    this.createGroupButton = createGroupButton;
    this.createGroupImageView = createGroupImageView;
    this.createGroupTextView = createGroupTextView;
    this.createPostButton = createPostButton;
    this.createPostTextView = createPostTextView;
    this.createPostWithMediaButton = createPostWithMediaButton;
    this.createPostWithPdfButton = createPostWithPdfButton;
    this.groupsAndButtonsContainer = groupsAndButtonsContainer;
    this.groupsTabLayout = groupsTabLayout;
    this.likeSelectorView = likeSelectorView;
    this.myChurchButtonsContainer = myChurchButtonsContainer;
    this.notificationCenterButton = notificationCenterButton;
    this.profileButton = profileButton;
    this.searchButton = searchButton;
    this.statusBarView = statusBarView;
    this.stickyMyChurchGroupItemView = stickyMyChurchGroupItemView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.titlesContainer = titlesContainer;
    this.toolbar = toolbar;
    this.unapprovedView = unapprovedView;
    this.unreadNotificationsBadgeView = unreadNotificationsBadgeView;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout, which is the same
   * object bind cast and stored.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a parent and is not attached; the
   * caller must add it to a window or container itself.
   */
  @NonNull
  public static ViewMyChurchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call below throws NullPointerException.
   */
  @NonNull
  public static ViewMyChurchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent, while still returning the inflated root. With attachToRoot true, LayoutInflater
    // would return the parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.view_my_church, parent, false);
    // Attachment is done by hand after inflation so that root stays the layout's own top-level
    // view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with all 25 fields set or throws; it never returns a partial binding.
   * It also works on a tree that was inflated elsewhere.
   */
  @NonNull
  public static ViewMyChurchBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Each step sets it before searching, so when the
    // block is left early it names the view that was not found.
    int id;
    // Labeled block: a break skips the return and falls through to the error path below, so the
    // method has exactly two exits.
    missingId: {
      id = R.id.activity_indicator;
      // findChildViewById searches the views below rootView. If a view with this ID exists but has
      // another class, the cast fails with ClassCastException rather than the missing-ID message.
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.activity_indicator);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      BetterAppBarLayout appBarLayout = (BetterAppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.createGroupButton;
      ConstraintLayout createGroupButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.createGroupButton);
      if (createGroupButton == null) {
        break missingId;
      }

      id = R.id.createGroupImageView;
      AppCompatImageView createGroupImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.createGroupImageView);
      if (createGroupImageView == null) {
        break missingId;
      }

      id = R.id.createGroupTextView;
      MaterialTextView createGroupTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.createGroupTextView);
      if (createGroupTextView == null) {
        break missingId;
      }

      id = R.id.createPostButton;
      ConstraintLayout createPostButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.createPostButton);
      if (createPostButton == null) {
        break missingId;
      }

      id = R.id.createPostTextView;
      MaterialTextView createPostTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.createPostTextView);
      if (createPostTextView == null) {
        break missingId;
      }

      id = R.id.create_post_with_media_button;
      ImageButton createPostWithMediaButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.create_post_with_media_button);
      if (createPostWithMediaButton == null) {
        break missingId;
      }

      id = R.id.create_post_with_pdf_button;
      ImageButton createPostWithPdfButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.create_post_with_pdf_button);
      if (createPostWithPdfButton == null) {
        break missingId;
      }

      id = R.id.groupsAndButtonsContainer;
      ConstraintLayout groupsAndButtonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.groupsAndButtonsContainer);
      if (groupsAndButtonsContainer == null) {
        break missingId;
      }

      id = R.id.groups_tab_layout;
      GroupsTabLayout groupsTabLayout = (GroupsTabLayout) ViewBindings.findChildViewById(rootView, R.id.groups_tab_layout);
      if (groupsTabLayout == null) {
        break missingId;
      }

      id = R.id.like_selector_view;
      LikeSelectorView likeSelectorView = (LikeSelectorView) ViewBindings.findChildViewById(rootView, R.id.like_selector_view);
      if (likeSelectorView == null) {
        break missingId;
      }

      id = R.id.myChurchButtonsContainer;
      ConstraintLayout myChurchButtonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.myChurchButtonsContainer);
      if (myChurchButtonsContainer == null) {
        break missingId;
      }

      id = R.id.notificationCenterButton;
      AppCompatImageButton notificationCenterButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.notificationCenterButton);
      if (notificationCenterButton == null) {
        break missingId;
      }

      id = R.id.profileButton;
      AppCompatImageButton profileButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.profileButton);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatImageButton searchButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.searchButton);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      // No cast here, so only the ID's presence is checked and the view may be of any class.
      View statusBarView = ViewBindings.findChildViewById(rootView, R.id.status_bar_view);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.stickyMyChurchGroupItemView;
      StickyMyChurchGroupTabView stickyMyChurchGroupItemView = (StickyMyChurchGroupTabView) ViewBindings.findChildViewById(rootView, R.id.stickyMyChurchGroupItemView);
      if (stickyMyChurchGroupItemView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      MaterialTextView subtitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text_view);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.title_text_view);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.titles_container);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unapproved_view;
      UnapprovedView unapprovedView = (UnapprovedView) ViewBindings.findChildViewById(rootView, R.id.unapproved_view);
      if (unapprovedView == null) {
        break missingId;
      }

      id = R.id.unread_notifications_badge_view;
      View unreadNotificationsBadgeView = ViewBindings.findChildViewById(rootView, R.id.unread_notifications_badge_view);
      if (unreadNotificationsBadgeView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Last lookup; reaching the return below means none of the 25 checks broke out of the block.
      BetterViewPager viewPager = (BetterViewPager) ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast here, after all the children were found, so a layout whose top level is
      // not a CoordinatorLayout fails with ClassCastException at this point.
      return new ViewMyChurchBinding((CoordinatorLayout) rootView, activityIndicator, appBarLayout,
          createGroupButton, createGroupImageView, createGroupTextView, createPostButton,
          createPostTextView, createPostWithMediaButton, createPostWithPdfButton,
          groupsAndButtonsContainer, groupsTabLayout, likeSelectorView, myChurchButtonsContainer,
          notificationCenterButton, profileButton, searchButton, statusBarView,
          stickyMyChurchGroupItemView, subtitleTextView, titleTextView, titlesContainer, toolbar,
          unapprovedView, unreadNotificationsBadgeView, viewPager);
    }
    // Reached only by a break. getResourceName gives the full name in package:type/entry form. For
    // example, if createPostButton is absent, earlier lookups succeeded, later ones never ran, and
    // the message ends with id/createPostButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
