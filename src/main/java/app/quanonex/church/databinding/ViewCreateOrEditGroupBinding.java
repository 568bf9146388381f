/*
 * Holds typed references to the views of the view_create_or_edit_group layout: picture chooser
 * views, name and description text fields, an admin settings item, their containers and a scroll
 * view. Both inflate methods end in bind, which can also be called on a root inflated elsewhere.
 * bind resolves each id beneath the root and throws at the first absent one. It calls the private
 * constructor only when every view was found, so a binding never holds a null field. The root must
 * be a CoordinatorLayout and is exposed both through getRoot and as contentCoordinator.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;
import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewCreateOrEditGroupBinding {
  /**
   * The layout's top view, the same object that contentCoordinator refers to, because bind casts
   * one root view for both; callers reach it through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageView chooseGroupPictureImageView;

  @NonNull
  public final MaterialTextView chooseGroupPictureTextView;

  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem groupAdminSettingsItem;

  @NonNull
  public final TextField groupDescriptionTextField;

  @NonNull
  public final TextField groupNameTextField;

  @NonNull
  public final ImageButton groupPictureButton;

  @NonNull
  public final ConstraintLayout groupPictureContainer;

  @NonNull
  public final ImageView groupPictureImageView;

  @NonNull
  public final LinearLayout groupTextFieldsContainer;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  /**
   * Called only from bind, after each view argument has passed its null check, so the non-null
   * annotations on the fields hold for every instance.
   */
  private ViewCreateOrEditGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView chooseGroupPictureImageView,
      @NonNull MaterialTextView chooseGroupPictureTextView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull SingleLineItem groupAdminSettingsItem,
      @NonNull TextField groupDescriptionTextField, @NonNull TextField groupNameTextField,
      @NonNull ImageButton groupPictureButton, @NonNull ConstraintLayout groupPictureContainer,
      @NonNull ImageView groupPictureImageView, @NonNull LinearLayout groupTextFieldsContainer,
      @NonNull BetterNestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.chooseGroupPictureImageView = chooseGroupPictureImageView;
    this.chooseGroupPictureTextView = chooseGroupPictureTextView;
    this.contentCoordinator = contentCoordinator;
    this.groupAdminSettingsItem = groupAdminSettingsItem;
    this.groupDescriptionTextField = groupDescriptionTextField;
    this.groupNameTextField = groupNameTextField;
    this.groupPictureButton = groupPictureButton;
    this.groupPictureContainer = groupPictureContainer;
    this.groupPictureImageView = groupPictureImageView;
    this.groupTextFieldsContainer = groupTextFieldsContainer;
    this.nestedScrollView = nestedScrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateOrEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout_ attributes have no parent to produce LayoutParams
    // and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateOrEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is requested, because with true the inflater would return
    // the parent instead of the inflated root; a non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.view_create_or_edit_group, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this line throws NullPointerException;
      // otherwise the view is appended as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateOrEditGroupBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the return and lands on the throw with id still holding the failing id; later
    // lookups are neither checked nor reported.
    missingId: {
      id = R.id.chooseGroupPictureImageView;
      // The cast throws ClassCastException if a view with this id has another class, while a null
      // result passes the cast and reaches the check below.
      AppCompatImageView chooseGroupPictureImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chooseGroupPictureImageView == null) {
        break missingId;
      }

      id = R.id.chooseGroupPictureTextView;
      MaterialTextView chooseGroupPictureTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseGroupPictureTextView == null) {
        break missingId;
      }

      // The root itself, so no lookup or null check is needed; a root that is not a
      // CoordinatorLayout throws ClassCastException here, but only after the two picture lookups
      // above have passed.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.groupAdminSettingsItem;
      SingleLineItem groupAdminSettingsItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsItem == null) {
        break missingId;
      }

      id = R.id.groupDescriptionTextField;
      TextField groupDescriptionTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (groupDescriptionTextField == null) {
        break missingId;
      }

      id = R.id.groupNameTextField;
      TextField groupNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextField == null) {
        break missingId;
      }

      id = R.id.groupPictureButton;
      ImageButton groupPictureButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (groupPictureButton == null) {
        break missingId;
      }

      id = R.id.groupPictureContainer;
      ConstraintLayout groupPictureContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupPictureContainer == null) {
        break missingId;
      }

      id = R.id.groupPictureImageView;
      ImageView groupPictureImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupPictureImageView == null) {
        break missingId;
      }

      id = R.id.groupTextFieldsContainer;
      LinearLayout groupTextFieldsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupTextFieldsContainer == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Reached only when all ten lookups found their views.
      return new ViewCreateOrEditGroupBinding((CoordinatorLayout) rootView,
          chooseGroupPictureImageView, chooseGroupPictureTextView, contentCoordinator,
          groupAdminSettingsItem, groupDescriptionTextField, groupNameTextField, groupPictureButton,
          groupPictureContainer, groupPictureImageView, groupTextFieldsContainer, nestedScrollView);
    }
    // Turns the failing id into its full package:type/entry name; for example, if
    // groupNameTextField is absent, the four lookups before it succeed, id holds
    // R.id.groupNameTextField and the message ends in a name of the form
    // package:id/groupNameTextField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
