/*
 * Binds the user profile layout to typed fields: three titled image buttons, a detail view, a grid
 * recycler view, a list recycler view, two text views and several plain View fields. inflate loads
 * the layout and passes its root to bind, which resolves eleven views in a fixed order. One of
 * them, dividerView1, is an included layout whose root is wrapped in its own DividerBinding. The
 * first absent view stops the lookups and raises a NullPointerException naming it; otherwise the
 * private constructor stores each reference once.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.FancyDetailView;
import app.quanonex.church.common.ui.media.ImageButtonWithTitle;
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so the layout's root must be of that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButtonWithTitle changeProfilePictureButton;

  /**
   * Typed DividerBinding rather than View. bind finds the included root by id and builds a nested
   * binding from it, so the included views are reached through this field.
   */
  @NonNull
  public final DividerBinding dividerView1;

  @NonNull
  public final ImageButtonWithTitle editProfileButton;

  @NonNull
  public final FancyDetailView fancyDetailView;

  @NonNull
  public final BetterGridRecyclerView groupsRecyclerView;

  @NonNull
  public final BetterRecyclerView itemsRecyclerView;

  @NonNull
  public final ImageButtonWithTitle settingsButton;

  /**
   * Declared as plain View, so bind applies no cast, and a view of any class with this id is
   * accepted.
   */
  @NonNull
  public final View userProfileDividerView2;

  @NonNull
  public final MaterialTextView userProfileGroupsTitleTextView;

  @NonNull
  public final MaterialTextView userProfileNoContactInfoTextView;

  /**
   * Also plain View with no cast, so the view's class is not checked.
   */
  @NonNull
  public final View userProfileRemainingSpaceView;

  private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButtonWithTitle changeProfilePictureButton,
      @NonNull DividerBinding dividerView1, @NonNull ImageButtonWithTitle editProfileButton,
      @NonNull FancyDetailView fancyDetailView, @NonNull BetterGridRecyclerView groupsRecyclerView,
      @NonNull BetterRecyclerView itemsRecyclerView,
      @NonNull ImageButtonWithTitle settingsButton, @NonNull View userProfileDividerView2,
      @NonNull MaterialTextView userProfileGroupsTitleTextView,
      @NonNull MaterialTextView userProfileNoContactInfoTextView,
      @NonNull View userProfileRemainingSpaceView) {
    this.rootView = rootView;
    this.changeProfilePictureButton = changeProfilePictureButton;
    this.dividerView1 = dividerView1;
    this.editProfileButton = editProfileButton;
    this.fancyDetailView = fancyDetailView;
    this.groupsRecyclerView = groupsRecyclerView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.settingsButton = settingsButton;
    this.userProfileDividerView2 = userProfileDividerView2;
    this.userProfileGroupsTitleTextView = userProfileGroupsTitleTextView;
    this.userProfileNoContactInfoTextView = userProfileNoContactInfoTextView;
    this.userProfileRemainingSpaceView = userProfileRemainingSpaceView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView below, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, with the nested DividerBinding built right after its view is
   * found. A layout whose root is not a CoordinatorLayout passes every lookup but fails at the
   * cast in the return.
   */
  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    missingId: {
      id = R.id.changeProfilePictureButton;
      ImageButtonWithTitle changeProfilePictureButton = (ImageButtonWithTitle) ViewBindings.findChildViewById(rootView, id);
      if (changeProfilePictureButton == null) {
        break missingId;
      }

      id = R.id.dividerView1;
      // Fetched without a cast, because the nested binding's own bind works on the included root.
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }
      // Runs only after the null check, so DividerBinding.bind never receives null. It also runs
      // before the remaining lookups, so anything it throws comes before later views are checked.
      DividerBinding binding_dividerView1 = DividerBinding.bind(dividerView1);

      id = R.id.editProfileButton;
      ImageButtonWithTitle editProfileButton = (ImageButtonWithTitle) ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.fancyDetailView;
      FancyDetailView fancyDetailView = (FancyDetailView) ViewBindings.findChildViewById(rootView, id);
      if (fancyDetailView == null) {
        break missingId;
      }

      id = R.id.groupsRecyclerView;
      BetterGridRecyclerView groupsRecyclerView = (BetterGridRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.itemsRecyclerView;
      BetterRecyclerView itemsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButtonWithTitle settingsButton = (ImageButtonWithTitle) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.userProfileDividerView2;
      // No cast, to match the plain View field.
      View userProfileDividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (userProfileDividerView2 == null) {
        break missingId;
      }

      id = R.id.userProfileGroupsTitleTextView;
      MaterialTextView userProfileGroupsTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (userProfileGroupsTitleTextView == null) {
        break missingId;
      }

      id = R.id.userProfileNoContactInfoTextView;
      MaterialTextView userProfileNoContactInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (userProfileNoContactInfoTextView == null) {
        break missingId;
      }

      id = R.id.userProfileRemainingSpaceView;
      View userProfileRemainingSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileRemainingSpaceView == null) {
        break missingId;
      }

      // Passes binding_dividerView1, not the raw view found for dividerView1.
      return new ActivityUserProfileBinding((CoordinatorLayout) rootView, changeProfilePictureButton,
          binding_dividerView1, editProfileButton, fancyDetailView, groupsRecyclerView,
          itemsRecyclerView, settingsButton, userProfileDividerView2, userProfileGroupsTitleTextView,
          userProfileNoContactInfoTextView, userProfileRemainingSpaceView);
    }
    // For example, if editProfileButton is absent, id was set to R.id.editProfileButton just
    // before the break. That is the name reported, even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
