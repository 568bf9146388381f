/*
 * Gives typed access to the edit-profile screen. Its CoordinatorLayout root holds profile picture
 * views, an ImageButton, a BetterNestedScrollView, ten TextField inputs, two TextView titles, a
 * SettingView and a LinearLayout container. Callers get an instance from inflate or from bind;
 * inflate creates view_edit_profile and passes it straight to bind. bind resolves nineteen
 * children by ID in a fixed order and reuses the root as contentCoordinator. It builds the binding
 * only when none of them is missing, so no public field can be null.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SettingView;
import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

public final class ViewEditProfileBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as ImageButton, while the neighbouring chooseProfilePictureImageView is an
   * AppCompatImageView. The layout must declare matching types, or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ImageButton changeGroupPictureButton;

  @NonNull
  public final AppCompatImageView chooseProfilePictureImageView;

  /**
   * The same object as rootView, because bind reuses the cast root instead of looking it up.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  /**
   * Ten fields share the TextField type, so only the layout IDs keep them apart. The constructor
   * takes them by position.
   */
  @NonNull
  public final TextField editProfileAboutTextField;

  /**
   * A plain TextView, distinct from the TextField inputs. It and
   * editProfileContactInfoTitleTextView are the only TextView fields.
   */
  @NonNull
  public final TextView editProfileAddressInfoTitleTextView;

  @NonNull
  public final TextField editProfileBirthdayTextField;

  @NonNull
  public final TextField editProfileCityTextField;

  @NonNull
  public final TextView editProfileContactInfoTitleTextView;

  @NonNull
  public final TextField editProfileEmailAddressTextField;

  @NonNull
  public final TextField editProfileFirstNameTextField;

  @NonNull
  public final LinearLayout editProfileFunctionsContainer;

  @NonNull
  public final SettingView editProfileHideEmailSettingView;

  @NonNull
  public final TextField editProfileLastNameTextField;

  @NonNull
  public final TextField editProfileMobilePhoneNumberTextField;

  @NonNull
  public final TextField editProfilePhoneNumberTextField;

  @NonNull
  public final TextField editProfileStreetTextField;

  @NonNull
  public final TextField editProfileZipCodeTextField;

  /**
   * A BetterNestedScrollView. The cast in bind needs the layout to use this type under
   * R.id.nestedScrollView.
   */
  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout profilePictureContainer;

  /**
   * A plain ImageView, unlike chooseProfilePictureImageView, which is an AppCompatImageView.
   */
  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * Private and called only from bind. Parameters are positional and ten of them are TextField.
   * Swapping two in the call still compiles but binds each field to the other's view.
   */
  private ViewEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton changeGroupPictureButton,
      @NonNull AppCompatImageView chooseProfilePictureImageView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull TextField editProfileAboutTextField,
      @NonNull TextView editProfileAddressInfoTitleTextView,
      @NonNull TextField editProfileBirthdayTextField,
      @NonNull TextField editProfileCityTextField,
      @NonNull TextView editProfileContactInfoTitleTextView,
      @NonNull TextField editProfileEmailAddressTextField,
      @NonNull TextField editProfileFirstNameTextField,
      @NonNull LinearLayout editProfileFunctionsContainer,
      @NonNull SettingView editProfileHideEmailSettingView,
      @NonNull TextField editProfileLastNameTextField,
      @NonNull TextField editProfileMobilePhoneNumberTextField,
      @NonNull TextField editProfilePhoneNumberTextField,
      @NonNull TextField editProfileStreetTextField,
      @NonNull TextField editProfileZipCodeTextField,
      @NonNull BetterNestedScrollView nestedScrollView,
      @NonNull ConstraintLayout profilePictureContainer, @NonNull ImageView profilePictureImageView) {
    this.rootView = rootView;
    this.changeGroupPictureButton = changeGroupPictureButton;
    this.chooseProfilePictureImageView = chooseProfilePictureImageView;
    this.contentCoordinator = contentCoordinator;
    this.editProfileAboutTextField = editProfileAboutTextField;
    this.editProfileAddressInfoTitleTextView = editProfileAddressInfoTitleTextView;
    this.editProfileBirthdayTextField = editProfileBirthdayTextField;
    this.editProfileCityTextField = editProfileCityTextField;
    this.editProfileContactInfoTitleTextView = editProfileContactInfoTitleTextView;
    this.editProfileEmailAddressTextField = editProfileEmailAddressTextField;
    this.editProfileFirstNameTextField = editProfileFirstNameTextField;
    this.editProfileFunctionsContainer = editProfileFunctionsContainer;
    this.editProfileHideEmailSettingView = editProfileHideEmailSettingView;
    this.editProfileLastNameTextField = editProfileLastNameTextField;
    this.editProfileMobilePhoneNumberTextField = editProfileMobilePhoneNumberTextField;
    this.editProfilePhoneNumberTextField = editProfilePhoneNumberTextField;
    this.editProfileStreetTextField = editProfileStreetTextField;
    this.editProfileZipCodeTextField = editProfileZipCodeTextField;
    this.nestedScrollView = nestedScrollView;
    this.profilePictureContainer = profilePictureContainer;
    this.profilePictureImageView = profilePictureImageView;
  }

  /**
   * Returns the same CoordinatorLayout object as contentCoordinator.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent so the root gets layout params, but attaches it only below.
    // attachToParent set to true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and the first null breaks out, so the exception names the
    // earliest missing view in this order. For example, if both editProfileCityTextField and
    // editProfileStreetTextField are absent, only the city field is reported.
    missingId: {
      id = R.id.changeGroupPictureButton;
      // Every cast in this block throws ClassCastException rather than the missing-ID exception if
      // the layout holds another type under that ID.
      ImageButton changeGroupPictureButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (changeGroupPictureButton == null) {
        break missingId;
      }

      id = R.id.chooseProfilePictureImageView;
      AppCompatImageView chooseProfilePictureImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chooseProfilePictureImageView == null) {
        break missingId;
      }

      // No lookup here, because the root doubles as contentCoordinator. id still holds
      // R.id.chooseProfilePictureImageView at this point and is overwritten on the next step.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.editProfileAboutTextField;
      TextField editProfileAboutTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileAboutTextField == null) {
        break missingId;
      }

      id = R.id.editProfileAddressInfoTitleTextView;
      TextView editProfileAddressInfoTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileAddressInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.editProfileBirthdayTextField;
      TextField editProfileBirthdayTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileBirthdayTextField == null) {
        break missingId;
      }

      id = R.id.editProfileCityTextField;
      TextField editProfileCityTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileCityTextField == null) {
        break missingId;
      }

      id = R.id.editProfileContactInfoTitleTextView;
      TextView editProfileContactInfoTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileContactInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.editProfileEmailAddressTextField;
      TextField editProfileEmailAddressTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileEmailAddressTextField == null) {
        break missingId;
      }

      id = R.id.editProfileFirstNameTextField;
      TextField editProfileFirstNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileFirstNameTextField == null) {
        break missingId;
      }

      id = R.id.editProfileFunctionsContainer;
      LinearLayout editProfileFunctionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editProfileFunctionsContainer == null) {
        break missingId;
      }

      id = R.id.editProfileHideEmailSettingView;
      SettingView editProfileHideEmailSettingView = (SettingView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileHideEmailSettingView == null) {
        break missingId;
      }

      id = R.id.editProfileLastNameTextField;
      TextField editProfileLastNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileLastNameTextField == null) {
        break missingId;
      }

      id = R.id.editProfileMobilePhoneNumberTextField;
      TextField editProfileMobilePhoneNumberTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileMobilePhoneNumberTextField == null) {
        break missingId;
      }

      id = R.id.editProfilePhoneNumberTextField;
      TextField editProfilePhoneNumberTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhoneNumberTextField == null) {
        break missingId;
      }

      id = R.id.editProfileStreetTextField;
      TextField editProfileStreetTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileStreetTextField == null) {
        break missingId;
      }

      id = R.id.editProfileZipCodeTextField;
      TextField editProfileZipCodeTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileZipCodeTextField == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.profilePictureContainer;
      ConstraintLayout profilePictureContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (profilePictureContainer == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      ImageView profilePictureImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      // Argument order mirrors the constructor's parameter list, and the root appears twice: once
      // as rootView and again as contentCoordinator.
      return new ViewEditProfileBinding((CoordinatorLayout) rootView, changeGroupPictureButton,
          chooseProfilePictureImageView, contentCoordinator, editProfileAboutTextField,
          editProfileAddressInfoTitleTextView, editProfileBirthdayTextField,
          editProfileCityTextField, editProfileContactInfoTitleTextView,
          editProfileEmailAddressTextField, editProfileFirstNameTextField,
          editProfileFunctionsContainer, editProfileHideEmailSettingView,
          editProfileLastNameTextField, editProfileMobilePhoneNumberTextField,
          editProfilePhoneNumberTextField, editProfileStreetTextField, editProfileZipCodeTextField,
          nestedScrollView, profilePictureContainer, profilePictureImageView);
    }
    // getResourceName gives the ID's package:type/name form. A missing zip code field therefore
    // yields a message ending in id/editProfileZipCodeTextField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
