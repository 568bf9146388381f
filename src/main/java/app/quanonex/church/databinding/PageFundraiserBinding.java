/*
 * Wraps the page_fundraiser layout, whose root is a CoordinatorLayout, behind typed fields for its
 * progress bar, content view, scroll view, swipe-refresh layout and one plain view. Both inflate
 * overloads inflate the layout and call bind. bind looks up the five children in a fixed order,
 * casts each one and passes them to the private constructor. The first child that cannot be found
 * stops the lookup, and a NullPointerException naming that resource is thrown instead of returning
 * a binding.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.fundraiser.FundraiserContentView;

public final class PageFundraiserBinding {
  /**
   * Private and exposed through getRoot; bind casts the root view to CoordinatorLayout, so this
   * layout's root must be that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar fundraiserActivityIndicator;

  @NonNull
  public final FundraiserContentView fundraiserContentView;

  /**
   * Typed as plain View, so bind accepts any view class for this id and never casts it.
   */
  @NonNull
  public final View fundraiserFakeToolbarForElevation;

  @NonNull
  public final BetterNestedScrollView fundraiserNestedScrollView;

  @NonNull
  public final SwipeRefreshLayout fundraiserSwipeRefreshLayout;

  private PageFundraiserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar fundraiserActivityIndicator,
      @NonNull FundraiserContentView fundraiserContentView,
      @NonNull View fundraiserFakeToolbarForElevation,
      @NonNull BetterNestedScrollView fundraiserNestedScrollView,
      @NonNull SwipeRefreshLayout fundraiserSwipeRefreshLayout) {
    this.rootView = rootView;
    this.fundraiserActivityIndicator = fundraiserActivityIndicator;
    this.fundraiserContentView = fundraiserContentView;
    this.fundraiserFakeToolbarForElevation = fundraiserFakeToolbarForElevation;
    this.fundraiserNestedScrollView = fundraiserNestedScrollView;
    this.fundraiserSwipeRefreshLayout = fundraiserSwipeRefreshLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageFundraiserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageFundraiserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the layout parameters come from parent while bind
    // always gets the inflated root; addView attaches it afterwards when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.page_fundraiser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageFundraiserBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below first stores its id in id, so a break out of this block leaves the
    // failing id for the error message; the lookup order decides which missing view is named when
    // several are absent.
    missingId: {
      id = R.id.fundraiserActivityIndicator;
      ProgressBar fundraiserActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserActivityIndicator == null) {
        break missingId;
      }

      id = R.id.fundraiserContentView;
      // A view found under this id but of another class makes the cast throw ClassCastException,
      // not the missing-view exception.
      FundraiserContentView fundraiserContentView = (FundraiserContentView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentView == null) {
        break missingId;
      }

      id = R.id.fundraiserFakeToolbarForElevation;
      // No cast here, so only a missing view can fail this step.
      View fundraiserFakeToolbarForElevation = ViewBindings.findChildViewById(rootView, id);
      if (fundraiserFakeToolbarForElevation == null) {
        break missingId;
      }

      id = R.id.fundraiserNestedScrollView;
      BetterNestedScrollView fundraiserNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserNestedScrollView == null) {
        break missingId;
      }

      id = R.id.fundraiserSwipeRefreshLayout;
      SwipeRefreshLayout fundraiserSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserSwipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast happens only once all five children are found, so a wrong root class shows
      // up as ClassCastException only after the lookups pass.
      return new PageFundraiserBinding((CoordinatorLayout) rootView, fundraiserActivityIndicator,
          fundraiserContentView, fundraiserFakeToolbarForElevation, fundraiserNestedScrollView,
          fundraiserSwipeRefreshLayout);
    }
    // getResourceName turns the id into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
