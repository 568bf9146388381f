/*
 * Wraps the post-detail layout so that the root and 32 public fields, one of them a nested
 * binding, are reachable through typed final references. Callers either use inflate, which
 * inflates the layout detached and then optionally attaches it, or pass an existing view tree to
 * bind. bind looks up every child by resource id in a fixed order and casts each one to its
 * declared type. It then either returns a fully populated instance or throws naming the first id
 * it could not find. Instances are built only by bind, so every looked-up field has passed a null
 * check.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.GivingCharitiesView;
import app.quanonex.church.common.ui.GivingFundraiserView;
import app.quanonex.church.common.ui.LikeSelectorView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.common.ui.media.ThumbnailView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.common.ui.widget.BetterScrollView;
import app.quanonex.church.linkpreview.LinkPreviewView;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.post.SharedDiscoverGroupsView;
import app.quanonex.church.post.SharedGroupView;
import app.quanonex.church.post.SharedPostView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds references only and keeps no other state. Because the fields are final, they keep pointing
 * at the same view objects for the binding's lifetime even if the hierarchy is later rearranged.
 */
public final class ViewPostDetailBinding {
  /**
   * Kept private so callers go through getRoot. It is the view passed to bind, cast to
   * CoordinatorLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds a nested binding built from the sub-tree found under this id, not the view itself; reach
   * that sub-tree's own views through this object.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  @NonNull
  public final ConstraintLayout bottomToolbar;

  @NonNull
  public final AppCompatImageButton cancelEditCommentButton;

  @NonNull
  public final BetterEditText commentEditText;

  @NonNull
  public final BetterScrollView commentEditTextContainer;

  @NonNull
  public final ProgressBar commentsActivityIndicator;

  @NonNull
  public final BetterRecyclerView commentsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout commentsSwipeRefreshLayout;

  @NonNull
  public final AppCompatImageButton createCommentButton;

  @NonNull
  public final ProgressBar createOrUpdateCommentActivityIndicator;

  @NonNull
  public final MaterialTextView creatorTextView;

  @NonNull
  public final ThumbnailView creatorThumbnailView;

  @NonNull
  public final TextView editCommentTextView;

  @NonNull
  public final MaterialTextView groupNameTextView;

  @NonNull
  public final PostToolbarView postDetailActionsView;

  @NonNull
  public final ProgressBar postDetailActivityIndicator;

  /**
   * Typed as plain View, so bind accepts any view class under this id and does no cast for it.
   */
  @NonNull
  public final View postDetailBottomSheetSnackBarAnchorView;

  @NonNull
  public final FrameLayout postDetailContentView;

  @NonNull
  public final GivingCharitiesView postDetailGivingCharitiesView;

  @NonNull
  public final GivingFundraiserView postDetailGivingFundraiserView;

  @NonNull
  public final ImageAndVideoView postDetailImageAndVideoView;

  @NonNull
  public final MaterialTextView postDetailIsEditedTextView;

  @NonNull
  public final LikeSelectorView postDetailLikeSelectorView;

  @NonNull
  public final BetterTextView postDetailMessageTextView;

  @NonNull
  public final BetterNestedScrollView postDetailNestedScrollView;

  @NonNull
  public final PdfView postDetailPdfView;

  @NonNull
  public final SharedDiscoverGroupsView postDetailSharedDiscoverGroupsView;

  @NonNull
  public final SharedGroupView postDetailSharedGroupView;

  @NonNull
  public final SharedPostView postDetailSharedPostView;

  @NonNull
  public final LinkPreviewView postDetailWebLinkPreview;

