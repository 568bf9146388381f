/*
 * Holds typed references to the views of the event detail layout, so callers reach them through
 * fields instead of repeated ID lookups. Both inflate overloads inflate R.layout.view_event_detail
 * without attaching it and pass the result to bind. bind finds each required descendant by ID and
 * casts it to its expected class, and it wraps the included blocking indicator and the four
 * dividers in those layouts' own bindings. Only when every lookup succeeds does bind call the
 * private constructor, which stores the references in final fields; otherwise it throws, naming
 * the first absent ID. An instance never changes after construction, and getRoot returns the
 * CoordinatorLayout that bind received.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewEventDetailBinding {
  /**
   * The view that bind was given; getRoot hands it back, and contentCoordinator refers to this
   * same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding of an included layout, built from the view found under R.id.blockingActivityIndicator,
   * so its child views are reached through this object rather than directly.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  /**
   * Like every view field below, this is filled by a cast in bind: a view of another class at this
   * ID raises ClassCastException there, not the missing-view error.
   */
  @NonNull
  public final MaterialTextView calendarTextView;

  /**
   * Not found by an ID search: bind casts the root itself into this field, so it is always the
   * same CoordinatorLayout as rootView.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ConstraintLayout dateTimeContainer;

  /**
   * Each of the four divider fields wraps a separately found view in its own DividerBinding; they
   * differ only in the ID they were found under.
   */
  @NonNull
  public final DividerBinding dividerView1;

  @NonNull
  public final DividerBinding dividerView2;

  @NonNull
  public final DividerBinding dividerView3;

  @NonNull
  public final DividerBinding dividerView4;

  @NonNull
  public final LinearLayout endDateTimeContainer;

  @NonNull
  public final MaterialTextView eventDateToTextView;

  @NonNull
  public final AppCompatImageView eventDetailDateImageView;

  @NonNull
  public final MaterialTextView eventDetailDateTextView;

  @NonNull
  public final LinearLayout eventDetailDateTimeContainer;

  @NonNull
  public final ConstraintLayout eventDetailDescriptionContainer;

  @NonNull
  public final AppCompatImageView eventDetailDescriptionImageView;

  /**
   * Typed as the app's BetterTextView, so the layout must have that class or a subclass at this ID
   * for the cast in bind to succeed.
   */
  @NonNull
  public final BetterTextView eventDetailDescriptionTextView;

  @NonNull
  public final MaterialTextView eventDetailEndDateTimeTextView;

  @NonNull
  public final MaterialTextView eventDetailFromTextView;

  @NonNull
  public final MaterialTextView eventDetailGroupNameTextView;

  @NonNull
  public final MaterialTextView eventDetailIsAllDayTextView;

  @NonNull
  public final ConstraintLayout eventDetailLocationContainer;

  @NonNull
  public final AppCompatImageView eventDetailLocationImageView;

  @NonNull
  public final MaterialTextView eventDetailLocationTextView;

  @NonNull
  public final EasyRecyclerView eventDetailPdfRecyclerView;

  @NonNull
  public final MaterialTextView eventDetailStartDateTimeTextView;

  @NonNull
  public final SwipeRefreshLayout eventDetailSwipeRefreshLayout;

  @NonNull
  public final MaterialTextView eventDetailTimeTextView;

  @NonNull
  public final MaterialTextView eventDetailTitleTextView;

  @NonNull
  public final LinearLayout startDateTimeContainer;

  private ViewEventDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull MaterialTextView calendarTextView, @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ConstraintLayout dateTimeContainer, @NonNull DividerBinding dividerView1,
      @NonNull DividerBinding dividerView2, @NonNull DividerBinding dividerView3,
      @NonNull DividerBinding dividerView4, @NonNull LinearLayout endDateTimeContainer,
      @NonNull MaterialTextView eventDateToTextView,
      @NonNull AppCompatImageView eventDetailDateImageView,
      @NonNull MaterialTextView eventDetailDateTextView,
      @NonNull LinearLayout eventDetailDateTimeContainer,
      @NonNull ConstraintLayout eventDetailDescriptionContainer,
      @NonNull AppCompatImageView eventDetailDescriptionImageView,
      @NonNull BetterTextView eventDetailDescriptionTextView,
      @NonNull MaterialTextView eventDetailEndDateTimeTextView,
      @NonNull MaterialTextView eventDetailFromTextView,
      @NonNull MaterialTextView eventDetailGroupNameTextView,
      @NonNull MaterialTextView eventDetailIsAllDayTextView,
      @NonNull ConstraintLayout eventDetailLocationContainer,
      @NonNull AppCompatImageView eventDetailLocationImageView,
      @NonNull MaterialTextView eventDetailLocationTextView,
      @NonNull EasyRecyclerView eventDetailPdfRecyclerView,
      @NonNull MaterialTextView eventDetailStartDateTimeTextView,
      @NonNull SwipeRefreshLayout eventDetailSwipeRefreshLayout,
      @NonNull MaterialTextView eventDetailTimeTextView,
      @NonNull MaterialTextView eventDetailTitleTextView,
      @NonNull LinearLayout startDateTimeContainer) {
    this.rootView = rootView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.calendarTextView = calendarTextView;
    this.contentCoordinator = contentCoordinator;
    this.dateTimeContainer = dateTimeContainer;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.dividerView3 = dividerView3;
    this.dividerView4 = dividerView4;
    this.endDateTimeContainer = endDateTimeContainer;
    this.eventDateToTextView = eventDateToTextView;
    this.eventDetailDateImageView = eventDetailDateImageView;
    this.eventDetailDateTextView = eventDetailDateTextView;
    this.eventDetailDateTimeContainer = eventDetailDateTimeContainer;
    this.eventDetailDescriptionContainer = eventDetailDescriptionContainer;
    this.eventDetailDescriptionImageView = eventDetailDescriptionImageView;
    this.eventDetailDescriptionTextView = eventDetailDescriptionTextView;
    this.eventDetailEndDateTimeTextView = eventDetailEndDateTimeTextView;
    this.eventDetailFromTextView = eventDetailFromTextView;
    this.eventDetailGroupNameTextView = eventDetailGroupNameTextView;
    this.eventDetailIsAllDayTextView = eventDetailIsAllDayTextView;
    this.eventDetailLocationContainer = eventDetailLocationContainer;
    this.eventDetailLocationImageView = eventDetailLocationImageView;
    this.eventDetailLocationTextView = eventDetailLocationTextView;
    this.eventDetailPdfRecyclerView = eventDetailPdfRecyclerView;
    this.eventDetailStartDateTimeTextView = eventDetailStartDateTimeTextView;
    this.eventDetailSwipeRefreshLayout = eventDetailSwipeRefreshLayout;
    this.eventDetailTimeTextView = eventDetailTimeTextView;
    this.eventDetailTitleTextView = eventDetailTitleTextView;
    this.startDateTimeContainer = startDateTimeContainer;
  }

  /**
   * Returns the root passed to bind or produced by inflate; after inflate with attachToParent
   * true, this is the child now added to the parent, not the parent itself.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated tree is attached nowhere and the root's
   * layout_ attributes are not turned into layout parameters; the caller places getRoot itself if
   * it should be shown.
   */
  @NonNull
  public static ViewEventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because LayoutInflater would otherwise return the parent
    // instead of the inflated view, and bind needs the inflated root; passing parent still lets
    // layout parameters be built for that parent's type.
    View root = inflater.inflate(R.layout.view_event_detail, parent, false);
    // Attachment is done by hand after inflation; attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any failure in bind also surfaces from inflate, after the view may already have been added
    // to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be the CoordinatorLayout at the top of this layout: the casts for
   * contentCoordinator and for the root field throw ClassCastException for any other class.
   */
  @NonNull
  public static ViewEventDetailBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; it is set before each search so that, when control leaves the
    // labeled block, it names the view that was absent.
    int id;
    // Labeled block: break missingId jumps past the return to the error code below, and so does
    // falling out of the nested ifs when the included view or a divider is null.
    missingId: {
      id = R.id.blockingActivityIndicator;
      // ViewBindings.findChildViewById looks only among the children of rootView and their
      // subtrees, never at rootView itself, and yields null when no view carries the ID.
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, R.id.blockingActivityIndicator);
      if (blockingActivityIndicator != null) {
        // Wrapped at once in the included layout's binding; the constructor receives this wrapper,
        // not the raw view.
        ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);
        id = R.id.calendarTextView;
        MaterialTextView calendarTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.calendarTextView);
        if (calendarTextView == null) {
          break missingId;
        }

        // Filled by casting rootView rather than by a search, because findChildViewById looks only
        // below rootView; a root that is not a CoordinatorLayout fails here with
        // ClassCastException.
        CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

        id = R.id.dateTimeContainer;
        ConstraintLayout dateTimeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.dateTimeContainer);
        if (dateTimeContainer == null) {
          break missingId;
        }

        // The four dividers are checked with nested ifs instead of breaks; a null at any depth
        // skips the rest of the nesting and reaches the throw with id naming that divider. For
        // example, if dividerView3 is absent, id stays R.id.dividerView3 and the message ends in
        // that entry name.
        id = R.id.dividerView1;
        View dividerView1 = ViewBindings.findChildViewById(rootView, R.id.dividerView1);
        if (dividerView1 != null) {
          DividerBinding binding_dividerView1 = DividerBinding.bind(dividerView1);
          id = R.id.dividerView2;
          View dividerView2 = ViewBindings.findChildViewById(rootView, R.id.dividerView2);
          if (dividerView2 != null) {
            DividerBinding binding_dividerView2 = DividerBinding.bind(dividerView2);
            id = R.id.dividerView3;
            View dividerView3 = ViewBindings.findChildViewById(rootView, R.id.dividerView3);
            if (dividerView3 != null) {
              DividerBinding binding_dividerView3 = DividerBinding.bind(dividerView3);
              id = R.id.dividerView4;
              View dividerView4 = ViewBindings.findChildViewById(rootView, R.id.dividerView4);
              if (dividerView4 != null) {
                DividerBinding binding_dividerView4 = DividerBinding.bind(dividerView4);
                // From here on, lookups run in the same order as the fields and stop at the first
                // null, so when several views are absent, only the first of them in this order is
                // reported.
                id = R.id.endDateTimeContainer;
                LinearLayout endDateTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.endDateTimeContainer);
                if (endDateTimeContainer == null) {
                  break missingId;
                }

                id = R.id.eventDateToTextView;
                MaterialTextView eventDateToTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDateToTextView);
                if (eventDateToTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailDateImageView;
                AppCompatImageView eventDetailDateImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.eventDetailDateImageView);
                if (eventDetailDateImageView == null) {
                  break missingId;
                }

                id = R.id.eventDetailDateTextView;
                MaterialTextView eventDetailDateTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailDateTextView);
                if (eventDetailDateTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailDateTimeContainer;
                LinearLayout eventDetailDateTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.eventDetailDateTimeContainer);
                if (eventDetailDateTimeContainer == null) {
                  break missingId;
                }

                id = R.id.eventDetailDescriptionContainer;
                ConstraintLayout eventDetailDescriptionContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.eventDetailDescriptionContainer);
                if (eventDetailDescriptionContainer == null) {
                  break missingId;
                }

                id = R.id.eventDetailDescriptionImageView;
                AppCompatImageView eventDetailDescriptionImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.eventDetailDescriptionImageView);
                if (eventDetailDescriptionImageView == null) {
                  break missingId;
                }

                id = R.id.eventDetailDescriptionTextView;
                BetterTextView eventDetailDescriptionTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailDescriptionTextView);
                if (eventDetailDescriptionTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailEndDateTimeTextView;
                MaterialTextView eventDetailEndDateTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailEndDateTimeTextView);
                if (eventDetailEndDateTimeTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailFromTextView;
                MaterialTextView eventDetailFromTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailFromTextView);
                if (eventDetailFromTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailGroupNameTextView;
                MaterialTextView eventDetailGroupNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailGroupNameTextView);
                if (eventDetailGroupNameTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailIsAllDayTextView;
                MaterialTextView eventDetailIsAllDayTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailIsAllDayTextView);
                if (eventDetailIsAllDayTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailLocationContainer;
                ConstraintLayout eventDetailLocationContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.eventDetailLocationContainer);
                if (eventDetailLocationContainer == null) {
                  break missingId;
                }

                id = R.id.eventDetailLocationImageView;
                AppCompatImageView eventDetailLocationImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.eventDetailLocationImageView);
                if (eventDetailLocationImageView == null) {
                  break missingId;
                }

                id = R.id.eventDetailLocationTextView;
                MaterialTextView eventDetailLocationTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailLocationTextView);
                if (eventDetailLocationTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailPdfRecyclerView;
                // Held as EasyRecyclerView, so the view at this ID must be that class or a
                // subclass; a plain RecyclerView there would fail the cast.
                EasyRecyclerView eventDetailPdfRecyclerView = (EasyRecyclerView) ViewBindings.findChildViewById(rootView, R.id.eventDetailPdfRecyclerView);
                if (eventDetailPdfRecyclerView == null) {
                  break missingId;
                }

                id = R.id.eventDetailStartDateTimeTextView;
                MaterialTextView eventDetailStartDateTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailStartDateTimeTextView);
                if (eventDetailStartDateTimeTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailSwipeRefreshLayout;
                // Like the other views, this is found anywhere below rootView rather than only as
                // a direct child, because each child's whole subtree is searched.
                SwipeRefreshLayout eventDetailSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, R.id.eventDetailSwipeRefreshLayout);
                if (eventDetailSwipeRefreshLayout == null) {
                  break missingId;
                }

                id = R.id.eventDetailTimeTextView;
                MaterialTextView eventDetailTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailTimeTextView);
                if (eventDetailTimeTextView == null) {
                  break missingId;
                }

                id = R.id.eventDetailTitleTextView;
                MaterialTextView eventDetailTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.eventDetailTitleTextView);
                if (eventDetailTitleTextView == null) {
                  break missingId;
                }

                // Last check; reaching the return below means every required reference was found
                // and is non-null.
                id = R.id.startDateTimeContainer;
                LinearLayout startDateTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.startDateTimeContainer);
                if (startDateTimeContainer == null) {
                  break missingId;
                }

                // rootView is cast a second time to fill the private root field, so rootView and
                // contentCoordinator end up as the same object.
                return new ViewEventDetailBinding((CoordinatorLayout) rootView,
                    binding_blockingActivityIndicator, calendarTextView, contentCoordinator,
                    dateTimeContainer, binding_dividerView1, binding_dividerView2,
                    binding_dividerView3, binding_dividerView4, endDateTimeContainer,
                    eventDateToTextView, eventDetailDateImageView, eventDetailDateTextView,
                    eventDetailDateTimeContainer, eventDetailDescriptionContainer,
                    eventDetailDescriptionImageView, eventDetailDescriptionTextView,
                    eventDetailEndDateTimeTextView, eventDetailFromTextView,
                    eventDetailGroupNameTextView, eventDetailIsAllDayTextView,
                    eventDetailLocationContainer, eventDetailLocationImageView,
                    eventDetailLocationTextView, eventDetailPdfRecyclerView,
                    eventDetailStartDateTimeTextView, eventDetailSwipeRefreshLayout,
                    eventDetailTimeTextView, eventDetailTitleTextView, startDateTimeContainer);
              }
            }
          }
        }
      }
    }
    // Reached only through a break or a failed include or divider check; getResourceName expands
    // the int ID into its full package:type/entry name, so a missing title yields a name ending in
    // id/eventDetailTitleTextView. If id is not a known resource, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partial binding; the
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
