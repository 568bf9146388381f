/*
 * Binds the giving_charities_view layout to typed fields: a delete button, a give button, an image
 * and a text view, plus the root. The root ConstraintLayout also serves as
 * givingCharitiesContainer, so that field and getRoot return the same object. inflate builds the
 * tree from the layout, and bind looks up the four children by id. The first absent child stops
 * binding with a NullPointerException that names it. Fields are final and assigned only in the
 * private constructor that bind calls.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class GivingCharitiesViewBinding implements ViewBinding {
  /**
   * Backs getRoot; holds the same instance as givingCharitiesContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the root itself rather than found by id, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout givingCharitiesContainer;

  @NonNull
  public final AppCompatImageButton givingCharitiesDeleteButton;

  @NonNull
  public final MaterialButton givingCharitiesGiveButton;

  @NonNull
  public final ImageView givingCharitiesImageView;

  @NonNull
  public final MaterialTextView givingCharitiesTextView;

  /**
   * Receives rootView twice, once as the root and once as the container, both from bind.
   */
  private GivingCharitiesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout givingCharitiesContainer,
      @NonNull AppCompatImageButton givingCharitiesDeleteButton,
      @NonNull MaterialButton givingCharitiesGiveButton,
      @NonNull ImageView givingCharitiesImageView,
      @NonNull MaterialTextView givingCharitiesTextView) {
    this.rootView = rootView;
    this.givingCharitiesContainer = givingCharitiesContainer;
    this.givingCharitiesDeleteButton = givingCharitiesDeleteButton;
    this.givingCharitiesGiveButton = givingCharitiesGiveButton;
    this.givingCharitiesImageView = givingCharitiesImageView;
    this.givingCharitiesTextView = givingCharitiesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GivingCharitiesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root keeps no parent-derived layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivingCharitiesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is done by hand so bind always receives the layout's
    // own root. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.giving_charities_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivingCharitiesViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    missingId: {
      // The cast runs before id is first assigned, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout givingCharitiesContainer = (ConstraintLayout) rootView;

      id = R.id.givingCharitiesDeleteButton;
      AppCompatImageButton givingCharitiesDeleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (givingCharitiesDeleteButton == null) {
        break missingId;
      }

      id = R.id.givingCharitiesGiveButton;
      MaterialButton givingCharitiesGiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (givingCharitiesGiveButton == null) {
        break missingId;
      }

      id = R.id.givingCharitiesImageView;
      ImageView givingCharitiesImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingCharitiesImageView == null) {
        break missingId;
      }

      id = R.id.givingCharitiesTextView;
      MaterialTextView givingCharitiesTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingCharitiesTextView == null) {
        break missingId;
      }

      // Receives the root both as itself and as the container, cast a second time.
      return new GivingCharitiesViewBinding((ConstraintLayout) rootView, givingCharitiesContainer,
          givingCharitiesDeleteButton, givingCharitiesGiveButton, givingCharitiesImageView,
          givingCharitiesTextView);
    }
    // Example: with the text view absent, id is R.id.givingCharitiesTextView and the exception
    // names that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