  @NonNull
  public final MaterialTextView postedAtTextView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ViewPostDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull ConstraintLayout bottomToolbar, @NonNull AppCompatImageButton cancelEditCommentButton,
      @NonNull BetterEditText commentEditText, @NonNull BetterScrollView commentEditTextContainer,
      @NonNull ProgressBar commentsActivityIndicator,
      @NonNull BetterRecyclerView commentsRecyclerView,
      @NonNull SwipeRefreshLayout commentsSwipeRefreshLayout,
      @NonNull AppCompatImageButton createCommentButton,
      @NonNull ProgressBar createOrUpdateCommentActivityIndicator,
      @NonNull MaterialTextView creatorTextView, @NonNull ThumbnailView creatorThumbnailView,
      @NonNull TextView editCommentTextView, @NonNull MaterialTextView groupNameTextView,
      @NonNull PostToolbarView postDetailActionsView,
      @NonNull ProgressBar postDetailActivityIndicator,
      @NonNull View postDetailBottomSheetSnackBarAnchorView,
      @NonNull FrameLayout postDetailContentView,
      @NonNull GivingCharitiesView postDetailGivingCharitiesView,
      @NonNull GivingFundraiserView postDetailGivingFundraiserView,
      @NonNull ImageAndVideoView postDetailImageAndVideoView,
      @NonNull MaterialTextView postDetailIsEditedTextView,
      @NonNull LikeSelectorView postDetailLikeSelectorView,
      @NonNull BetterTextView postDetailMessageTextView,
      @NonNull BetterNestedScrollView postDetailNestedScrollView, @NonNull PdfView postDetailPdfView,
      @NonNull SharedDiscoverGroupsView postDetailSharedDiscoverGroupsView,
      @NonNull SharedGroupView postDetailSharedGroupView,
      @NonNull SharedPostView postDetailSharedPostView,
      @NonNull LinkPreviewView postDetailWebLinkPreview, @NonNull MaterialTextView postedAtTextView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.bottomToolbar = bottomToolbar;
    this.cancelEditCommentButton = cancelEditCommentButton;
    this.commentEditText = commentEditText;
    this.commentEditTextContainer = commentEditTextContainer;
    this.commentsActivityIndicator = commentsActivityIndicator;
    this.commentsRecyclerView = commentsRecyclerView;
    this.commentsSwipeRefreshLayout = commentsSwipeRefreshLayout;
    this.createCommentButton = createCommentButton;
    this.createOrUpdateCommentActivityIndicator = createOrUpdateCommentActivityIndicator;
    this.creatorTextView = creatorTextView;
    this.creatorThumbnailView = creatorThumbnailView;
    this.editCommentTextView = editCommentTextView;
    this.groupNameTextView = groupNameTextView;
    this.postDetailActionsView = postDetailActionsView;
    this.postDetailActivityIndicator = postDetailActivityIndicator;
    this.postDetailBottomSheetSnackBarAnchorView = postDetailBottomSheetSnackBarAnchorView;
    this.postDetailContentView = postDetailContentView;
    this.postDetailGivingCharitiesView = postDetailGivingCharitiesView;
    this.postDetailGivingFundraiserView = postDetailGivingFundraiserView;
    this.postDetailImageAndVideoView = postDetailImageAndVideoView;
    this.postDetailIsEditedTextView = postDetailIsEditedTextView;
    this.postDetailLikeSelectorView = postDetailLikeSelectorView;
    this.postDetailMessageTextView = postDetailMessageTextView;
    this.postDetailNestedScrollView = postDetailNestedScrollView;
    this.postDetailPdfView = postDetailPdfView;
    this.postDetailSharedDiscoverGroupsView = postDetailSharedDiscoverGroupsView;
    this.postDetailSharedGroupView = postDetailSharedGroupView;
    this.postDetailSharedPostView = postDetailSharedPostView;
    this.postDetailWebLinkPreview = postDetailWebLinkPreview;
    this.postedAtTextView = postedAtTextView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object that was inflated or passed to bind, so attaching it to a window or
   * container shows exactly the views the fields refer to.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-specific layout params and stays
   * unattached; the caller must add it somewhere. Same as calling the three-argument form with
   * null and false.
   */
  @NonNull
  public static ViewPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called directly and a null parent throws NullPointerException.
   */
  @NonNull
  public static ViewPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as attachToRoot so the inflater returns this layout's own root rather
    // than the parent. Passing the parent still lets the inflater build layout params suited to
    // that parent's type.
    View root = inflater.inflate(R.layout.view_post_detail, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout root, so the bind call below
      // receives the view it expects.
      parent.addView(root);
    }
    // A missing child id surfaces here as the exception from bind. By then the view may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Works on an already-inflated tree and inflates nothing. A view that exists under an expected
   * id but has a different class makes its cast fail with ClassCastException, not with the
   * missing-view exception.
   */
  @NonNull
  public static ViewPostDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The label lets any failed lookup jump past the constructor call to the error path. The block
    // itself always ends in a return, so the code after it runs only after a break.
    missingId: {
      // id is assigned before each lookup, so when a break fires it still holds the id of the view
      // just searched for.
      id = R.id.blockingActivityIndicator;
      // Searches the descendants of rootView for this id; a null result means the tree has no view
      // with it.
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // Calls that class's own bind on the found view, so whatever checks it performs run before
      // any later view here is looked up.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      id = R.id.bottomToolbar;
      // Lookup order decides which id is reported. For example, if both bottomToolbar and toolbar
      // are absent, the search stops here and only bottomToolbar is named in the exception.
      ConstraintLayout bottomToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbar == null) {
        break missingId;
      }

      id = R.id.cancelEditCommentButton;
      AppCompatImageButton cancelEditCommentButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelEditCommentButton == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      BetterEditText commentEditText = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentEditTextContainer;
      BetterScrollView commentEditTextContainer = (BetterScrollView) ViewBindings.findChildViewById(rootView, id);
      if (commentEditTextContainer == null) {
        break missingId;
      }

      id = R.id.commentsActivityIndicator;
      ProgressBar commentsActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (commentsActivityIndicator == null) {
        break missingId;
      }

      id = R.id.commentsRecyclerView;
      BetterRecyclerView commentsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.commentsSwipeRefreshLayout;
      SwipeRefreshLayout commentsSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.createCommentButton;
      AppCompatImageButton createCommentButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (createCommentButton == null) {
        break missingId;
      }

