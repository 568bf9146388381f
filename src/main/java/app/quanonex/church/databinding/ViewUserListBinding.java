/*
 * Binds the fourteen child views of the view_user_list layout to typed fields under a
 * CoordinatorLayout root, covering an app bar with tabs, search and profile controls, a user
 * count, an UnapprovedView and an EasyViewPager. inflate produces the layout, and bind resolves
 * each child id in a fixed order through ViewBindings.findChildViewById, throwing a
 * NullPointerException that names the first missing id. Several fields use camel-case names for
 * snake-case ids, such as appBarLayout for app_bar_layout and viewPager for view_pager, so
 * searching the layout by field name will miss them.
 */
package app.quanonex.church.databinding;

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
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.EasyViewPager;
import app.quanonex.church.common.ui.SearchView;
import app.quanonex.church.common.ui.UnapprovedView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewUserListBinding implements ViewBinding {
  /**
   * The root given to bind; getRoot returns it, and no other field refers to it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout appBarScrollContainer;

  @NonNull
  public final MaterialTextView numberOfUsersTextView;

  @NonNull
  public final AppCompatImageButton profileButton;

  @NonNull
  public final AppCompatImageButton searchButton;

  @NonNull
  public final SearchView searchView;

  /**
   * Plain View bound from status_bar_view; no cast is applied, so any view class with that id
   * fits.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  /**
   * A ConstraintLayout despite the name; ViewUserDetailBinding uses the same id toolbar for a
   * Toolbar, so the class depends on the layout being bound.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * The app's UnapprovedView; the layout must declare that class for unapproved_view or bind's
   * cast fails.
   */
  @NonNull
  public final UnapprovedView unapprovedView;

  @NonNull
  public final LinearLayout userListTitlesContainer;

  @NonNull
  public final EasyViewPager viewPager;

  private ViewUserListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout appBarScrollContainer,
      @NonNull MaterialTextView numberOfUsersTextView,
      @NonNull AppCompatImageButton profileButton, @NonNull AppCompatImageButton searchButton,
      @NonNull SearchView searchView, @NonNull View statusBarView, @NonNull TabLayout tabLayout,
      @NonNull MaterialTextView titleTextView, @NonNull ConstraintLayout toolbar,
      @NonNull UnapprovedView unapprovedView, @NonNull LinearLayout userListTitlesContainer,
      @NonNull EasyViewPager viewPager) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.appBarLayout = appBarLayout;
    this.appBarScrollContainer = appBarScrollContainer;
    this.numberOfUsersTextView = numberOfUsersTextView;
    this.profileButton = profileButton;
    this.searchButton = searchButton;
    this.searchView = searchView;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.unapprovedView = unapprovedView;
    this.userListTitlesContainer = userListTitlesContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so parent only lends layout params; the addView below needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // id is set before each lookup so the failing one is known after a break. For example, with
    // searchButton absent the five earlier lookups succeed and id is left as R.id.searchButton.
    missingId: {
      id = R.id.activityIndicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      // The resource id is app_bar_layout while the field is appBarLayout; renaming one does not
      // rename the other.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appBarScrollContainer;
      ConstraintLayout appBarScrollContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarScrollContainer == null) {
        break missingId;
      }

      id = R.id.numberOfUsersTextView;
      MaterialTextView numberOfUsersTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (numberOfUsersTextView == null) {
        break missingId;
      }

      id = R.id.profileButton;
      AppCompatImageButton profileButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatImageButton searchButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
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

      id = R.id.userListTitlesContainer;
      LinearLayout userListTitlesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userListTitlesContainer == null) {
        break missingId;
      }

      id = R.id.view_pager;
      EasyViewPager viewPager = (EasyViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Built only once all fourteen children were found; the root cast throws ClassCastException
      // if the view is not a CoordinatorLayout.
      return new ViewUserListBinding((CoordinatorLayout) rootView, activityIndicator, appBarLayout,
          appBarScrollContainer, numberOfUsersTextView, profileButton, searchButton, searchView,
          statusBarView, tabLayout, titleTextView, toolbar, unapprovedView, userListTitlesContainer,
          viewPager);
    }
    // Reached only through a break; the message carries the package:type/entry name that
    // getResourceName returns for id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
