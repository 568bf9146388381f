/*
 * Binds the giving_share_sheet layout to typed fields for two recycler views, a nested button
 * container, copy and download buttons, two dividers, a QR code image with title and subtitle, a
 * guideline and a title. The root ConstraintLayout also serves as givingShareSheetContainer, so
 * getRoot and that field return one instance. inflate builds the tree from the layout and passes
 * it to bind. bind searches for twelve children by id in declaration order and fails on the first
 * one absent. A Guideline, which has no visible content, is still required and is checked like any
 * other child.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.ButtonWithImage;
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class GivingShareSheetBinding implements ViewBinding {
  /**
   * Backing field for getRoot; bind also passes this instance as givingShareSheetContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EasyRecyclerView givingShareSheetAppsRecyclerview;

  /**
   * A ConstraintLayout nested below the root; found by id like the other children, so it must be
   * present.
   */
  @NonNull
  public final ConstraintLayout givingShareSheetButtonsView;

  /**
   * The root itself, not a descendant; it needs no id and cannot fail the missing-view check.
   */
  @NonNull
  public final ConstraintLayout givingShareSheetContainer;

  @NonNull
  public final ButtonWithImage givingShareSheetCopyButton;

  /**
   * Held as plain View, so any view type under this id binds without a cast failure.
   */
  @NonNull
  public final View givingShareSheetDivider1;

  @NonNull
  public final View givingShareSheetDivider2;

  @NonNull
  public final ButtonWithImage givingShareSheetDownloadButton;

  @NonNull
  public final EasyRecyclerView givingShareSheetGroupsRecyclerview;

  @NonNull
  public final AppCompatImageView givingShareSheetQRCodeImageView;

  @NonNull
  public final MaterialTextView givingShareSheetQRCodeSubtitleTextView;

  @NonNull
  public final MaterialTextView givingShareSheetQRCodeTitleTextView;

  /**
   * Required even though a Guideline draws nothing; removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline givingShareSheetTitleGuideline;

  @NonNull
  public final MaterialTextView givingShareSheetTitleTextView;

  /**
   * Takes the root twice, as rootView and as the container, matching the assignment in bind.
   */
  private GivingShareSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull EasyRecyclerView givingShareSheetAppsRecyclerview,
      @NonNull ConstraintLayout givingShareSheetButtonsView,
      @NonNull ConstraintLayout givingShareSheetContainer,
      @NonNull ButtonWithImage givingShareSheetCopyButton, @NonNull View givingShareSheetDivider1,
      @NonNull View givingShareSheetDivider2,
      @NonNull ButtonWithImage givingShareSheetDownloadButton,
      @NonNull EasyRecyclerView givingShareSheetGroupsRecyclerview,
      @NonNull AppCompatImageView givingShareSheetQRCodeImageView,
      @NonNull MaterialTextView givingShareSheetQRCodeSubtitleTextView,
      @NonNull MaterialTextView givingShareSheetQRCodeTitleTextView,
      @NonNull Guideline givingShareSheetTitleGuideline,
      @NonNull MaterialTextView givingShareSheetTitleTextView) {
    this.rootView = rootView;
    this.givingShareSheetAppsRecyclerview = givingShareSheetAppsRecyclerview;
    this.givingShareSheetButtonsView = givingShareSheetButtonsView;
    this.givingShareSheetContainer = givingShareSheetContainer;
    this.givingShareSheetCopyButton = givingShareSheetCopyButton;
    this.givingShareSheetDivider1 = givingShareSheetDivider1;
    this.givingShareSheetDivider2 = givingShareSheetDivider2;
    this.givingShareSheetDownloadButton = givingShareSheetDownloadButton;
    this.givingShareSheetGroupsRecyclerview = givingShareSheetGroupsRecyclerview;
    this.givingShareSheetQRCodeImageView = givingShareSheetQRCodeImageView;
    this.givingShareSheetQRCodeSubtitleTextView = givingShareSheetQRCodeSubtitleTextView;
    this.givingShareSheetQRCodeTitleTextView = givingShareSheetQRCodeTitleTextView;
    this.givingShareSheetTitleGuideline = givingShareSheetTitleGuideline;
    this.givingShareSheetTitleTextView = givingShareSheetTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GivingShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not resolved and the root is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivingShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the sheet's own top view; parent, when given,
    // only shapes its layout params. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.giving_share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attaching, so a missing child throws after the root has joined parent.
    return bind(root);
  }

  @NonNull
  public static GivingShareSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    // Every failed lookup leaves this block with id set to that child's id; falling through to the
    // end means all twelve were found.
    missingId: {
      id = R.id.givingShareSheetAppsRecyclerview;
      EasyRecyclerView givingShareSheetAppsRecyclerview = (EasyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetAppsRecyclerview == null) {
        break missingId;
      }

      id = R.id.givingShareSheetButtonsView;
      ConstraintLayout givingShareSheetButtonsView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetButtonsView == null) {
        break missingId;
      }

      // Assigned between two lookups without touching id; the cast throws ClassCastException only
      // if both recycler view and button container lookups succeeded first.
      ConstraintLayout givingShareSheetContainer = (ConstraintLayout) rootView;

      id = R.id.givingShareSheetCopyButton;
      ButtonWithImage givingShareSheetCopyButton = (ButtonWithImage) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetCopyButton == null) {
        break missingId;
      }

      id = R.id.givingShareSheetDivider1;
      // No cast, because the field is a plain View; only absence can fail this step.
      View givingShareSheetDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetDivider1 == null) {
        break missingId;
      }

      id = R.id.givingShareSheetDivider2;
      View givingShareSheetDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetDivider2 == null) {
        break missingId;
      }

      id = R.id.givingShareSheetDownloadButton;
      ButtonWithImage givingShareSheetDownloadButton = (ButtonWithImage) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetDownloadButton == null) {
        break missingId;
      }

      id = R.id.givingShareSheetGroupsRecyclerview;
      EasyRecyclerView givingShareSheetGroupsRecyclerview = (EasyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetGroupsRecyclerview == null) {
        break missingId;
      }

      id = R.id.givingShareSheetQRCodeImageView;
      AppCompatImageView givingShareSheetQRCodeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetQRCodeImageView == null) {
        break missingId;
      }

      id = R.id.givingShareSheetQRCodeSubtitleTextView;
      MaterialTextView givingShareSheetQRCodeSubtitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetQRCodeSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.givingShareSheetQRCodeTitleTextView;
      MaterialTextView givingShareSheetQRCodeTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetQRCodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.givingShareSheetTitleGuideline;
      // The cast succeeds only if the id belongs to a Guideline; any other type throws
      // ClassCastException instead of the missing-view message.
      Guideline givingShareSheetTitleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetTitleGuideline == null) {
        break missingId;
      }

      id = R.id.givingShareSheetTitleTextView;
      MaterialTextView givingShareSheetTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetTitleTextView == null) {
        break missingId;
      }

      // Casts the root once more for the root slot; it is the same object passed as the container.
      return new GivingShareSheetBinding((ConstraintLayout) rootView,
          givingShareSheetAppsRecyclerview, givingShareSheetButtonsView, givingShareSheetContainer,
          givingShareSheetCopyButton, givingShareSheetDivider1, givingShareSheetDivider2,
          givingShareSheetDownloadButton, givingShareSheetGroupsRecyclerview,
          givingShareSheetQRCodeImageView, givingShareSheetQRCodeSubtitleTextView,
          givingShareSheetQRCodeTitleTextView, givingShareSheetTitleGuideline,
          givingShareSheetTitleTextView);
    }
    // Example: if both divider ids are absent, the message names only givingShareSheetDivider1,
    // because that lookup runs first and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