      id = R.id.createOrUpdateCommentActivityIndicator;
      ProgressBar createOrUpdateCommentActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (createOrUpdateCommentActivityIndicator == null) {
        break missingId;
      }

      id = R.id.creatorTextView;
      MaterialTextView creatorTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (creatorTextView == null) {
        break missingId;
      }

      id = R.id.creatorThumbnailView;
      ThumbnailView creatorThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (creatorThumbnailView == null) {
        break missingId;
      }

      id = R.id.editCommentTextView;
      TextView editCommentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editCommentTextView == null) {
        break missingId;
      }

      id = R.id.groupNameTextView;
      MaterialTextView groupNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      id = R.id.postDetailActionsView;
      PostToolbarView postDetailActionsView = (PostToolbarView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailActionsView == null) {
        break missingId;
      }

      id = R.id.postDetailActivityIndicator;
      ProgressBar postDetailActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (postDetailActivityIndicator == null) {
        break missingId;
      }

      id = R.id.postDetailBottomSheetSnackBarAnchorView;
      // No cast here, matching the plain View type of the field.
      View postDetailBottomSheetSnackBarAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (postDetailBottomSheetSnackBarAnchorView == null) {
        break missingId;
      }

      id = R.id.postDetailContentView;
      FrameLayout postDetailContentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (postDetailContentView == null) {
        break missingId;
      }

      id = R.id.postDetailGivingCharitiesView;
      GivingCharitiesView postDetailGivingCharitiesView = (GivingCharitiesView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailGivingCharitiesView == null) {
        break missingId;
      }

      id = R.id.postDetailGivingFundraiserView;
      GivingFundraiserView postDetailGivingFundraiserView = (GivingFundraiserView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailGivingFundraiserView == null) {
        break missingId;
      }

      id = R.id.postDetailImageAndVideoView;
      ImageAndVideoView postDetailImageAndVideoView = (ImageAndVideoView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailImageAndVideoView == null) {
        break missingId;
      }

      id = R.id.postDetailIsEditedTextView;
      MaterialTextView postDetailIsEditedTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailIsEditedTextView == null) {
        break missingId;
      }

      id = R.id.postDetailLikeSelectorView;
      LikeSelectorView postDetailLikeSelectorView = (LikeSelectorView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailLikeSelectorView == null) {
        break missingId;
      }

      id = R.id.postDetailMessageTextView;
      BetterTextView postDetailMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailMessageTextView == null) {
        break missingId;
      }

      id = R.id.postDetailNestedScrollView;
      BetterNestedScrollView postDetailNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailNestedScrollView == null) {
        break missingId;
      }

      id = R.id.postDetailPdfView;
      PdfView postDetailPdfView = (PdfView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailPdfView == null) {
        break missingId;
      }

      id = R.id.postDetailSharedDiscoverGroupsView;
      SharedDiscoverGroupsView postDetailSharedDiscoverGroupsView = (SharedDiscoverGroupsView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailSharedDiscoverGroupsView == null) {
        break missingId;
      }

      id = R.id.postDetailSharedGroupView;
      SharedGroupView postDetailSharedGroupView = (SharedGroupView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailSharedGroupView == null) {
        break missingId;
      }

      id = R.id.postDetailSharedPostView;
      SharedPostView postDetailSharedPostView = (SharedPostView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailSharedPostView == null) {
        break missingId;
      }

      id = R.id.postDetailWebLinkPreview;
      LinkPreviewView postDetailWebLinkPreview = (LinkPreviewView) ViewBindings.findChildViewById(rootView, id);
      if (postDetailWebLinkPreview == null) {
        break missingId;
      }

      id = R.id.postedAtTextView;
      MaterialTextView postedAtTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postedAtTextView == null) {
        break missingId;
      }

      // Last lookup; the binding is built only once it succeeds.
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found. A root that is not a
      // CoordinatorLayout therefore fails with ClassCastException rather than with a missing-view
      // message.
      return new ViewPostDetailBinding((CoordinatorLayout) rootView, binding_blockingActivityIndicator,
          bottomToolbar, cancelEditCommentButton, commentEditText, commentEditTextContainer,
          commentsActivityIndicator, commentsRecyclerView, commentsSwipeRefreshLayout,
          createCommentButton, createOrUpdateCommentActivityIndicator, creatorTextView,
          creatorThumbnailView, editCommentTextView, groupNameTextView, postDetailActionsView,
          postDetailActivityIndicator, postDetailBottomSheetSnackBarAnchorView,
          postDetailContentView, postDetailGivingCharitiesView, postDetailGivingFundraiserView,
          postDetailImageAndVideoView, postDetailIsEditedTextView, postDetailLikeSelectorView,
          postDetailMessageTextView, postDetailNestedScrollView, postDetailPdfView,
          postDetailSharedDiscoverGroupsView, postDetailSharedGroupView, postDetailSharedPostView,
          postDetailWebLinkPreview, postedAtTextView, toolbar);
    }
    // Converts the numeric id left by the break into its full resource name in package:type/entry
    // form, so the message names the view instead of giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the view's name, so a binding with a null field is never handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
