/*
 * Turns an inflated R.layout.view_information tree into one object holding typed references to its
 * twelve named views plus the root. inflate builds the tree and hands it to bind, and bind looks
 * up every view by id and casts it to its widget type. bind then passes all of them to the private
 * constructor, or throws if any is absent. The result holds no other state, so callers read the
 * public fields directly once inflate or bind returns.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binds the views of R.layout.view_information by id; every field is filled once in the constructor.
 */
public final class ViewInformationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the root, so the layout's
   * top element has to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView informationDescriptionTextView;

  @NonNull
  public final AppCompatImageButton informationFacebookButton;

  @NonNull
  public final AppCompatImageView informationImageView;

  @NonNull
  public final AppCompatImageButton informationInstagramButton;

  /**
   * Typed as SingleLineItem, so a layout using another class under this id fails the cast in bind.
   */
  @NonNull
  public final SingleLineItem informationLearnMoreItem;

  @NonNull
  public final AppCompatImageButton informationLinkedInButton;

  /**
   * Typed as plain View, so bind accepts any widget with this id.
   */
  @NonNull
  public final View informationStatusBarView;

  @NonNull
  public final MaterialButton informationTellOthersButton;

  @NonNull
  public final SingleLineItem informationTellUsItem;

  @NonNull
  public final MaterialTextView informationTitleTextView;

  @NonNull
  public final AppCompatImageButton informationTwitterButton;

  @NonNull
  public final MaterialTextView informationVersionTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ViewInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView informationDescriptionTextView,
      @NonNull AppCompatImageButton informationFacebookButton,
      @NonNull AppCompatImageView informationImageView,
      @NonNull AppCompatImageButton informationInstagramButton,
      @NonNull SingleLineItem informationLearnMoreItem,
      @NonNull AppCompatImageButton informationLinkedInButton,
      @NonNull View informationStatusBarView,
      @NonNull MaterialButton informationTellOthersButton,
      @NonNull SingleLineItem informationTellUsItem,
      @NonNull MaterialTextView informationTitleTextView,
      @NonNull AppCompatImageButton informationTwitterButton,
      @NonNull MaterialTextView informationVersionTextView) {
    // Stores references only; nothing is inflated or looked up here.
    this.rootView = rootView;
    this.informationDescriptionTextView = informationDescriptionTextView;
    this.informationFacebookButton = informationFacebookButton;
    this.informationImageView = informationImageView;
    this.informationInstagramButton = informationInstagramButton;
    this.informationLearnMoreItem = informationLearnMoreItem;
    this.informationLinkedInButton = informationLinkedInButton;
    this.informationStatusBarView = informationStatusBarView;
    this.informationTellOthersButton = informationTellOthersButton;
    this.informationTellUsItem = informationTellUsItem;
    this.informationTitleTextView = informationTitleTextView;
    this.informationTwitterButton = informationTwitterButton;
    this.informationVersionTextView = informationVersionTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the narrower CoordinatorLayout type, which still satisfies the View return type of
    // ViewBinding.
    return rootView;
  }

  @NonNull
  public static ViewInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of parent, which is what
    // bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.view_information, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup must succeed; the first absent id stops the search, so the exception names that
   * one view even when later ones are also absent.
   */
  @NonNull
  public static ViewInformationBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    // Leaving the block by break skips the return and falls through to the throw below.
    missingId: {
      id = R.id.informationDescriptionTextView;
      // The cast throws ClassCastException if the view found under this id is not a
      // MaterialTextView.
      MaterialTextView informationDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (informationDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.informationFacebookButton;
      AppCompatImageButton informationFacebookButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (informationFacebookButton == null) {
        break missingId;
      }

      id = R.id.informationImageView;
      AppCompatImageView informationImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (informationImageView == null) {
        break missingId;
      }

      id = R.id.informationInstagramButton;
      AppCompatImageButton informationInstagramButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (informationInstagramButton == null) {
        break missingId;
      }

      id = R.id.informationLearnMoreItem;
      SingleLineItem informationLearnMoreItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (informationLearnMoreItem == null) {
        break missingId;
      }

      id = R.id.informationLinkedInButton;
      AppCompatImageButton informationLinkedInButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (informationLinkedInButton == null) {
        break missingId;
      }

      id = R.id.informationStatusBarView;
      // No cast here, matching the field's View type.
      View informationStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (informationStatusBarView == null) {
        break missingId;
      }

      id = R.id.informationTellOthersButton;
      MaterialButton informationTellOthersButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (informationTellOthersButton == null) {
        break missingId;
      }

      id = R.id.informationTellUsItem;
      SingleLineItem informationTellUsItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (informationTellUsItem == null) {
        break missingId;
      }

      id = R.id.informationTitleTextView;
      MaterialTextView informationTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (informationTitleTextView == null) {
        break missingId;
      }

      id = R.id.informationTwitterButton;
      AppCompatImageButton informationTwitterButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (informationTwitterButton == null) {
        break missingId;
      }

      id = R.id.informationVersionTextView;
      MaterialTextView informationVersionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (informationVersionTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ViewInformationBinding((CoordinatorLayout) rootView, informationDescriptionTextView, informationFacebookButton, informationImageView, informationInstagramButton, informationLearnMoreItem, informationLinkedInButton, informationStatusBarView, informationTellOthersButton, informationTellUsItem, informationTitleTextView, informationTwitterButton, informationVersionTextView);
    }
    // getResourceName yields the package:type/entry form, e.g. a name ending in
    // id/informationTellUsItem.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
