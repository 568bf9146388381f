/*
 * Gives typed access to the fancy_detail_view layout, whose CoordinatorLayout root holds picture
 * views, a content card with title, subtitle and description text, a toolbar with its own title
 * text, and several plain views. inflate builds the tree from the layout resource and hands the
 * root to bind. bind fetches sixteen children by id in alphabetical order of field name and checks
 * each one for null. Only then does it build the holder through the private constructor. Once bind
 * returns, every public field refers to a non-null view of its declared class.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.textview.MaterialTextView;

public final class FancyDetailViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as plain View: bind does not cast this lookup, so any view class under this id is
   * accepted. The same holds for rightButtonWhiteCircleView, statusBarView and transparentOverlay.
   */
  @NonNull
  public final View backButtonWhiteCircleView;

  @NonNull
  public final CardView contentCardView;

  @NonNull
  public final MaterialTextView descriptionTextView;

  /**
   * Two scroll views are bound. This one is found by R.id.detailsNestedScrollView as a plain
   * NestedScrollView, and nestedScrollView below is the app's BetterNestedScrollView type. Both
   * come from lookups, and neither is the root.
   */
  @NonNull
  public final NestedScrollView detailsNestedScrollView;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final ImageView pictureImageView;

  @NonNull
  public final ImageView picturePlaceholderImageView;

  @NonNull
  public final View rightButtonWhiteCircleView;

  @NonNull
  public final LinearLayout statusAndToolbarContainer;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final MaterialTextView subtitleTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final ConstraintLayout titlesAndDescriptionContainer;

  /**
   * This is the AppCompat Toolbar, so the cast in bind throws ClassCastException if the layout
   * puts a view of another class, such as the platform Toolbar, under R.id.toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarTitleTextView;

  @NonNull
  public final View transparentOverlay;

  private FancyDetailViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View backButtonWhiteCircleView, @NonNull CardView contentCardView,
      @NonNull MaterialTextView descriptionTextView,
      @NonNull NestedScrollView detailsNestedScrollView,
      @NonNull BetterNestedScrollView nestedScrollView, @NonNull ImageView pictureImageView,
      @NonNull ImageView picturePlaceholderImageView, @NonNull View rightButtonWhiteCircleView,
      @NonNull LinearLayout statusAndToolbarContainer, @NonNull View statusBarView,
      @NonNull MaterialTextView subtitleTextView, @NonNull MaterialTextView titleTextView,
      @NonNull ConstraintLayout titlesAndDescriptionContainer, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView toolbarTitleTextView, @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.backButtonWhiteCircleView = backButtonWhiteCircleView;
    this.contentCardView = contentCardView;
    this.descriptionTextView = descriptionTextView;
    this.detailsNestedScrollView = detailsNestedScrollView;
    this.nestedScrollView = nestedScrollView;
    this.pictureImageView = pictureImageView;
    this.picturePlaceholderImageView = picturePlaceholderImageView;
    this.rightButtonWhiteCircleView = rightButtonWhiteCircleView;
    this.statusAndToolbarContainer = statusAndToolbarContainer;
    this.statusBarView = statusBarView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.titlesAndDescriptionContainer = titlesAndDescriptionContainer;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.transparentOverlay = transparentOverlay;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FancyDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives default layout parameters and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FancyDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the call return the layout root itself, and that root is what
    // bind searches for children.
    View root = inflater.inflate(R.layout.fancy_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FancyDetailViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with id set to that child's id.
    int id;
    missingId: {
      id = R.id.backButtonWhiteCircleView;
      // This lookup has no cast, matching the View field type. The typed lookups that follow each
      // cast and can throw ClassCastException on a class mismatch.
      View backButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.contentCardView;
      CardView contentCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.detailsNestedScrollView;
      NestedScrollView detailsNestedScrollView =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (detailsNestedScrollView == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      // BetterNestedScrollView is an app widget, so the layout must use that class, or a subclass
      // of it, at this id for the cast to succeed.
      BetterNestedScrollView nestedScrollView =
          (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      ImageView pictureImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.picturePlaceholderImageView;
      ImageView picturePlaceholderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholderImageView == null) {
        break missingId;
      }

      id = R.id.rightButtonWhiteCircleView;
      View rightButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.statusAndToolbarContainer;
      LinearLayout statusAndToolbarContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusAndToolbarContainer == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      MaterialTextView subtitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titlesAndDescriptionContainer;
      ConstraintLayout titlesAndDescriptionContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titlesAndDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      MaterialTextView toolbarTitleTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.transparentOverlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // All sixteen children are confirmed non-null at this point; the cast of the root to
      // CoordinatorLayout is the last step that can fail.
      return new FancyDetailViewBinding((CoordinatorLayout) rootView, backButtonWhiteCircleView,
          contentCardView, descriptionTextView, detailsNestedScrollView, nestedScrollView,
          pictureImageView, picturePlaceholderImageView, rightButtonWhiteCircleView,
          statusAndToolbarContainer, statusBarView, subtitleTextView, titleTextView,
          titlesAndDescriptionContainer, toolbar, toolbarTitleTextView, transparentOverlay);
    }
    // Reached only by a break. If contentCardView's id is absent, for instance, the block exits
    // right after the second lookup with id equal to R.id.contentCardView, and descriptionTextView
    // onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
