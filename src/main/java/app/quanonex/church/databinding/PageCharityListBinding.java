/*
 * Binds the charity list page layout to typed fields. These cover a balance card with its text,
 * top-up button and user thumbnail, a charity list inside swipe-to-refresh and nested scroll
 * views, a progress bar, and an empty-state container with text. inflate builds the tree from
 * R.layout.page_charity_list and hands the root to bind. bind looks up thirteen children by ID,
 * uses the root itself as charityListPageContainer, and throws on the first missing ID. The
 * finished binding is immutable, with fourteen public view fields and getRoot returning the same
 * ConstraintLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ThumbnailView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PageCharityListBinding {
  /**
   * Exposed through getRoot; it is the same object later stored in charityListPageContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView balanceCardView;

  @NonNull
  public final FrameLayout balanceContainer;

  @NonNull
  public final ProgressBar charitiesActivityIndicator;

  @NonNull
  public final View charityListFakeToolbarForElevation;

  @NonNull
  public final BetterNestedScrollView charityListNestedScrollView;

  /**
   * Refers to the same object as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final ConstraintLayout charityListPageContainer;

  @NonNull
  public final MaterialTextView charityPageBalanceDescriptionTextView;

  @NonNull
  public final MaterialTextView charityPageBalanceTextView;

  @NonNull
  public final MaterialButton charityPageBalanceTopUpButton;

  @NonNull
  public final ThumbnailView charityPageUserThumbnailView;

  @NonNull
  public final BetterRecyclerView charityRecyclerView;

  /**
   * Typed as the AndroidX SwipeRefreshLayout, so the cast in bind accepts that class or any
   * subclass carrying this ID.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefreshCharitiesLayout;

  @NonNull
  public final FrameLayout zeroCharitiesContainer;

  @NonNull
  public final MaterialTextView zeroCharitiesTextView;

  /**
   * Only bind calls this, once every lookup succeeded, so every field is non-null; rootView and
   * charityListPageContainer receive the same reference.
   */
  private PageCharityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView balanceCardView, @NonNull FrameLayout balanceContainer,
      @NonNull ProgressBar charitiesActivityIndicator,
      @NonNull View charityListFakeToolbarForElevation,
      @NonNull BetterNestedScrollView charityListNestedScrollView,
      @NonNull ConstraintLayout charityListPageContainer,
      @NonNull MaterialTextView charityPageBalanceDescriptionTextView,
      @NonNull MaterialTextView charityPageBalanceTextView,
      @NonNull MaterialButton charityPageBalanceTopUpButton,
      @NonNull ThumbnailView charityPageUserThumbnailView,
      @NonNull BetterRecyclerView charityRecyclerView,
      @NonNull SwipeRefreshLayout swipeToRefreshCharitiesLayout,
      @NonNull FrameLayout zeroCharitiesContainer, @NonNull MaterialTextView zeroCharitiesTextView) {
    this.rootView = rootView;
    this.balanceCardView = balanceCardView;
    this.balanceContainer = balanceContainer;
    this.charitiesActivityIndicator = charitiesActivityIndicator;
    this.charityListFakeToolbarForElevation = charityListFakeToolbarForElevation;
    this.charityListNestedScrollView = charityListNestedScrollView;
    this.charityListPageContainer = charityListPageContainer;
    this.charityPageBalanceDescriptionTextView = charityPageBalanceDescriptionTextView;
    this.charityPageBalanceTextView = charityPageBalanceTextView;
    this.charityPageBalanceTopUpButton = charityPageBalanceTopUpButton;
    this.charityPageUserThumbnailView = charityPageUserThumbnailView;
    this.charityRecyclerView = charityRecyclerView;
    this.swipeToRefreshCharitiesLayout = swipeToRefreshCharitiesLayout;
    this.zeroCharitiesContainer = zeroCharitiesContainer;
    this.zeroCharitiesTextView = zeroCharitiesTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageCharityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageCharityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done separately below so the
    // returned view is always the page's own root.
    View root = inflater.inflate(R.layout.page_charity_list, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageCharityListBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still names the view that was not
    // found.
    int id;
    // Each lookup sets id, searches the root's descendants with ViewBindings.findChildViewById and
    // breaks out on null. The first missing view in this order is reported, and the rest are not
    // checked.
    missingId: {
      id = R.id.balanceCardView;
      CardView balanceCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (balanceCardView == null) {
        break missingId;
      }

      id = R.id.balanceContainer;
      FrameLayout balanceContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.charitiesActivityIndicator;
      ProgressBar charitiesActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (charitiesActivityIndicator == null) {
        break missingId;
      }

      id = R.id.charityListFakeToolbarForElevation;
      View charityListFakeToolbarForElevation = ViewBindings.findChildViewById(rootView, id);
      if (charityListFakeToolbarForElevation == null) {
        break missingId;
      }

      id = R.id.charityListNestedScrollView;
      BetterNestedScrollView charityListNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (charityListNestedScrollView == null) {
        break missingId;
      }

      // The root view itself serves as the page container.
      ConstraintLayout charityListPageContainer = (ConstraintLayout) rootView;

      // The container step performs no lookup and cannot break, so a layout lacking a separate
      // container view still binds; the remaining lookups resume with the balance texts.
      id = R.id.charityPageBalanceDescriptionTextView;
      MaterialTextView charityPageBalanceDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (charityPageBalanceDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.charityPageBalanceTextView;
      MaterialTextView charityPageBalanceTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (charityPageBalanceTextView == null) {
        break missingId;
      }

      id = R.id.charityPageBalanceTopUpButton;
      MaterialButton charityPageBalanceTopUpButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (charityPageBalanceTopUpButton == null) {
        break missingId;
      }

      id = R.id.charityPageUserThumbnailView;
      ThumbnailView charityPageUserThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (charityPageUserThumbnailView == null) {
        break missingId;
      }

      id = R.id.charityRecyclerView;
      BetterRecyclerView charityRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (charityRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshCharitiesLayout;
      SwipeRefreshLayout swipeToRefreshCharitiesLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshCharitiesLayout == null) {
        break missingId;
      }

      id = R.id.zeroCharitiesContainer;
      FrameLayout zeroCharitiesContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (zeroCharitiesContainer == null) {
        break missingId;
      }

      id = R.id.zeroCharitiesTextView;
      MaterialTextView zeroCharitiesTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (zeroCharitiesTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout a second time here; both casts act on the same
      // object, so if the first succeeded this one does too.
      return new PageCharityListBinding((ConstraintLayout) rootView, balanceCardView, balanceContainer,
          charitiesActivityIndicator, charityListFakeToolbarForElevation, charityListNestedScrollView,
          charityListPageContainer, charityPageBalanceDescriptionTextView, charityPageBalanceTextView,
          charityPageBalanceTopUpButton, charityPageUserThumbnailView, charityRecyclerView,
          swipeToRefreshCharitiesLayout, zeroCharitiesContainer, zeroCharitiesTextView);
    }
    // For example, if zeroCharitiesTextView is the only absent view, id ends the block set to its
    // ID and the message ends in ":id/zeroCharitiesTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
