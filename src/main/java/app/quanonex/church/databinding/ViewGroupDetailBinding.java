/*
 * Binds the group detail screen layout, exposing seventeen children of a CoordinatorLayout root as
 * public final fields: action buttons, progress bars, settings rows, a member list, containers and
 * an included blocking-indicator layout. The included layout is wrapped in its own binding object.
 * inflate creates the view tree and passes its root to bind. bind resolves each child in a fixed
 * order, builds the nested binding as soon as its view is found, and finally calls the private
 * constructor. The first missing id ends the process with an exception naming that resource, so a
 * returned instance never has a null field.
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
import app.quanonex.church.common.ui.FancyDetailView;
import app.quanonex.church.common.ui.SingleLineItem;
import app.quanonex.church.common.ui.media.ImageButtonWithTitle;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewGroupDetailBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButtonWithTitle addMembersButton;

  /**
   * Unlike the other fields, this holds a binding object rather than a view. bind creates it by
   * passing the found view to ViewBlockingActivityIndicatorBinding.bind, so the indicator's own
   * children are reached through this object.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  @NonNull
  public final ImageButtonWithTitle changeGroupPictureButton;

  @NonNull
  public final ImageButtonWithTitle editGroupButton;

  @NonNull
  public final FancyDetailView fancyDetailView;

  @NonNull
  public final ProgressBar groupDetailAccessActivityIndicator;

  @NonNull
  public final MaterialButton groupDetailAccessButton;

  @NonNull
  public final ProgressBar groupDetailActivityIndicator;

  @NonNull
  public final SingleLineItem groupDetailDeleteGroupItem;

  @NonNull
  public final BetterRecyclerView groupDetailGroupMembersRecyclerView;

  @NonNull
  public final SingleLineItem groupDetailNotificationSettings;

  @NonNull
  public final MaterialTextView groupDetailSharePostTextView;

  @NonNull
  public final ConstraintLayout groupDetailTopContainer;

  @NonNull
  public final SingleLineItem leaveGroupItem;

  @NonNull
  public final ConstraintLayout nestedScrollViewConstraintLayout;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a cast.
   */
  @NonNull
  public final View remainingSpaceView;

  @NonNull
  public final ConstraintLayout settingsSectionTitleView;

  /**
   * Private, and called only from bind after every argument passed a null check, which is what
   * keeps the NonNull annotations on the fields true.
   */
  private ViewGroupDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButtonWithTitle addMembersButton,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull ImageButtonWithTitle changeGroupPictureButton,
      @NonNull ImageButtonWithTitle editGroupButton, @NonNull FancyDetailView fancyDetailView,
      @NonNull ProgressBar groupDetailAccessActivityIndicator,
      @NonNull MaterialButton groupDetailAccessButton,
      @NonNull ProgressBar groupDetailActivityIndicator,
      @NonNull SingleLineItem groupDetailDeleteGroupItem,
      @NonNull BetterRecyclerView groupDetailGroupMembersRecyclerView,
      @NonNull SingleLineItem groupDetailNotificationSettings,
      @NonNull MaterialTextView groupDetailSharePostTextView,
      @NonNull ConstraintLayout groupDetailTopContainer, @NonNull SingleLineItem leaveGroupItem,
      @NonNull ConstraintLayout nestedScrollViewConstraintLayout,
      @NonNull View remainingSpaceView, @NonNull ConstraintLayout settingsSectionTitleView) {
    this.rootView = rootView;
    this.addMembersButton = addMembersButton;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.changeGroupPictureButton = changeGroupPictureButton;
    this.editGroupButton = editGroupButton;
    this.fancyDetailView = fancyDetailView;
    this.groupDetailAccessActivityIndicator = groupDetailAccessActivityIndicator;
    this.groupDetailAccessButton = groupDetailAccessButton;
    this.groupDetailActivityIndicator = groupDetailActivityIndicator;
    this.groupDetailDeleteGroupItem = groupDetailDeleteGroupItem;
    this.groupDetailGroupMembersRecyclerView = groupDetailGroupMembersRecyclerView;
    this.groupDetailNotificationSettings = groupDetailNotificationSettings;
    this.groupDetailSharePostTextView = groupDetailSharePostTextView;
    this.groupDetailTopContainer = groupDetailTopContainer;
    this.leaveGroupItem = leaveGroupItem;
    this.nestedScrollViewConstraintLayout = nestedScrollViewConstraintLayout;
    this.remainingSpaceView = remainingSpaceView;
    this.settingsSectionTitleView = settingsSectionTitleView;
  }

  /**
   * No public field refers to the root in this binding, so callers reach the CoordinatorLayout
   * only through this method.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new layout root rather than the parent;
    // attaching is done by addView. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupDetailBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    // Lookups run in the order written, and the first absent id ends the block. For example, a
    // layout missing both editGroupButton and leaveGroupItem reports only editGroupButton.
    missingId: {
      id = R.id.addMembersButton;
      ImageButtonWithTitle addMembersButton = (ImageButtonWithTitle) ViewBindings.findChildViewById(rootView, R.id.addMembersButton);
      if (addMembersButton == null) {
        break missingId;
      }

      id = R.id.blockingActivityIndicator;
      // Kept as a plain View with no cast, because it is handed to the nested binding's bind next
      // rather than stored as a widget.
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, R.id.blockingActivityIndicator);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // The nested layout is bound before the remaining lookups. If that bind throws, the
      // exception leaves this method at once and the views after it are never checked.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      id = R.id.changeGroupPictureButton;
      ImageButtonWithTitle changeGroupPictureButton = (ImageButtonWithTitle) ViewBindings.findChildViewById(rootView, R.id.changeGroupPictureButton);
      if (changeGroupPictureButton == null) {
        break missingId;
      }

      id = R.id.editGroupButton;
      ImageButtonWithTitle editGroupButton = (ImageButtonWithTitle) ViewBindings.findChildViewById(rootView, R.id.editGroupButton);
      if (editGroupButton == null) {
        break missingId;
      }

      id = R.id.fancyDetailView;
      // Each cast assumes the view under that id has the declared class. A view of another class
      // throws ClassCastException rather than the missing-view error below.
      FancyDetailView fancyDetailView = (FancyDetailView) ViewBindings.findChildViewById(rootView, R.id.fancyDetailView);
      if (fancyDetailView == null) {
        break missingId;
      }

      id = R.id.groupDetailAccessActivityIndicator;
      ProgressBar groupDetailAccessActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.groupDetailAccessActivityIndicator);
      if (groupDetailAccessActivityIndicator == null) {
        break missingId;
      }

      id = R.id.groupDetailAccessButton;
      MaterialButton groupDetailAccessButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.groupDetailAccessButton);
      if (groupDetailAccessButton == null) {
        break missingId;
      }

      id = R.id.groupDetailActivityIndicator;
      ProgressBar groupDetailActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.groupDetailActivityIndicator);
      if (groupDetailActivityIndicator == null) {
        break missingId;
      }

      id = R.id.groupDetailDeleteGroupItem;
      SingleLineItem groupDetailDeleteGroupItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, R.id.groupDetailDeleteGroupItem);
      if (groupDetailDeleteGroupItem == null) {
        break missingId;
      }

      id = R.id.groupDetailGroupMembersRecyclerView;
      BetterRecyclerView groupDetailGroupMembersRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, R.id.groupDetailGroupMembersRecyclerView);
      if (groupDetailGroupMembersRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupDetailNotificationSettings;
      SingleLineItem groupDetailNotificationSettings = (SingleLineItem) ViewBindings.findChildViewById(rootView, R.id.groupDetailNotificationSettings);
      if (groupDetailNotificationSettings == null) {
        break missingId;
      }

      id = R.id.groupDetailSharePostTextView;
      MaterialTextView groupDetailSharePostTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.groupDetailSharePostTextView);
      if (groupDetailSharePostTextView == null) {
        break missingId;
      }

      id = R.id.groupDetailTopContainer;
      ConstraintLayout groupDetailTopContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.groupDetailTopContainer);
      if (groupDetailTopContainer == null) {
        break missingId;
      }

      id = R.id.leaveGroupItem;
      SingleLineItem leaveGroupItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, R.id.leaveGroupItem);
      if (leaveGroupItem == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewConstraintLayout;
      ConstraintLayout nestedScrollViewConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.nestedScrollViewConstraintLayout);
      if (nestedScrollViewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.remainingSpaceView;
      // No cast follows this lookup, so only a missing view, never a mismatched class, can fail
      // this step.
      View remainingSpaceView = ViewBindings.findChildViewById(rootView, R.id.remainingSpaceView);
      if (remainingSpaceView == null) {
        break missingId;
      }

      id = R.id.settingsSectionTitleView;
      ConstraintLayout settingsSectionTitleView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.settingsSectionTitleView);
      if (settingsSectionTitleView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a CoordinatorLayout
      // therefore fails with ClassCastException only once every child was found.
      return new ViewGroupDetailBinding((CoordinatorLayout) rootView, addMembersButton,
          binding_blockingActivityIndicator, changeGroupPictureButton, editGroupButton,
          fancyDetailView, groupDetailAccessActivityIndicator, groupDetailAccessButton,
          groupDetailActivityIndicator, groupDetailDeleteGroupItem,
          groupDetailGroupMembersRecyclerView, groupDetailNotificationSettings,
          groupDetailSharePostTextView, groupDetailTopContainer, leaveGroupItem,
          nestedScrollViewConstraintLayout, remainingSpaceView, settingsSectionTitleView);
    }
    // Runs only after a break, with id holding the last value assigned. getResourceName expands it
    // to the full resource name; for example, a missing settingsSectionTitleView gives a message
    // ending in id/settingsSectionTitleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
