/*
 * Binds the views of the fundraiser create-or-edit layout to final, typed fields. The inflate
 * overloads inflate R.layout.view_create_or_edit_fundraiser and pass the root to bind, which can
 * also be called on a tree inflated elsewhere. bind casts the root to CoordinatorLayout and looks
 * up 13 children by id in a fixed order. It then either builds the binding through the private
 * constructor or throws a NullPointerException naming the first missing id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;
import app.quanonex.church.common.ui.UploadInfoView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.linkpreview.LinkPreviewView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class ViewCreateOrEditFundraiserBinding implements ViewBinding {
  /**
   * The layout root that both getters return; bind passes this same object to contentCoordinator
   * as well.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Taken from the root view rather than found by id, so it is the same CoordinatorLayout as
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ConstraintLayout createOrEditFundraiserBottomToolbar;

  @NonNull
  public final BetterEditText createOrEditFundraiserDescriptionTextField;

  /**
   * The dividers and the remaining-space view are typed as plain View and stored without a cast,
   * so a view of any class with these ids satisfies the lookup.
   */
  @NonNull
  public final View createOrEditFundraiserDividerView1;

  @NonNull
  public final View createOrEditFundraiserDividerView2;

  @NonNull
  public final ImageAndVideoView createOrEditFundraiserImageOrVideoView;

  @NonNull
  public final BetterNestedScrollView createOrEditFundraiserNestedScrollView;

  @NonNull
  public final FrameLayout createOrEditFundraiserPdfOrMediaContainer;

  @NonNull
  public final PdfView createOrEditFundraiserPdfView;

  @NonNull
  public final View createOrEditFundraiserRemainingSpaceView;

  @NonNull
  public final AppCompatImageButton createOrEditFundraiserSelectMediaButton;

  @NonNull
  public final AppCompatImageButton createOrEditFundraiserSelectPdfButton;

  @NonNull
  public final UploadInfoView createOrEditFundraiserUploadView;

  @NonNull
  public final LinkPreviewView createOrEditFundraiserWebLinkPreview;

  /**
   * Stores each argument without checks; bind has already rejected every null lookup before
   * calling here.
   */
  private ViewCreateOrEditFundraiserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ConstraintLayout createOrEditFundraiserBottomToolbar,
      @NonNull BetterEditText createOrEditFundraiserDescriptionTextField,
      @NonNull View createOrEditFundraiserDividerView1,
      @NonNull View createOrEditFundraiserDividerView2,
      @NonNull ImageAndVideoView createOrEditFundraiserImageOrVideoView,
      @NonNull BetterNestedScrollView createOrEditFundraiserNestedScrollView,
      @NonNull FrameLayout createOrEditFundraiserPdfOrMediaContainer,
      @NonNull PdfView createOrEditFundraiserPdfView,
      @NonNull View createOrEditFundraiserRemainingSpaceView,
      @NonNull AppCompatImageButton createOrEditFundraiserSelectMediaButton,
      @NonNull AppCompatImageButton createOrEditFundraiserSelectPdfButton,
      @NonNull UploadInfoView createOrEditFundraiserUploadView,
      @NonNull LinkPreviewView createOrEditFundraiserWebLinkPreview) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.createOrEditFundraiserBottomToolbar = createOrEditFundraiserBottomToolbar;
    this.createOrEditFundraiserDescriptionTextField = createOrEditFundraiserDescriptionTextField;
    this.createOrEditFundraiserDividerView1 = createOrEditFundraiserDividerView1;
    this.createOrEditFundraiserDividerView2 = createOrEditFundraiserDividerView2;
    this.createOrEditFundraiserImageOrVideoView = createOrEditFundraiserImageOrVideoView;
    this.createOrEditFundraiserNestedScrollView = createOrEditFundraiserNestedScrollView;
    this.createOrEditFundraiserPdfOrMediaContainer = createOrEditFundraiserPdfOrMediaContainer;
    this.createOrEditFundraiserPdfView = createOrEditFundraiserPdfView;
    this.createOrEditFundraiserRemainingSpaceView = createOrEditFundraiserRemainingSpaceView;
    this.createOrEditFundraiserSelectMediaButton = createOrEditFundraiserSelectMediaButton;
    this.createOrEditFundraiserSelectPdfButton = createOrEditFundraiserSelectPdfButton;
    this.createOrEditFundraiserUploadView = createOrEditFundraiserUploadView;
    this.createOrEditFundraiserWebLinkPreview = createOrEditFundraiserWebLinkPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the root typed as CoordinatorLayout, saving callers the cast that getRoot's View type
   * would need.
   */
  @NonNull
  public CoordinatorLayout getRootCoordinator() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and the addView branch
   * below never runs.
   */
  @NonNull
  public static ViewCreateOrEditFundraiserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it; otherwise
   * attaching the returned root is up to the caller.
   */
  @NonNull
  public static ViewCreateOrEditFundraiserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from it while
    // the add stays explicit, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.view_create_or_edit_fundraiser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, or the first cast throws ClassCastException before any
   * id is checked.
   */
  @NonNull
  public static ViewCreateOrEditFundraiserBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the error path, skipping the later lookups;
    // only a complete set reaches the return inside.
    missingId: {
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
      id = R.id.createOrEditFundraiserBottomToolbar;
      // The cast applies to the lookup result, so a view with this id but a different class throws
      // ClassCastException instead of the named error; a null result passes the cast and is caught
      // just below.
      ConstraintLayout createOrEditFundraiserBottomToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserBottomToolbar);
      if (createOrEditFundraiserBottomToolbar == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserDescriptionTextField;
      BetterEditText createOrEditFundraiserDescriptionTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserDescriptionTextField);
      if (createOrEditFundraiserDescriptionTextField == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserDividerView1;
      View createOrEditFundraiserDividerView1 = ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserDividerView1);
      if (createOrEditFundraiserDividerView1 == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserDividerView2;
      View createOrEditFundraiserDividerView2 = ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserDividerView2);
      if (createOrEditFundraiserDividerView2 == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserImageOrVideoView;
      ImageAndVideoView createOrEditFundraiserImageOrVideoView = (ImageAndVideoView) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserImageOrVideoView);
      if (createOrEditFundraiserImageOrVideoView == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserNestedScrollView;
      BetterNestedScrollView createOrEditFundraiserNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserNestedScrollView);
      if (createOrEditFundraiserNestedScrollView == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserPdfOrMediaContainer;
      FrameLayout createOrEditFundraiserPdfOrMediaContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserPdfOrMediaContainer);
      if (createOrEditFundraiserPdfOrMediaContainer == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserPdfView;
      PdfView createOrEditFundraiserPdfView = (PdfView) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserPdfView);
      if (createOrEditFundraiserPdfView == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserRemainingSpaceView;
      // No cast, because this view is bound as plain View, so only an absent id fails here.
      View createOrEditFundraiserRemainingSpaceView = ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserRemainingSpaceView);
      if (createOrEditFundraiserRemainingSpaceView == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserSelectMediaButton;
      AppCompatImageButton createOrEditFundraiserSelectMediaButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserSelectMediaButton);
      if (createOrEditFundraiserSelectMediaButton == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserSelectPdfButton;
      AppCompatImageButton createOrEditFundraiserSelectPdfButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserSelectPdfButton);
      if (createOrEditFundraiserSelectPdfButton == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserUploadView;
      UploadInfoView createOrEditFundraiserUploadView = (UploadInfoView) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserUploadView);
      if (createOrEditFundraiserUploadView == null) {
        break missingId;
      }
      id = R.id.createOrEditFundraiserWebLinkPreview;
      // Last lookup: once it passes, every constructor argument is non-null.
      LinkPreviewView createOrEditFundraiserWebLinkPreview = (LinkPreviewView) ViewBindings.findChildViewById(rootView, R.id.createOrEditFundraiserWebLinkPreview);
      if (createOrEditFundraiserWebLinkPreview == null) {
        break missingId;
      }
      // The root appears twice, as rootView and as contentCoordinator, so those fields alias one
      // view.
      return new ViewCreateOrEditFundraiserBinding((CoordinatorLayout) rootView,
          contentCoordinator, createOrEditFundraiserBottomToolbar,
          createOrEditFundraiserDescriptionTextField, createOrEditFundraiserDividerView1,
          createOrEditFundraiserDividerView2, createOrEditFundraiserImageOrVideoView,
          createOrEditFundraiserNestedScrollView, createOrEditFundraiserPdfOrMediaContainer,
          createOrEditFundraiserPdfView, createOrEditFundraiserRemainingSpaceView,
          createOrEditFundraiserSelectMediaButton, createOrEditFundraiserSelectPdfButton,
          createOrEditFundraiserUploadView, createOrEditFundraiserWebLinkPreview);
    }
    // Reached only through a break. Example: if the PdfView is absent, id still holds
    // R.id.createOrEditFundraiserPdfView, and getResourceName turns it into its full
    // package:type/entry name for the message; the four lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
