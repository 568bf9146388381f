/*
 * Gives typed, non-null access to the views of the view_calendar layout so callers never look them
 * up by id themselves. Both inflate overloads inflate the layout and hand its root to bind, which
 * can also be called on its own for a view that is already inflated. bind fetches each required
 * child in a fixed order, stops at the first one that is absent and throws, and otherwise passes
 * every view to the private constructor. The resulting object holds only final references, so it
 * reflects the hierarchy it was bound to and is not updated if views are later replaced.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterAppBarLayout;
import app.quanonex.church.common.ui.BetterViewPager;
import app.quanonex.church.common.ui.UnapprovedView;
import app.quanonex.church.main.grouptabslayout.GroupsTabLayout;
import app.quanonex.church.main.grouptabslayout.StickyMyChurchGroupTabView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Instances come only from bind, reached through the inflate methods or called directly, since the
 * constructor is private; every public field is set exactly once there.
 */
public final class ViewCalendarBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its CoordinatorLayout type
   * rather than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar calendarActivityIndicator;

  @NonNull
  public final BetterAppBarLayout calendarAppBarLayout;

  @NonNull
  public final FrameLayout calendarCreateEventFrameLayout;

  @NonNull
  public final BetterViewPager calendarGroupEventsViewPager;

  @NonNull
  public final GroupsTabLayout calendarGroupsTabLayout;

  /**
   * Typed as plain View because bind stores whatever view carries this id without casting it, so
   * any view class is accepted here.
   */
  @NonNull
  public final View calendarStatusBarView;

  @NonNull
  public final StickyMyChurchGroupTabView calendarStickyMyChurchGroupItemView;

  @NonNull
  public final MaterialTextView calendarSubtitleTextView;

  @NonNull
  public final MaterialTextView calendarTitleTextView;

  @NonNull
  public final LinearLayout calendarTitlesContainer;

  @NonNull
  public final UnapprovedView calendarUnapprovedView;

  @NonNull
  public final CardView eventsPageCreateEventCardView;

  @NonNull
  public final ConstraintLayout eventsPageCreateEventContainer;

  @NonNull
  public final AppCompatImageView eventsPageCreateEventImageView;

  @NonNull
  public final MaterialTextView eventsPageCreateEventTextView;

  @NonNull
  public final ConstraintLayout groupsAndButtonsContainer;

  @NonNull
  public final AppCompatImageButton profileButton;

  @NonNull
  public final ConstraintLayout toolbar;

  private ViewCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar calendarActivityIndicator,
      @NonNull BetterAppBarLayout calendarAppBarLayout,
      @NonNull FrameLayout calendarCreateEventFrameLayout,
      @NonNull BetterViewPager calendarGroupEventsViewPager,
      @NonNull GroupsTabLayout calendarGroupsTabLayout, @NonNull View calendarStatusBarView,
      @NonNull StickyMyChurchGroupTabView calendarStickyMyChurchGroupItemView,
      @NonNull MaterialTextView calendarSubtitleTextView,
      @NonNull MaterialTextView calendarTitleTextView, @NonNull LinearLayout calendarTitlesContainer,
      @NonNull UnapprovedView calendarUnapprovedView, @NonNull CardView eventsPageCreateEventCardView,
      @NonNull ConstraintLayout eventsPageCreateEventContainer,
      @NonNull AppCompatImageView eventsPageCreateEventImageView,
      @NonNull MaterialTextView eventsPageCreateEventTextView,
      @NonNull ConstraintLayout groupsAndButtonsContainer,
      @NonNull AppCompatImageButton profileButton, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.calendarActivityIndicator = calendarActivityIndicator;
    this.calendarAppBarLayout = calendarAppBarLayout;
    this.calendarCreateEventFrameLayout = calendarCreateEventFrameLayout;
    this.calendarGroupEventsViewPager = calendarGroupEventsViewPager;
    this.calendarGroupsTabLayout = calendarGroupsTabLayout;
    this.calendarStatusBarView = calendarStatusBarView;
    this.calendarStickyMyChurchGroupItemView = calendarStickyMyChurchGroupItemView;
    this.calendarSubtitleTextView = calendarSubtitleTextView;
    this.calendarTitleTextView = calendarTitleTextView;
    this.calendarTitlesContainer = calendarTitlesContainer;
    this.calendarUnapprovedView = calendarUnapprovedView;
    this.eventsPageCreateEventCardView = eventsPageCreateEventCardView;
    this.eventsPageCreateEventContainer = eventsPageCreateEventContainer;
    this.eventsPageCreateEventImageView = eventsPageCreateEventImageView;
    this.eventsPageCreateEventTextView = eventsPageCreateEventTextView;
    this.groupsAndButtonsContainer = groupsAndButtonsContainer;
    this.profileButton = profileButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root that was passed to bind, so adding it to a container or setting it as
    // content shows every view referenced by the fields.
    return rootView;
  }

  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // container and the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent but never attaches here, so the parent can supply layout
    // parameters for the root even when attachToParent is false.
    View root = inflater.inflate(R.layout.view_calendar, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true the parent must be
    // non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so a missing view throws even after the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ViewCalendarBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up, so after a break it names the first one
    // that is missing.
    int id;
    // The labeled block turns each failed lookup into a jump past the return to the shared error
    // code below, so the throw is not repeated for every view.
    missingId: {
      // Each id is stored before its lookup; if every view up to calendarSubtitleTextView is
      // present but calendarTitleTextView is absent, the break there leaves id equal to
      // R.id.calendarTitleTextView, and that is the name reported.
      id = R.id.calendarActivityIndicator;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself; the cast throws ClassCastException if the view with this id is of another
      // type.
      ProgressBar calendarActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.calendarActivityIndicator);
      if (calendarActivityIndicator == null) {
        break missingId;
      }

      id = R.id.calendarAppBarLayout;
      BetterAppBarLayout calendarAppBarLayout = (BetterAppBarLayout) ViewBindings.findChildViewById(rootView, R.id.calendarAppBarLayout);
      if (calendarAppBarLayout == null) {
        break missingId;
      }

      id = R.id.calendarCreateEventFrameLayout;
      FrameLayout calendarCreateEventFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.calendarCreateEventFrameLayout);
      if (calendarCreateEventFrameLayout == null) {
        break missingId;
      }

      id = R.id.calendarGroupEventsViewPager;
      BetterViewPager calendarGroupEventsViewPager = (BetterViewPager) ViewBindings.findChildViewById(rootView, R.id.calendarGroupEventsViewPager);
      if (calendarGroupEventsViewPager == null) {
        break missingId;
      }

      id = R.id.calendarGroupsTabLayout;
      GroupsTabLayout calendarGroupsTabLayout = (GroupsTabLayout) ViewBindings.findChildViewById(rootView, R.id.calendarGroupsTabLayout);
      if (calendarGroupsTabLayout == null) {
        break missingId;
      }

      id = R.id.calendarStatusBarView;
      // No cast is applied, so only a missing view, never a type mismatch, can fail at this step.
      View calendarStatusBarView = ViewBindings.findChildViewById(rootView, R.id.calendarStatusBarView);
      if (calendarStatusBarView == null) {
        break missingId;
      }

      id = R.id.calendarStickyMyChurchGroupItemView;
      StickyMyChurchGroupTabView calendarStickyMyChurchGroupItemView = (StickyMyChurchGroupTabView) ViewBindings.findChildViewById(rootView, R.id.calendarStickyMyChurchGroupItemView);
      if (calendarStickyMyChurchGroupItemView == null) {
        break missingId;
      }

      id = R.id.calendarSubtitleTextView;
      MaterialTextView calendarSubtitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.calendarSubtitleTextView);
      if (calendarSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.calendarTitleTextView;
      MaterialTextView calendarTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.calendarTitleTextView);
      if (calendarTitleTextView == null) {
        break missingId;
      }

      id = R.id.calendarTitlesContainer;
      LinearLayout calendarTitlesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.calendarTitlesContainer);
      if (calendarTitlesContainer == null) {
        break missingId;
      }

      id = R.id.calendarUnapprovedView;
      UnapprovedView calendarUnapprovedView = (UnapprovedView) ViewBindings.findChildViewById(rootView, R.id.calendarUnapprovedView);
      if (calendarUnapprovedView == null) {
        break missingId;
      }

      id = R.id.eventsPageCreateEventCardView;
      CardView eventsPageCreateEventCardView = (CardView) ViewBindings.findChildViewById(rootView, R.id.eventsPageCreateEventCardView);
      if (eventsPageCreateEventCardView == null) {
        break missingId;
      }

      id = R.id.eventsPageCreateEventContainer;
      ConstraintLayout eventsPageCreateEventContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.eventsPageCreateEventContainer);
      if (eventsPageCreateEventContainer == null) {
        break missingId;
      }

      id = R.id.eventsPageCreateEventImageView;
      AppCompatImageView eventsPageCreateEventImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.eventsPageCreateEventImageView);
      if (eventsPageCreateEventImageView == null) {
        break missingId;
      }

      id = R.id.eventsPageCreateEventTextView;
      MaterialTextView eventsPageCreateEventTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventsPageCreateEventTextView);
      if (eventsPageCreateEventTextView == null) {
        break missingId;
      }

      id = R.id.groupsAndButtonsContainer;
      ConstraintLayout groupsAndButtonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.groupsAndButtonsContainer);
      if (groupsAndButtonsContainer == null) {
        break missingId;
      }

      id = R.id.profileButton;
      AppCompatImageButton profileButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.profileButton);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the last required lookup; the checks run in field order, so a layout lacking
      // several views reports only the earliest one in this sequence.
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root cast throws ClassCastException
      // if the layout's top-level view is not a CoordinatorLayout.
      return new ViewCalendarBinding((CoordinatorLayout) rootView, calendarActivityIndicator,
          calendarAppBarLayout, calendarCreateEventFrameLayout, calendarGroupEventsViewPager,
          calendarGroupsTabLayout, calendarStatusBarView, calendarStickyMyChurchGroupItemView,
          calendarSubtitleTextView, calendarTitleTextView, calendarTitlesContainer,
          calendarUnapprovedView, eventsPageCreateEventCardView, eventsPageCreateEventContainer,
          eventsPageCreateEventImageView, eventsPageCreateEventTextView, groupsAndButtonsContainer,
          profileButton, toolbar);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // identifies the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a layout lacking any required view fails at bind time
    // rather than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
