/*
 * Gives typed access to the views of the row_group_tab layout: a badge, a tab image with its
 * container and placeholder, an indicator and a label. Both inflate overloads build the view tree
 * and pass it to bind. bind finds each child by ID before it calls the private constructor, so
 * every holder refers to a complete tree. bind can also wrap a tree inflated elsewhere, and
 * getRoot returns the top-level ConstraintLayout for the caller to place.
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
import app.quanonex.church.common.ui.donkey.BadgeView;

import com.google.android.material.textview.MaterialTextView;

public final class RowGroupTabBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeView normalGroupItemBadgeView;

  @NonNull
  public final AppCompatImageView normalGroupTabImageView;

  @NonNull
  public final FrameLayout normalGroupTabImageViewContainer;

  @NonNull
  public final AppCompatImageView normalGroupTabImageViewPlaceHolder;

  @NonNull
  public final View normalGroupTabIndicatorView;

  @NonNull
  public final MaterialTextView normalGroupTabTextView;

  /**
   * Private, so a holder only comes from bind after all six child views were found; the arguments
   * are stored as given.
   */
  private RowGroupTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull BadgeView normalGroupItemBadgeView, @NonNull AppCompatImageView normalGroupTabImageView,
      @NonNull FrameLayout normalGroupTabImageViewContainer,
      @NonNull AppCompatImageView normalGroupTabImageViewPlaceHolder,
      @NonNull View normalGroupTabIndicatorView, @NonNull MaterialTextView normalGroupTabTextView) {
    this.rootView = rootView;
    this.normalGroupItemBadgeView = normalGroupItemBadgeView;
    this.normalGroupTabImageView = normalGroupTabImageView;
    this.normalGroupTabImageViewContainer = normalGroupTabImageViewContainer;
    this.normalGroupTabImageViewPlaceHolder = normalGroupTabImageViewPlaceHolder;
    this.normalGroupTabIndicatorView = normalGroupTabIndicatorView;
    this.normalGroupTabTextView = normalGroupTabTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGroupTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGroupTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params. Attaching happens in
    // the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_group_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGroupTabBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its ID.
    int id;
    // Each step sets id before its lookup, so after a break id holds the first ID in this order
    // that was not found.
    missingId: {
      id = R.id.normalGroupItemBadgeView;
      // If a view has this ID but another type, the cast throws ClassCastException instead of
      // taking the break.
      BadgeView normalGroupItemBadgeView = (BadgeView) ViewBindings.findChildViewById(rootView, id);
      if (normalGroupItemBadgeView == null) {
        break missingId;
      }

      id = R.id.normalGroupTabImageView;
      AppCompatImageView normalGroupTabImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (normalGroupTabImageView == null) {
        break missingId;
      }

      id = R.id.normalGroupTabImageViewContainer;
      FrameLayout normalGroupTabImageViewContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (normalGroupTabImageViewContainer == null) {
        break missingId;
      }

      id = R.id.normalGroupTabImageViewPlaceHolder;
      AppCompatImageView normalGroupTabImageViewPlaceHolder = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (normalGroupTabImageViewPlaceHolder == null) {
        break missingId;
      }

      id = R.id.normalGroupTabIndicatorView;
      View normalGroupTabIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (normalGroupTabIndicatorView == null) {
        break missingId;
      }

      id = R.id.normalGroupTabTextView;
      MaterialTextView normalGroupTabTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (normalGroupTabTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a ConstraintLayout or this
      // cast throws.
      return new RowGroupTabBinding((ConstraintLayout) rootView, normalGroupItemBadgeView,
          normalGroupTabImageView, normalGroupTabImageViewContainer,
          normalGroupTabImageViewPlaceHolder, normalGroupTabIndicatorView, normalGroupTabTextView);
    }
    // getResourceName turns the numeric ID into a package:type/entry name for the message. The
    // local variable can share the label's name because Java keeps labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
