/*
 * Turns the share_sheet layout into an object of typed view references. Either inflate method
 * builds the tree from R.layout.share_sheet, optionally adds it to a parent, and passes the root
 * to bind. bind finds each required child by id, casts it to its widget type and stores it in a
 * final field, so callers reach children without repeated lookups. bind either returns a fully
 * filled instance or throws, naming the first id in its fixed lookup order that is absent. The
 * root itself must be a ConstraintLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.ButtonWithImage;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ShareSheetBinding {
  /**
   * Same object as shareSheetContainer; it is kept private and handed out only through getRoot.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout shareSheetButtonsView;

  /**
   * Not found by id: bind assigns the root view itself here, so this is the object getRoot
   * returns.
   */
  public final ConstraintLayout shareSheetContainer;

  public final ButtonWithImage shareSheetCopyButton;

  public final MaterialTextView shareSheetDescriptionTextView;

  public final View shareSheetDivider1;

  public final View shareSheetDivider2;

  public final BetterRecyclerView shareSheetFirstRecyclerview;

  public final AppCompatImageView shareSheetImageView;

  public final BetterRecyclerView shareSheetSecondRecyclerview;

  public final Guideline shareSheetTitleGuideline;

  public final MaterialTextView shareSheetTitleTextView;

  /**
   * Only bind calls this, after each lookup has passed its null check, so every public field
   * refers to a view for the life of the instance.
   */
  private ShareSheetBinding(ConstraintLayout rootView,
      ConstraintLayout shareSheetButtonsView,
      ConstraintLayout shareSheetContainer, ButtonWithImage shareSheetCopyButton,
      MaterialTextView shareSheetDescriptionTextView, View shareSheetDivider1,
      View shareSheetDivider2, BetterRecyclerView shareSheetFirstRecyclerview,
      AppCompatImageView shareSheetImageView,
      BetterRecyclerView shareSheetSecondRecyclerview,
      Guideline shareSheetTitleGuideline,
      MaterialTextView shareSheetTitleTextView) {
    this.rootView = rootView;
    this.shareSheetButtonsView = shareSheetButtonsView;
    this.shareSheetContainer = shareSheetContainer;
    this.shareSheetCopyButton = shareSheetCopyButton;
    this.shareSheetDescriptionTextView = shareSheetDescriptionTextView;
    this.shareSheetDivider1 = shareSheetDivider1;
    this.shareSheetDivider2 = shareSheetDivider2;
    this.shareSheetFirstRecyclerview = shareSheetFirstRecyclerview;
    this.shareSheetImageView = shareSheetImageView;
    this.shareSheetSecondRecyclerview = shareSheetSecondRecyclerview;
    this.shareSheetTitleGuideline = shareSheetTitleGuideline;
    this.shareSheetTitleTextView = shareSheetTitleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout parameters from a parent and is not
   * attached anywhere.
   */
  public static ShareSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShareSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it; attachment stays
    // false because inflating with attach true would return the parent rather than the root that
    // bind needs. With attachToParent true the parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShareSheetBinding bind(View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Example: if shareSheetCopyButton is absent, the first lookup succeeds, id is set to
    // R.id.shareSheetCopyButton, the null check breaks out, and the code after the block reports
    // that id; the ids after it are never checked.
    missingId: {
      id = R.id.shareSheetButtonsView;
      ConstraintLayout shareSheetButtonsView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetButtonsView == null) {
        break missingId;
      }

      // Cast rather than searched for, because findChildViewById looks only below the root; a root
      // that is not a ConstraintLayout throws ClassCastException here rather than the missing-view
      // error.
      ConstraintLayout shareSheetContainer = (ConstraintLayout) rootView;

      id = R.id.shareSheetCopyButton;
      ButtonWithImage shareSheetCopyButton = (ButtonWithImage) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetCopyButton == null) {
        break missingId;
      }

      id = R.id.shareSheetDescriptionTextView;
      MaterialTextView shareSheetDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.shareSheetDivider1;
      View shareSheetDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetDivider1 == null) {
        break missingId;
      }

      id = R.id.shareSheetDivider2;
      View shareSheetDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetDivider2 == null) {
        break missingId;
      }

      id = R.id.shareSheetFirstRecyclerview;
      BetterRecyclerView shareSheetFirstRecyclerview = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetFirstRecyclerview == null) {
        break missingId;
      }

      id = R.id.shareSheetImageView;
      AppCompatImageView shareSheetImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetImageView == null) {
        break missingId;
      }

      id = R.id.shareSheetSecondRecyclerview;
      BetterRecyclerView shareSheetSecondRecyclerview = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetSecondRecyclerview == null) {
        break missingId;
      }

      id = R.id.shareSheetTitleGuideline;
      Guideline shareSheetTitleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetTitleGuideline == null) {
        break missingId;
      }

      id = R.id.shareSheetTitleTextView;
      MaterialTextView shareSheetTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (shareSheetTitleTextView == null) {
        break missingId;
      }

      return new ShareSheetBinding((ConstraintLayout) rootView, shareSheetButtonsView,
          shareSheetContainer, shareSheetCopyButton, shareSheetDescriptionTextView,
          shareSheetDivider1, shareSheetDivider2, shareSheetFirstRecyclerview, shareSheetImageView,
          shareSheetSecondRecyclerview, shareSheetTitleGuideline, shareSheetTitleTextView);
    }
    // Reached only through a break, while id still holds the failing lookup's id; getResourceName
    // turns it into a name of the form package:id/entry, and throws Resources.NotFoundException if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
