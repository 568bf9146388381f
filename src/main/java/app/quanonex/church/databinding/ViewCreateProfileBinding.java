/*
 * Gives typed access to the views of the view_create_profile layout: profile picture views and
 * chooser button, first and last name text fields, an info text, two progress bars and a finish
 * button. Both inflate methods inflate the layout and hand the root to bind, which can also be
 * called on a root inflated elsewhere. bind resolves eleven ids beneath the root in a fixed order
 * and throws at the first absent one. It casts the root to CoordinatorLayout only when building
 * the result, so every field of a returned binding is non-null.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewCreateProfileBinding {
  /**
   * No public field refers to the root; getRoot is the only way to reach it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton chooseProfilePictureButton;

  @NonNull
  public final AppCompatImageView chooseProfilePictureImageView;

  @NonNull
  public final TextView chooseProfilePictureTextView;

  /**
   * createProfileActivityIndicator and createProfileProgressBar are both ProgressBar fields with
   * distinct ids, so bind checks each separately.
   */
  @NonNull
  public final ProgressBar createProfileActivityIndicator;

  @NonNull
  public final FloatingActionButton createProfileFinishButton;

  @NonNull
  public final TextView createProfileInfoTextView;

  @NonNull
  public final ProgressBar createProfileProgressBar;

  @NonNull
  public final TextField editProfileFirstNameTextField;

  @NonNull
  public final TextField editProfileLastNameTextField;

  @NonNull
  public final CardView profilePictureCardView;

  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * Only bind calls this, after all eleven lookups returned non-null views; it stores each
   * reference as passed.
   */
  private ViewCreateProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton chooseProfilePictureButton,
      @NonNull AppCompatImageView chooseProfilePictureImageView,
      @NonNull TextView chooseProfilePictureTextView,
      @NonNull ProgressBar createProfileActivityIndicator,
      @NonNull FloatingActionButton createProfileFinishButton,
      @NonNull TextView createProfileInfoTextView, @NonNull ProgressBar createProfileProgressBar,
      @NonNull TextField editProfileFirstNameTextField,
      @NonNull TextField editProfileLastNameTextField, @NonNull CardView profilePictureCardView,
      @NonNull ImageView profilePictureImageView) {
    this.rootView = rootView;
    this.chooseProfilePictureButton = chooseProfilePictureButton;
    this.chooseProfilePictureImageView = chooseProfilePictureImageView;
    this.chooseProfilePictureTextView = chooseProfilePictureTextView;
    this.createProfileActivityIndicator = createProfileActivityIndicator;
    this.createProfileFinishButton = createProfileFinishButton;
    this.createProfileInfoTextView = createProfileInfoTextView;
    this.createProfileProgressBar = createProfileProgressBar;
    this.editProfileFirstNameTextField = editProfileFirstNameTextField;
    this.editProfileLastNameTextField = editProfileLastNameTextField;
    this.profilePictureCardView = profilePictureCardView;
    this.profilePictureImageView = profilePictureImageView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes yield no LayoutParams, and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root and not the parent,
    // which bind needs; when a parent is given it still supplies LayoutParams.
    View root = inflater.inflate(R.layout.view_create_profile, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, after the layout
      // has been inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateProfileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the return and reaches the throw with id naming the failed lookup; later ids
    // are never checked, so at most one absent view is reported per call.
    missingId: {
      id = R.id.chooseProfilePictureButton;
      // The cast throws ClassCastException when a view with this id has a different class; a null
      // result passes the cast and is caught by the check.
      ImageButton chooseProfilePictureButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (chooseProfilePictureButton == null) {
        break missingId;
      }

      id = R.id.chooseProfilePictureImageView;
      AppCompatImageView chooseProfilePictureImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chooseProfilePictureImageView == null) {
        break missingId;
      }

      id = R.id.chooseProfilePictureTextView;
      TextView chooseProfilePictureTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseProfilePictureTextView == null) {
        break missingId;
      }

      id = R.id.createProfileActivityIndicator;
      ProgressBar createProfileActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (createProfileActivityIndicator == null) {
        break missingId;
      }

      id = R.id.createProfileFinishButton;
      FloatingActionButton createProfileFinishButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (createProfileFinishButton == null) {
        break missingId;
      }

      id = R.id.createProfileInfoTextView;
      TextView createProfileInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createProfileInfoTextView == null) {
        break missingId;
      }

      id = R.id.createProfileProgressBar;
      ProgressBar createProfileProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (createProfileProgressBar == null) {
        break missingId;
      }

      id = R.id.editProfileFirstNameTextField;
      TextField editProfileFirstNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileFirstNameTextField == null) {
        break missingId;
      }

      id = R.id.editProfileLastNameTextField;
      TextField editProfileLastNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileLastNameTextField == null) {
        break missingId;
      }

      id = R.id.profilePictureCardView;
      CardView profilePictureCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (profilePictureCardView == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      ImageView profilePictureImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a CoordinatorLayout passes all eleven
      // lookups and then throws ClassCastException; an absent child is reported before any wrong
      // root type.
      return new ViewCreateProfileBinding((CoordinatorLayout) rootView, chooseProfilePictureButton,
          chooseProfilePictureImageView, chooseProfilePictureTextView,
          createProfileActivityIndicator, createProfileFinishButton, createProfileInfoTextView,
          createProfileProgressBar, editProfileFirstNameTextField, editProfileLastNameTextField,
          profilePictureCardView, profilePictureImageView);
    }
    // Builds the message from the failing id's package:type/entry name; for example, with
    // editProfileLastNameTextField absent, eight lookups succeed, id holds
    // R.id.editProfileLastNameTextField, and the message ends in a name of the form
    // package:id/editProfileLastNameTextField.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
