/*
 * Binds the view_user_detail layout to fields: a toolbar with its title, arrow images with circle
 * views, a status bar view in a container, and a BetterViewPager, plus a nested binding for a
 * blocking indicator. The root must be a CoordinatorLayout and is stored twice, as rootView and as
 * contentCoordinator. inflate creates the layout and calls bind. bind checks the ten child ids in
 * a fixed order and throws a NullPointerException naming the first absent one; otherwise it
 * returns a binding holding the found views.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterViewPager;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewUserDetailBinding implements ViewBinding {
  /**
   * Same object as contentCoordinator; bind stores the root under both names.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A binding, not a View; the indicator's own children are reached through its fields.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  @NonNull
  public final CoordinatorLayout contentCoordinator;

  /**
   * The appcompat Toolbar found by the shared id toolbar; ViewUserListBinding uses the same id for
   * a ConstraintLayout, so the class depends on which layout is bound.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Like userDetailRightButtonWhiteCircleView and userDetailStatusBarView, typed as plain View, so
   * bind applies no cast and any view class with this id is accepted.
   */
  @NonNull
  public final View userDetailBackButtonWhiteCircleView;

  @NonNull
  public final AppCompatImageView userDetailLeftArrowImageView;

  @NonNull
  public final AppCompatImageView userDetailRightArrowImageView;

  @NonNull
  public final View userDetailRightButtonWhiteCircleView;

  @NonNull
  public final LinearLayout userDetailStatusAndToolbarContainer;

  @NonNull
  public final View userDetailStatusBarView;

  @NonNull
  public final MaterialTextView userDetailToolbarTitleTextView;

  @NonNull
  public final BetterViewPager userDetailViewPager;

  private ViewUserDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull Toolbar toolbar,
      @NonNull View userDetailBackButtonWhiteCircleView,
      @NonNull AppCompatImageView userDetailLeftArrowImageView,
      @NonNull AppCompatImageView userDetailRightArrowImageView,
      @NonNull View userDetailRightButtonWhiteCircleView,
      @NonNull LinearLayout userDetailStatusAndToolbarContainer,
      @NonNull View userDetailStatusBarView,
      @NonNull MaterialTextView userDetailToolbarTitleTextView,
      @NonNull BetterViewPager userDetailViewPager) {
    this.rootView = rootView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.contentCoordinator = contentCoordinator;
    this.toolbar = toolbar;
    this.userDetailBackButtonWhiteCircleView = userDetailBackButtonWhiteCircleView;
    this.userDetailLeftArrowImageView = userDetailLeftArrowImageView;
    this.userDetailRightArrowImageView = userDetailRightArrowImageView;
    this.userDetailRightButtonWhiteCircleView = userDetailRightButtonWhiteCircleView;
    this.userDetailStatusAndToolbarContainer = userDetailStatusAndToolbarContainer;
    this.userDetailStatusBarView = userDetailStatusBarView;
    this.userDetailToolbarTitleTextView = userDetailToolbarTitleTextView;
    this.userDetailViewPager = userDetailViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, parent must be non-null because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.view_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup writes its id first, so a break leaves id naming the failed view. For example,
    // with the toolbar present but userDetailBackButtonWhiteCircleView absent, id equals
    // R.id.userDetailBackButtonWhiteCircleView when the block exits.
    missingId: {
      id = R.id.blockingActivityIndicator;
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // The nested bind runs on the found indicator child and resolves that child's own views.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      // findChildViewById does not match the root itself, so the root is reused directly; a root
      // that is not a CoordinatorLayout fails here with ClassCastException.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userDetailBackButtonWhiteCircleView;
      // No cast, since the field is a plain View.
      View userDetailBackButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailBackButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.userDetailLeftArrowImageView;
      AppCompatImageView userDetailLeftArrowImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userDetailLeftArrowImageView == null) {
        break missingId;
      }

      id = R.id.userDetailRightArrowImageView;
      AppCompatImageView userDetailRightArrowImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userDetailRightArrowImageView == null) {
        break missingId;
      }

      id = R.id.userDetailRightButtonWhiteCircleView;
      View userDetailRightButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailRightButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.userDetailStatusAndToolbarContainer;
      LinearLayout userDetailStatusAndToolbarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userDetailStatusAndToolbarContainer == null) {
        break missingId;
      }

      id = R.id.userDetailStatusBarView;
      View userDetailStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailStatusBarView == null) {
        break missingId;
      }

      id = R.id.userDetailToolbarTitleTextView;
      MaterialTextView userDetailToolbarTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (userDetailToolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.userDetailViewPager;
      BetterViewPager userDetailViewPager = (BetterViewPager) ViewBindings.findChildViewById(rootView, id);
      if (userDetailViewPager == null) {
        break missingId;
      }

      return new ViewUserDetailBinding((CoordinatorLayout) rootView, binding_blockingActivityIndicator,
          contentCoordinator, toolbar, userDetailBackButtonWhiteCircleView,
          userDetailLeftArrowImageView, userDetailRightArrowImageView,
          userDetailRightButtonWhiteCircleView, userDetailStatusAndToolbarContainer,
          userDetailStatusBarView, userDetailToolbarTitleTextView, userDetailViewPager);
    }
    // Runs only after a break; getResourceName converts the int id to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
