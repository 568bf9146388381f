/*
 * Holds typed references to the views of the money transfer receipt layout, so callers need not
 * look each one up by ID. Either inflate overload builds the view tree from
 * R.layout.money_transfer_receipt_view and hands its root to bind. bind finds each required child
 * by ID and stops at the first one that is absent. Otherwise it passes all twelve child views plus
 * the root to the private constructor. The resulting object is immutable: every field is final and
 * set once, and getRoot returns the same ConstraintLayout that bind received.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.ConcavedCornersView;
import app.quanonex.church.common.ui.donkey.BrandingQuanoNexView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class MoneyTransferReceiptViewBinding {
  /**
   * The root is kept private and exposed only through getRoot; it is typed ConstraintLayout
   * because bind casts the root view to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConcavedCornersView moneyTransferReceiptBottomContainer;

  @NonNull
  public final BrandingQuanoNexView moneyTransferReceiptBrandingQuanoNexView;

  @NonNull
  public final AppCompatImageView moneyTransferReceiptDottedImageView;

  @NonNull
  public final ConstraintLayout moneyTransferReceiptFootnoteContainer;

  @NonNull
  public final View moneyTransferReceiptFootnoteDivider;

  @NonNull
  public final MaterialTextView moneyTransferReceiptFootnoteTextView;

  @NonNull
  public final FrameLayout moneyTransferReceiptImageContainer;

  @NonNull
  public final AppCompatImageView moneyTransferReceiptOuterCircleImageView;

  @NonNull
  public final BetterRecyclerView moneyTransferReceiptRecyclerView;

  @NonNull
  public final MaterialTextView moneyTransferReceiptThankYouTextView;

  @NonNull
  public final MaterialTextView moneyTransferReceiptTitleTextView;

  @NonNull
  public final ConcavedCornersView moneyTransferReceiptTopContainer;

  /**
   * Private, so the only way in is bind, which calls this only after every lookup returned a view;
   * that is why every field here can be marked non-null.
   */
  private MoneyTransferReceiptViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConcavedCornersView moneyTransferReceiptBottomContainer,
      @NonNull BrandingQuanoNexView moneyTransferReceiptBrandingQuanoNexView,
      @NonNull AppCompatImageView moneyTransferReceiptDottedImageView,
      @NonNull ConstraintLayout moneyTransferReceiptFootnoteContainer,
      @NonNull View moneyTransferReceiptFootnoteDivider,
      @NonNull MaterialTextView moneyTransferReceiptFootnoteTextView,
      @NonNull FrameLayout moneyTransferReceiptImageContainer,
      @NonNull AppCompatImageView moneyTransferReceiptOuterCircleImageView,
      @NonNull BetterRecyclerView moneyTransferReceiptRecyclerView,
      @NonNull MaterialTextView moneyTransferReceiptThankYouTextView,
      @NonNull MaterialTextView moneyTransferReceiptTitleTextView,
      @NonNull ConcavedCornersView moneyTransferReceiptTopContainer) {
    this.rootView = rootView;
    this.moneyTransferReceiptBottomContainer = moneyTransferReceiptBottomContainer;
    this.moneyTransferReceiptBrandingQuanoNexView = moneyTransferReceiptBrandingQuanoNexView;
    this.moneyTransferReceiptDottedImageView = moneyTransferReceiptDottedImageView;
    this.moneyTransferReceiptFootnoteContainer = moneyTransferReceiptFootnoteContainer;
    this.moneyTransferReceiptFootnoteDivider = moneyTransferReceiptFootnoteDivider;
    this.moneyTransferReceiptFootnoteTextView = moneyTransferReceiptFootnoteTextView;
    this.moneyTransferReceiptImageContainer = moneyTransferReceiptImageContainer;
    this.moneyTransferReceiptOuterCircleImageView = moneyTransferReceiptOuterCircleImageView;
    this.moneyTransferReceiptRecyclerView = moneyTransferReceiptRecyclerView;
    this.moneyTransferReceiptThankYouTextView = moneyTransferReceiptThankYouTextView;
    this.moneyTransferReceiptTitleTextView = moneyTransferReceiptTitleTextView;
    this.moneyTransferReceiptTopContainer = moneyTransferReceiptTopContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyTransferReceiptViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is created without layout parameters from any
    // parent, and the caller is responsible for placing getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyTransferReceiptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false even when attaching lets a non-null parent supply layout parameters for
    // the root while the actual attach happens below; the returned view is the layout's own root,
    // not the parent.
    View root = inflater.inflate(R.layout.money_transfer_receipt_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyTransferReceiptViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the view
    // that was not found, which the error message below names.
    int id;
    // Every lookup follows one pattern: set id, search the root's descendants with
    // ViewBindings.findChildViewById, and break out of this block on null. A break skips the
    // constructor call and falls through to the throw, so only the first missing view in this
    // order is reported and later IDs are never checked.
    missingId: {
      id = R.id.moneyTransferReceiptBottomContainer;
      // The cast assumes the layout declares this ID on a ConcavedCornersView; a different view
      // type under the same ID fails with ClassCastException instead of the missing-view error.
      ConcavedCornersView moneyTransferReceiptBottomContainer = (ConcavedCornersView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptBottomContainer == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptBrandingQuanoNexView;
      BrandingQuanoNexView moneyTransferReceiptBrandingQuanoNexView = (BrandingQuanoNexView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptBrandingQuanoNexView == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptDottedImageView;
      AppCompatImageView moneyTransferReceiptDottedImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptDottedImageView == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptFootnoteContainer;
      ConstraintLayout moneyTransferReceiptFootnoteContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptFootnoteContainer == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptFootnoteDivider;
      // No cast is needed because the divider field is typed as plain View, so any view carrying
      // this ID is accepted.
      View moneyTransferReceiptFootnoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptFootnoteDivider == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptFootnoteTextView;
      MaterialTextView moneyTransferReceiptFootnoteTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptFootnoteTextView == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptImageContainer;
      FrameLayout moneyTransferReceiptImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptImageContainer == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptOuterCircleImageView;
      AppCompatImageView moneyTransferReceiptOuterCircleImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptOuterCircleImageView == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptRecyclerView;
      BetterRecyclerView moneyTransferReceiptRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptRecyclerView == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptThankYouTextView;
      MaterialTextView moneyTransferReceiptThankYouTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptThankYouTextView == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptTitleTextView;
      MaterialTextView moneyTransferReceiptTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptTitleTextView == null) {
        break missingId;
      }

      id = R.id.moneyTransferReceiptTopContainer;
      ConcavedCornersView moneyTransferReceiptTopContainer = (ConcavedCornersView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptTopContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so bind only succeeds for a root of that type
      // even when all children are present.
      return new MoneyTransferReceiptViewBinding((ConstraintLayout) rootView,
          moneyTransferReceiptBottomContainer, moneyTransferReceiptBrandingQuanoNexView,
          moneyTransferReceiptDottedImageView, moneyTransferReceiptFootnoteContainer,
          moneyTransferReceiptFootnoteDivider, moneyTransferReceiptFootnoteTextView,
          moneyTransferReceiptImageContainer, moneyTransferReceiptOuterCircleImageView,
          moneyTransferReceiptRecyclerView, moneyTransferReceiptThankYouTextView,
          moneyTransferReceiptTitleTextView, moneyTransferReceiptTopContainer);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry; for
    // example a missing title view yields a message ending in
    // ":id/moneyTransferReceiptTitleTextView".
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown for any absent required view, so a caller cannot tell from
    // the type alone which view was missing and must read the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
