/*
 * Binds the views of the event create-or-edit layout to final, typed fields, so callers can reach
 * them without their own lookups. The inflate overloads inflate R.layout.view_create_or_edit_event
 * and pass the root to bind. Callers may also call bind on a view tree inflated elsewhere. bind
 * casts the root to CoordinatorLayout and looks up 26 children by id in a fixed order. It then
 * either builds the binding through the private constructor or throws, naming the first id it
 * could not find.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;
import app.quanonex.church.common.ui.UploadInfoView;
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupButtonView;
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ViewCreateOrEditEventBinding implements ViewBinding {
  /**
   * The layout root that getRoot and getRootCoordinator return; bind passes the same object here
   * and to contentCoordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind takes it from the root view itself, so it is the same
   * CoordinatorLayout as rootView, and a change made through either field shows through the other.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final LinearLayout createOrEditEventAddPdfContainer;

  @NonNull
  public final MaterialTextView createOrEditEventAllDayTextView;

  @NonNull
  public final AppCompatImageButton createOrEditEventClearLocationButton;

  @NonNull
  public final ConstraintLayout createOrEditEventContainer;

  @NonNull
  public final AppCompatImageView createOrEditEventDateImageView;

  @NonNull
  public final LinearLayout createOrEditEventDateTimeContainer;

  @NonNull
  public final LinearLayout createOrEditEventDescriptionContainer;

  @NonNull
  public final AppCompatImageView createOrEditEventDescriptionImageView;

  @NonNull
  public final BetterEditText createOrEditEventDescriptionTextField;

  /**
   * The three divider fields are typed as plain View because bind stores them without a cast, so a
   * view of any class carrying these ids satisfies the lookup.
   */
  @NonNull
  public final View createOrEditEventDividerView1;

  @NonNull
  public final View createOrEditEventDividerView2;

  @NonNull
  public final View createOrEditEventDividerView3;

  @NonNull
  public final MaterialTextView createOrEditEventEndDateTextView;

  @NonNull
  public final MaterialTextView createOrEditEventEndTimeTextView;

  @NonNull
  public final SwitchMaterial createOrEditEventIsAllDaySwitch;

  @NonNull
  public final LinearLayout createOrEditEventLocationContainer;

  @NonNull
  public final AppCompatImageView createOrEditEventLocationImageView;

  @NonNull
  public final MaterialTextView createOrEditEventLocationTextField;

  @NonNull
  public final BetterNestedScrollView createOrEditEventNestedScrollView;

  @NonNull
  public final EasyRecyclerView createOrEditEventPdfsRecyclerView;

  @NonNull
  public final SelectGroupButtonView createOrEditEventSelectGroupButtonView;

  @NonNull
  public final MaterialTextView createOrEditEventStartDateTextView;

  @NonNull
  public final MaterialTextView createOrEditEventStartTimeTextView;

  /**
   * Also held as a plain View with no cast in bind, so only a missing id, never a wrong view
   * class, can make this lookup fail.
   */
  @NonNull
  public final View createOrEditEventStatusBarView;

  @NonNull
  public final BetterEditText createOrEditEventTitleTextField;

  @NonNull
  public final UploadInfoView createOrEditEventUploadView;

  /**
   * Stores each argument and checks none of them; the non-null guarantee rests on bind having
   * rejected every null lookup before calling here.
   */
  private ViewCreateOrEditEventBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull LinearLayout createOrEditEventAddPdfContainer,
      @NonNull MaterialTextView createOrEditEventAllDayTextView,
      @NonNull AppCompatImageButton createOrEditEventClearLocationButton,
      @NonNull ConstraintLayout createOrEditEventContainer,
      @NonNull AppCompatImageView createOrEditEventDateImageView,
      @NonNull LinearLayout createOrEditEventDateTimeContainer,
      @NonNull LinearLayout createOrEditEventDescriptionContainer,
      @NonNull AppCompatImageView createOrEditEventDescriptionImageView,
      @NonNull BetterEditText createOrEditEventDescriptionTextField,
      @NonNull View createOrEditEventDividerView1, @NonNull View createOrEditEventDividerView2,
      @NonNull View createOrEditEventDividerView3,
      @NonNull MaterialTextView createOrEditEventEndDateTextView,
      @NonNull MaterialTextView createOrEditEventEndTimeTextView,
      @NonNull SwitchMaterial createOrEditEventIsAllDaySwitch,
      @NonNull LinearLayout createOrEditEventLocationContainer,
      @NonNull AppCompatImageView createOrEditEventLocationImageView,
      @NonNull MaterialTextView createOrEditEventLocationTextField,
      @NonNull BetterNestedScrollView createOrEditEventNestedScrollView,
      @NonNull EasyRecyclerView createOrEditEventPdfsRecyclerView,
      @NonNull SelectGroupButtonView createOrEditEventSelectGroupButtonView,
      @NonNull MaterialTextView createOrEditEventStartDateTextView,
      @NonNull MaterialTextView createOrEditEventStartTimeTextView,
      @NonNull View createOrEditEventStatusBarView,
      @NonNull BetterEditText createOrEditEventTitleTextField,
      @NonNull UploadInfoView createOrEditEventUploadView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.createOrEditEventAddPdfContainer = createOrEditEventAddPdfContainer;
    this.createOrEditEventAllDayTextView = createOrEditEventAllDayTextView;
    this.createOrEditEventClearLocationButton = createOrEditEventClearLocationButton;
    this.createOrEditEventContainer = createOrEditEventContainer;
    this.createOrEditEventDateImageView = createOrEditEventDateImageView;
    this.createOrEditEventDateTimeContainer = createOrEditEventDateTimeContainer;
    this.createOrEditEventDescriptionContainer = createOrEditEventDescriptionContainer;
    this.createOrEditEventDescriptionImageView = createOrEditEventDescriptionImageView;
    this.createOrEditEventDescriptionTextField = createOrEditEventDescriptionTextField;
    this.createOrEditEventDividerView1 = createOrEditEventDividerView1;
    this.createOrEditEventDividerView2 = createOrEditEventDividerView2;
    this.createOrEditEventDividerView3 = createOrEditEventDividerView3;
    this.createOrEditEventEndDateTextView = createOrEditEventEndDateTextView;
    this.createOrEditEventEndTimeTextView = createOrEditEventEndTimeTextView;
    this.createOrEditEventIsAllDaySwitch = createOrEditEventIsAllDaySwitch;
    this.createOrEditEventLocationContainer = createOrEditEventLocationContainer;
    this.createOrEditEventLocationImageView = createOrEditEventLocationImageView;
    this.createOrEditEventLocationTextField = createOrEditEventLocationTextField;
    this.createOrEditEventNestedScrollView = createOrEditEventNestedScrollView;
    this.createOrEditEventPdfsRecyclerView = createOrEditEventPdfsRecyclerView;
    this.createOrEditEventSelectGroupButtonView = createOrEditEventSelectGroupButtonView;
    this.createOrEditEventStartDateTextView = createOrEditEventStartDateTextView;
    this.createOrEditEventStartTimeTextView = createOrEditEventStartTimeTextView;
    this.createOrEditEventStatusBarView = createOrEditEventStatusBarView;
    this.createOrEditEventTitleTextField = createOrEditEventTitleTextField;
    this.createOrEditEventUploadView = createOrEditEventUploadView;
  }

  /**
   * Meets the ViewBinding contract by returning the root typed as View; it is the same object
   * getRootCoordinator returns.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the root already typed as CoordinatorLayout, which spares callers the cast that
   * getRoot's View return type would need.
   */
  @NonNull
  public CoordinatorLayout getRootCoordinator() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is never
   * attached.
   */
  @NonNull
  public static ViewCreateOrEditEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the parent.addView branch in the other overload
    // cannot run.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it;
   * when false, the caller is in charge of attaching the returned root.
   */
  @NonNull
  public static ViewCreateOrEditEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent but leaves adding to the explicit step below, so bind always receives the layout's
    // own root.
    View root = inflater.inflate(R.layout.view_create_or_edit_event, parent, false);
    if (attachToParent) {
      // The add happens before bind, so a bind failure still leaves the inflated root inside
      // parent.
      parent.addView(root);
    }
    // May throw NullPointerException if the inflated layout lacks any required child id.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one made by inflate; the root must itself be a
   * CoordinatorLayout, or the first cast throws ClassCastException before any id is checked.
   */
  @NonNull
  public static ViewCreateOrEditEventBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path below and skip the
    // remaining lookups; reaching the return inside means all 26 looked-up views were found.
    missingId: {
      // The root is used directly rather than searched for, so no id is recorded for it and it can
      // never be the view reported as missing.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
      id = R.id.createOrEditEventAddPdfContainer;
      // The cast applies to the lookup result, so a view that has this id but a different class
      // throws ClassCastException rather than the named error below; a null result passes the cast
      // and is caught by the check that follows.
      LinearLayout createOrEditEventAddPdfContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventAddPdfContainer);
      if (createOrEditEventAddPdfContainer == null) {
        // The id assigned just above is still in id when this break runs. Example: if this
        // container is absent, the message ends with the resource name of
        // createOrEditEventAddPdfContainer, and no later lookup runs.
        break missingId;
      }
      id = R.id.createOrEditEventAllDayTextView;
      MaterialTextView createOrEditEventAllDayTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventAllDayTextView);
      if (createOrEditEventAllDayTextView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventClearLocationButton;
      AppCompatImageButton createOrEditEventClearLocationButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventClearLocationButton);
      if (createOrEditEventClearLocationButton == null) {
        break missingId;
      }
      id = R.id.createOrEditEventContainer;
      ConstraintLayout createOrEditEventContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventContainer);
      if (createOrEditEventContainer == null) {
        break missingId;
      }
      id = R.id.createOrEditEventDateImageView;
      AppCompatImageView createOrEditEventDateImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventDateImageView);
      if (createOrEditEventDateImageView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventDateTimeContainer;
      LinearLayout createOrEditEventDateTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventDateTimeContainer);
      if (createOrEditEventDateTimeContainer == null) {
        break missingId;
      }
      id = R.id.createOrEditEventDescriptionContainer;
      LinearLayout createOrEditEventDescriptionContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventDescriptionContainer);
      if (createOrEditEventDescriptionContainer == null) {
        break missingId;
      }
      id = R.id.createOrEditEventDescriptionImageView;
      AppCompatImageView createOrEditEventDescriptionImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventDescriptionImageView);
      if (createOrEditEventDescriptionImageView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventDescriptionTextField;
      BetterEditText createOrEditEventDescriptionTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventDescriptionTextField);
      if (createOrEditEventDescriptionTextField == null) {
        break missingId;
      }
      id = R.id.createOrEditEventDividerView1;
      // No cast here, because the dividers are bound as plain View.
      View createOrEditEventDividerView1 = ViewBindings.findChildViewById(rootView, R.id.createOrEditEventDividerView1);
      if (createOrEditEventDividerView1 == null) {
        break missingId;
      }
      id = R.id.createOrEditEventDividerView2;
      View createOrEditEventDividerView2 = ViewBindings.findChildViewById(rootView, R.id.createOrEditEventDividerView2);
      if (createOrEditEventDividerView2 == null) {
        break missingId;
      }
      id = R.id.createOrEditEventDividerView3;
      View createOrEditEventDividerView3 = ViewBindings.findChildViewById(rootView, R.id.createOrEditEventDividerView3);
      if (createOrEditEventDividerView3 == null) {
        break missingId;
      }
      id = R.id.createOrEditEventEndDateTextView;
      MaterialTextView createOrEditEventEndDateTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventEndDateTextView);
      if (createOrEditEventEndDateTextView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventEndTimeTextView;
      MaterialTextView createOrEditEventEndTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventEndTimeTextView);
      if (createOrEditEventEndTimeTextView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventIsAllDaySwitch;
      // Lookups run in a fixed order, so when several ids are missing only the earliest in this
      // sequence is reported. Example: if both this switch and the title field are absent, the
      // error names the switch.
      SwitchMaterial createOrEditEventIsAllDaySwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventIsAllDaySwitch);
      if (createOrEditEventIsAllDaySwitch == null) {
        break missingId;
      }
      id = R.id.createOrEditEventLocationContainer;
      LinearLayout createOrEditEventLocationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventLocationContainer);
      if (createOrEditEventLocationContainer == null) {
        break missingId;
      }
      id = R.id.createOrEditEventLocationImageView;
      AppCompatImageView createOrEditEventLocationImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventLocationImageView);
      if (createOrEditEventLocationImageView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventLocationTextField;
      MaterialTextView createOrEditEventLocationTextField = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventLocationTextField);
      if (createOrEditEventLocationTextField == null) {
        break missingId;
      }
      id = R.id.createOrEditEventNestedScrollView;
      BetterNestedScrollView createOrEditEventNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventNestedScrollView);
      if (createOrEditEventNestedScrollView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventPdfsRecyclerView;
      EasyRecyclerView createOrEditEventPdfsRecyclerView = (EasyRecyclerView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventPdfsRecyclerView);
      if (createOrEditEventPdfsRecyclerView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventSelectGroupButtonView;
      SelectGroupButtonView createOrEditEventSelectGroupButtonView = (SelectGroupButtonView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventSelectGroupButtonView);
      if (createOrEditEventSelectGroupButtonView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventStartDateTextView;
      MaterialTextView createOrEditEventStartDateTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventStartDateTextView);
      if (createOrEditEventStartDateTextView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventStartTimeTextView;
      MaterialTextView createOrEditEventStartTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventStartTimeTextView);
      if (createOrEditEventStartTimeTextView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventStatusBarView;
      View createOrEditEventStatusBarView = ViewBindings.findChildViewById(rootView, R.id.createOrEditEventStatusBarView);
      if (createOrEditEventStatusBarView == null) {
        break missingId;
      }
      id = R.id.createOrEditEventTitleTextField;
      BetterEditText createOrEditEventTitleTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventTitleTextField);
      if (createOrEditEventTitleTextField == null) {
        break missingId;
      }
      id = R.id.createOrEditEventUploadView;
      // Last lookup: once it passes, every local passed to the constructor holds a non-null view.
      UploadInfoView createOrEditEventUploadView = (UploadInfoView) ViewBindings.findChildViewById(rootView, R.id.createOrEditEventUploadView);
      if (createOrEditEventUploadView == null) {
        break missingId;
      }
      // The root is passed twice, as rootView and as contentCoordinator, which is why those two
      // fields refer to the same view.
      return new ViewCreateOrEditEventBinding((CoordinatorLayout) rootView, contentCoordinator,
          createOrEditEventAddPdfContainer, createOrEditEventAllDayTextView,
          createOrEditEventClearLocationButton, createOrEditEventContainer,
          createOrEditEventDateImageView, createOrEditEventDateTimeContainer,
          createOrEditEventDescriptionContainer, createOrEditEventDescriptionImageView,
          createOrEditEventDescriptionTextField, createOrEditEventDividerView1,
          createOrEditEventDividerView2, createOrEditEventDividerView3,
          createOrEditEventEndDateTextView, createOrEditEventEndTimeTextView,
          createOrEditEventIsAllDaySwitch, createOrEditEventLocationContainer,
          createOrEditEventLocationImageView, createOrEditEventLocationTextField,
          createOrEditEventNestedScrollView, createOrEditEventPdfsRecyclerView,
          createOrEditEventSelectGroupButtonView, createOrEditEventStartDateTextView,
          createOrEditEventStartTimeTextView, createOrEditEventStatusBarView,
          createOrEditEventTitleTextField, createOrEditEventUploadView);
    }
    // Reached only through a break; id still holds the id of the lookup that failed, and
    // getResourceName turns it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning a partly filled binding, keeps the promise that every
    // public field is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
