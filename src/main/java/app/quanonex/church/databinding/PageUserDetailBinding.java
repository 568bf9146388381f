/*
 * Wraps the page_user_detail layout, whose root is a FancyUserDetailView, behind typed fields for
 * its recycler views, text views, progress bar, inner constraint layout and two plain views. Both
 * inflate overloads inflate the layout and call bind. bind takes the root as fancyUserDetailView,
 * then looks up seven children by id in a fixed order, casting all of them except the two plain
 * views. The first missing child stops the lookup, and a NullPointerException naming it is thrown,
 * so a binding is only built when all nine fields can be filled.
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

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.user.detail.FancyUserDetailView;

import com.google.android.material.textview.MaterialTextView;

public final class PageUserDetailBinding {
  /**
   * Typed as FancyUserDetailView because bind casts the root to that class; private and returned
   * by getRoot.
   */
  @NonNull
  private final FancyUserDetailView rootView;

  /**
   * The same instance as rootView, since bind assigns it from the root without a lookup.
   */
  @NonNull
  public final FancyUserDetailView fancyUserDetailView;

  @NonNull
  public final BetterGridRecyclerView groupsRecyclerView;

  @NonNull
  public final MaterialTextView groupsTitleTextView;

  @NonNull
  public final ConstraintLayout nestedScrollViewConstraintLayout;

  @NonNull
  public final BetterRecyclerView profileItemsRecyclerView;

  /**
   * Plain View, so bind does not cast it; only its absence can fail the lookup.
   */
  @NonNull
  public final View remainingSpaceView;

  @NonNull
  public final ProgressBar userDetailActivityIndicator;

  /**
   * Also a plain View that bind does not cast, so any view class with this id passes.
   */
  @NonNull
  public final View userDetailDividerView2;

  @NonNull
  public final MaterialTextView userDetailNoContactInfoTextView;

  private PageUserDetailBinding(@NonNull FancyUserDetailView rootView,
      @NonNull FancyUserDetailView fancyUserDetailView,
      @NonNull BetterGridRecyclerView groupsRecyclerView,
      @NonNull MaterialTextView groupsTitleTextView,
      @NonNull ConstraintLayout nestedScrollViewConstraintLayout,
      @NonNull BetterRecyclerView profileItemsRecyclerView, @NonNull View remainingSpaceView,
      @NonNull ProgressBar userDetailActivityIndicator, @NonNull View userDetailDividerView2,
      @NonNull MaterialTextView userDetailNoContactInfoTextView) {
    this.rootView = rootView;
    this.fancyUserDetailView = fancyUserDetailView;
    this.groupsRecyclerView = groupsRecyclerView;
    this.groupsTitleTextView = groupsTitleTextView;
    this.nestedScrollViewConstraintLayout = nestedScrollViewConstraintLayout;
    this.profileItemsRecyclerView = profileItemsRecyclerView;
    this.remainingSpaceView = remainingSpaceView;
    this.userDetailActivityIndicator = userDetailActivityIndicator;
    this.userDetailDividerView2 = userDetailDividerView2;
    this.userDetailNoContactInfoTextView = userDetailNoContactInfoTextView;
  }

  @NonNull
  public FancyUserDetailView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no parent layout parameters until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so bind receives the inflated root rather than the
    // parent; addView attaches it only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.page_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUserDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a FancyUserDetailView throws ClassCastException here, before any id
      // lookup runs.
      FancyUserDetailView fancyUserDetailView = (FancyUserDetailView) rootView;

      // Each of the seven lookups first stores its id, so a break out of the block leaves the
      // failing id; if both groupsRecyclerView and groupsTitleTextView are missing, only
      // groupsRecyclerView is named because it is looked up first.
      id = R.id.groupsRecyclerView;
      // A view under this id that is not a BetterGridRecyclerView makes the cast throw
      // ClassCastException rather than the missing-view exception.
      BetterGridRecyclerView groupsRecyclerView = (BetterGridRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupsTitleTextView;
      MaterialTextView groupsTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupsTitleTextView == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewConstraintLayout;
      // This is looked up among the root's descendants like the others; unlike content containers
      // in some other bindings, it is not the root itself.
      ConstraintLayout nestedScrollViewConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.profileItemsRecyclerView;
      BetterRecyclerView profileItemsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (profileItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.remainingSpaceView;
      View remainingSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (remainingSpaceView == null) {
        break missingId;
      }

      id = R.id.userDetailActivityIndicator;
      ProgressBar userDetailActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (userDetailActivityIndicator == null) {
        break missingId;
      }

      id = R.id.userDetailDividerView2;
      View userDetailDividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (userDetailDividerView2 == null) {
        break missingId;
      }

      id = R.id.userDetailNoContactInfoTextView;
      MaterialTextView userDetailNoContactInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (userDetailNoContactInfoTextView == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as fancyUserDetailView, so getRoot and
      // that field return the same object.
      return new PageUserDetailBinding((FancyUserDetailView) rootView, fancyUserDetailView,
          groupsRecyclerView, groupsTitleTextView, nestedScrollViewConstraintLayout,
          profileItemsRecyclerView, remainingSpaceView, userDetailActivityIndicator,
          userDetailDividerView2, userDetailNoContactInfoTextView);
    }
    // getResourceName gives the failing id as package:type/entry text, which becomes the end of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
