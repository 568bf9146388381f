/*
 * Binds the view_create_or_edit_post layout to one object whose public final fields reference its
 * message field, media, PDF, link preview, shared content and giving views, toolbar buttons,
 * dividers and containers. Either inflate method inflates the layout and passes the root to bind;
 * bind can also be called directly with a root inflated elsewhere. bind casts the root to
 * CoordinatorLayout before any lookup and resolves twenty-two ids beneath it in a fixed order. It
 * throws at the first absent id, so an instance exists only when every view is present with its
 * expected type.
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

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;
import app.quanonex.church.common.ui.GivingCharitiesView;
import app.quanonex.church.common.ui.GivingFundraiserView;
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupButtonView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.linkpreview.LinkPreviewView;
import app.quanonex.church.post.SharedDiscoverGroupsView;
import app.quanonex.church.post.SharedGroupView;
import app.quanonex.church.post.SharedPostView;

public final class ViewCreateOrEditPostBinding {
  /**
   * Same instance as contentCoordinator; bind fills both from the one root, and getRoot returns
   * it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a separate child but the root itself, so changes made through this field, such as adding
   * views or setting padding, act on the view getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ConstraintLayout createOrEditPostBottomToolbar;

  @NonNull
  public final ConstraintLayout createOrEditPostContainer;

  @NonNull
  public final FrameLayout createOrEditPostContentContainer;

  /**
   * The three dividers, createOrEditPostRemainingSpaceView and createOrEditPostStatusBarView are
   * typed as plain View, so bind applies no cast to them and any view class with the matching id
   * is accepted.
   */
  @NonNull
  public final View createOrEditPostDividerView1;

  @NonNull
  public final View createOrEditPostDividerView2;

  @NonNull
  public final View createOrEditPostDividerView3;

  @NonNull
  public final GivingCharitiesView createOrEditPostGivingCharitiesView;

  @NonNull
  public final GivingFundraiserView createOrEditPostGivingFundraiserView;

  @NonNull
  public final ImageAndVideoView createOrEditPostImageOrVideoView;

  @NonNull
  public final BetterEditText createOrEditPostMessageTextField;

  @NonNull
  public final PdfView createOrEditPostPdfView;

  @NonNull
  public final View createOrEditPostRemainingSpaceView;

  /**
   * The three toolbar buttons are typed AppCompatImageButton, so a view with one of these ids that
   * is not an AppCompatImageButton or a subclass makes bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton createOrEditPostSelectGivingActionButton;

  @NonNull
  public final SelectGroupButtonView createOrEditPostSelectGroupButtonView;

  @NonNull
  public final AppCompatImageButton createOrEditPostSelectMediaButton;

  @NonNull
  public final AppCompatImageButton createOrEditPostSelectPdfButton;

  @NonNull
  public final SharedGroupView createOrEditPostSharedGroupView;

  @NonNull
  public final SharedPostView createOrEditPostSharedPostView;

  @NonNull
  public final View createOrEditPostStatusBarView;

  @NonNull
  public final LinkPreviewView createOrEditPostWebLinkPreview;

  @NonNull
  public final SharedDiscoverGroupsView createOrEditSharedDiscoverGroupsView;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  /**
   * Only bind invokes this, once all twenty-two lookups have returned non-null views, which is
   * what lets every field carry the non-null annotation; the references are stored as passed.
   */
  private ViewCreateOrEditPostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ConstraintLayout createOrEditPostBottomToolbar,
      @NonNull ConstraintLayout createOrEditPostContainer,
      @NonNull FrameLayout createOrEditPostContentContainer,
      @NonNull View createOrEditPostDividerView1, @NonNull View createOrEditPostDividerView2,
      @NonNull View createOrEditPostDividerView3,
      @NonNull GivingCharitiesView createOrEditPostGivingCharitiesView,
      @NonNull GivingFundraiserView createOrEditPostGivingFundraiserView,
      @NonNull ImageAndVideoView createOrEditPostImageOrVideoView,
      @NonNull BetterEditText createOrEditPostMessageTextField,
      @NonNull PdfView createOrEditPostPdfView, @NonNull View createOrEditPostRemainingSpaceView,
      @NonNull AppCompatImageButton createOrEditPostSelectGivingActionButton,
      @NonNull SelectGroupButtonView createOrEditPostSelectGroupButtonView,
      @NonNull AppCompatImageButton createOrEditPostSelectMediaButton,
      @NonNull AppCompatImageButton createOrEditPostSelectPdfButton,
      @NonNull SharedGroupView createOrEditPostSharedGroupView,
      @NonNull SharedPostView createOrEditPostSharedPostView,
      @NonNull View createOrEditPostStatusBarView,
      @NonNull LinkPreviewView createOrEditPostWebLinkPreview,
      @NonNull SharedDiscoverGroupsView createOrEditSharedDiscoverGroupsView,
      @NonNull BetterNestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.createOrEditPostBottomToolbar = createOrEditPostBottomToolbar;
    this.createOrEditPostContainer = createOrEditPostContainer;
    this.createOrEditPostContentContainer = createOrEditPostContentContainer;
    this.createOrEditPostDividerView1 = createOrEditPostDividerView1;
    this.createOrEditPostDividerView2 = createOrEditPostDividerView2;
    this.createOrEditPostDividerView3 = createOrEditPostDividerView3;
    this.createOrEditPostGivingCharitiesView = createOrEditPostGivingCharitiesView;
    this.createOrEditPostGivingFundraiserView = createOrEditPostGivingFundraiserView;
    this.createOrEditPostImageOrVideoView = createOrEditPostImageOrVideoView;
    this.createOrEditPostMessageTextField = createOrEditPostMessageTextField;
    this.createOrEditPostPdfView = createOrEditPostPdfView;
    this.createOrEditPostRemainingSpaceView = createOrEditPostRemainingSpaceView;
    this.createOrEditPostSelectGivingActionButton = createOrEditPostSelectGivingActionButton;
    this.createOrEditPostSelectGroupButtonView = createOrEditPostSelectGroupButtonView;
    this.createOrEditPostSelectMediaButton = createOrEditPostSelectMediaButton;
    this.createOrEditPostSelectPdfButton = createOrEditPostSelectPdfButton;
    this.createOrEditPostSharedGroupView = createOrEditPostSharedGroupView;
    this.createOrEditPostSharedPostView = createOrEditPostSharedPostView;
    this.createOrEditPostStatusBarView = createOrEditPostStatusBarView;
    this.createOrEditPostWebLinkPreview = createOrEditPostWebLinkPreview;
    this.createOrEditSharedDiscoverGroupsView = createOrEditSharedDiscoverGroupsView;
    this.nestedScrollView = nestedScrollView;
  }

  /**
   * Returns the private root, which is also contentCoordinator, so this method and that field are
   * interchangeable.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateOrEditPostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root's layout_ attributes have nothing to build LayoutParams
    // from, and the result stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateOrEditPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with true it would return the parent rather
    // than the inflated view; false keeps root as the layout's own top view, while a non-null
    // parent still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.view_create_or_edit_post, parent, false);
    if (attachToParent) {
      // Only here is parent dereferenced, so attachToParent true with a null parent throws
      // NullPointerException after inflation; the view is appended after the parent's existing
      // children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateOrEditPostBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // Every break jumps past the return to the code after this block, with id left at the id whose
    // lookup failed; the remaining lookups are skipped, so only the first absent view is named.
    missingId: {
      // This cast runs before any lookup and needs no null check, so a root of another type fails
      // with ClassCastException at once, before any absent child can be reported.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
      id = R.id.createOrEditPostBottomToolbar;
      // findChildViewById searches beneath rootView; a view found under this id but of another
      // class fails the cast with ClassCastException, while null passes the cast and is handled by
      // the check below.
      ConstraintLayout createOrEditPostBottomToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostBottomToolbar == null) {
        break missingId;
      }

      id = R.id.createOrEditPostContainer;
      ConstraintLayout createOrEditPostContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostContainer == null) {
        break missingId;
      }

      id = R.id.createOrEditPostContentContainer;
      FrameLayout createOrEditPostContentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostContentContainer == null) {
        break missingId;
      }

      id = R.id.createOrEditPostDividerView1;
      // No cast here: a lookup typed as View can fail only by being absent.
      View createOrEditPostDividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostDividerView1 == null) {
        break missingId;
      }

      id = R.id.createOrEditPostDividerView2;
      View createOrEditPostDividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostDividerView2 == null) {
        break missingId;
      }

      id = R.id.createOrEditPostDividerView3;
      View createOrEditPostDividerView3 = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostDividerView3 == null) {
        break missingId;
      }

      id = R.id.createOrEditPostGivingCharitiesView;
      GivingCharitiesView createOrEditPostGivingCharitiesView = (GivingCharitiesView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostGivingCharitiesView == null) {
        break missingId;
      }

      id = R.id.createOrEditPostGivingFundraiserView;
      GivingFundraiserView createOrEditPostGivingFundraiserView = (GivingFundraiserView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostGivingFundraiserView == null) {
        break missingId;
      }

      id = R.id.createOrEditPostImageOrVideoView;
      ImageAndVideoView createOrEditPostImageOrVideoView = (ImageAndVideoView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostImageOrVideoView == null) {
        break missingId;
      }

      id = R.id.createOrEditPostMessageTextField;
      BetterEditText createOrEditPostMessageTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostMessageTextField == null) {
        break missingId;
      }

      id = R.id.createOrEditPostPdfView;
      PdfView createOrEditPostPdfView = (PdfView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostPdfView == null) {
        break missingId;
      }

      id = R.id.createOrEditPostRemainingSpaceView;
      View createOrEditPostRemainingSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostRemainingSpaceView == null) {
        break missingId;
      }

      id = R.id.createOrEditPostSelectGivingActionButton;
      AppCompatImageButton createOrEditPostSelectGivingActionButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostSelectGivingActionButton == null) {
        break missingId;
      }

      id = R.id.createOrEditPostSelectGroupButtonView;
      SelectGroupButtonView createOrEditPostSelectGroupButtonView = (SelectGroupButtonView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostSelectGroupButtonView == null) {
        break missingId;
      }

      id = R.id.createOrEditPostSelectMediaButton;
      AppCompatImageButton createOrEditPostSelectMediaButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostSelectMediaButton == null) {
        break missingId;
      }

      id = R.id.createOrEditPostSelectPdfButton;
      AppCompatImageButton createOrEditPostSelectPdfButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostSelectPdfButton == null) {
        break missingId;
      }

      id = R.id.createOrEditPostSharedGroupView;
      SharedGroupView createOrEditPostSharedGroupView = (SharedGroupView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostSharedGroupView == null) {
        break missingId;
      }

      id = R.id.createOrEditPostSharedPostView;
      SharedPostView createOrEditPostSharedPostView = (SharedPostView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostSharedPostView == null) {
        break missingId;
      }

      id = R.id.createOrEditPostStatusBarView;
      View createOrEditPostStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostStatusBarView == null) {
        break missingId;
      }

      id = R.id.createOrEditPostWebLinkPreview;
      LinkPreviewView createOrEditPostWebLinkPreview = (LinkPreviewView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostWebLinkPreview == null) {
        break missingId;
      }

      id = R.id.createOrEditSharedDiscoverGroupsView;
      SharedDiscoverGroupsView createOrEditSharedDiscoverGroupsView = (SharedDiscoverGroupsView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditSharedDiscoverGroupsView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // Last lookup, so a missing scroll view is reported only when the twenty-one before it were
      // found.
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast again here, which cannot
      // fail since the same cast already succeeded at the top.
      return new ViewCreateOrEditPostBinding((CoordinatorLayout) rootView, contentCoordinator,
          createOrEditPostBottomToolbar, createOrEditPostContainer, createOrEditPostContentContainer,
          createOrEditPostDividerView1, createOrEditPostDividerView2, createOrEditPostDividerView3,
          createOrEditPostGivingCharitiesView, createOrEditPostGivingFundraiserView,
          createOrEditPostImageOrVideoView, createOrEditPostMessageTextField,
          createOrEditPostPdfView, createOrEditPostRemainingSpaceView,
          createOrEditPostSelectGivingActionButton, createOrEditPostSelectGroupButtonView,
          createOrEditPostSelectMediaButton, createOrEditPostSelectPdfButton,
          createOrEditPostSharedGroupView, createOrEditPostSharedPostView,
          createOrEditPostStatusBarView, createOrEditPostWebLinkPreview,
          createOrEditSharedDiscoverGroupsView, nestedScrollView);
    }
    // Converts the failing id into its package:type/entry name; for example, with
    // createOrEditPostPdfView absent, the ten lookups before it succeed, id holds
    // R.id.createOrEditPostPdfView, and the message is the fixed prefix followed by a name ending
    // in :id/createOrEditPostPdfView.
    String missingId = rootView.getResources().getResourceName(id);
    // Every absent view surfaces as NullPointerException with this message; a caller that catches
    // it gets the first absent id's name and no binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
