/*
 * Gives typed access to the eight named children of the view_update_app layout under a
 * ConstraintLayout root. inflate builds the layout and passes the root to bind. bind resolves the
 * children one by one with ViewBindings.findChildViewById and builds the binding only after the
 * last lookup succeeds. The first absent id ends the search and is reported by name in a
 * NullPointerException, so later ids are not looked up. Field types follow the casts in bind, so a
 * child whose declared type differs fails with ClassCastException instead.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.donkey.BrandingQuanoNexView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewUpdateAppBinding implements ViewBinding {
  /**
   * The bound root, returned as ConstraintLayout by getRoot; it is not a looked-up child, so it
   * has no id check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's BrandingQuanoNexView, so the layout must declare that class for this id.
   */
  @NonNull
  public final BrandingQuanoNexView appUpdateBrandingQuanoNexView;

  @NonNull
  public final AppCompatImageButton appUpdateCloseButton;

  @NonNull
  public final CardView appUpdateContainer;

  @NonNull
  public final MaterialButton appUpdateContinueButton;

  @NonNull
  public final ConstraintLayout appUpdateImageContainer;

  @NonNull
  public final MaterialTextView appUpdateMessageTextView;

  @NonNull
  public final ScrollView appUpdateScrollView;

  @NonNull
  public final MaterialTextView appUpdateTitleTextView;

  private ViewUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandingQuanoNexView appUpdateBrandingQuanoNexView,
      @NonNull AppCompatImageButton appUpdateCloseButton, @NonNull CardView appUpdateContainer,
      @NonNull MaterialButton appUpdateContinueButton,
      @NonNull ConstraintLayout appUpdateImageContainer,
      @NonNull MaterialTextView appUpdateMessageTextView, @NonNull ScrollView appUpdateScrollView,
      @NonNull MaterialTextView appUpdateTitleTextView) {
    this.rootView = rootView;
    this.appUpdateBrandingQuanoNexView = appUpdateBrandingQuanoNexView;
    this.appUpdateCloseButton = appUpdateCloseButton;
    this.appUpdateContainer = appUpdateContainer;
    this.appUpdateContinueButton = appUpdateContinueButton;
    this.appUpdateImageContainer = appUpdateImageContainer;
    this.appUpdateMessageTextView = appUpdateMessageTextView;
    this.appUpdateScrollView = appUpdateScrollView;
    this.appUpdateTitleTextView = appUpdateTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to parent manually below,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateAppBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // id is assigned before every lookup, so the code after this block knows which view was
    // missing. With appUpdateContainer absent, the branding view and close button are found first,
    // and then the break leaves id as R.id.appUpdateContainer.
    missingId: {
      id = R.id.appUpdateBrandingQuanoNexView;
      BrandingQuanoNexView appUpdateBrandingQuanoNexView = (BrandingQuanoNexView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateBrandingQuanoNexView == null) {
        break missingId;
      }

      id = R.id.appUpdateCloseButton;
      AppCompatImageButton appUpdateCloseButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateCloseButton == null) {
        break missingId;
      }

      id = R.id.appUpdateContainer;
      CardView appUpdateContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateContainer == null) {
        break missingId;
      }

      id = R.id.appUpdateContinueButton;
      MaterialButton appUpdateContinueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateContinueButton == null) {
        break missingId;
      }

      id = R.id.appUpdateImageContainer;
      ConstraintLayout appUpdateImageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateImageContainer == null) {
        break missingId;
      }

      id = R.id.appUpdateMessageTextView;
      MaterialTextView appUpdateMessageTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateMessageTextView == null) {
        break missingId;
      }

      id = R.id.appUpdateScrollView;
      ScrollView appUpdateScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateScrollView == null) {
        break missingId;
      }

      id = R.id.appUpdateTitleTextView;
      MaterialTextView appUpdateTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTitleTextView == null) {
        break missingId;
      }

      // Reached only if all eight lookups returned non-null; the cast of rootView still fails if
      // it is not a ConstraintLayout.
      return new ViewUpdateAppBinding((ConstraintLayout) rootView,
          appUpdateBrandingQuanoNexView, appUpdateCloseButton, appUpdateContainer,
          appUpdateContinueButton, appUpdateImageContainer, appUpdateMessageTextView,
          appUpdateScrollView, appUpdateTitleTextView);
    }
    // getResourceName gives the package:type/entry form of id, which is appended to the fixed
    // message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
