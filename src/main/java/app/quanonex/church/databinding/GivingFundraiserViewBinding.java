/*
 * Binds the giving_fundraiser_view layout to typed fields for its delete and give buttons, two
 * text views and three image views, with the root ConstraintLayout doubling as
 * givingFundraiserContainer. inflate creates the tree from the layout and always routes it through
 * bind. bind resolves the seven id-based children in field order and stops at the first one that
 * is absent. Because the container is the root itself, only the seven looked-up children can cause
 * a missing-view failure. Every field is final and is filled once by the private constructor.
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

public final class GivingFundraiserViewBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; the same object as givingFundraiserContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind assigns the root itself, so this cannot be reported missing, and
   * changing its layout params changes the root's.
   */
  @NonNull
  public final ConstraintLayout givingFundraiserContainer;

  @NonNull
  public final AppCompatImageButton givingFundraiserDeleteButton;

  @NonNull
  public final MaterialButton givingFundraiserGiveButton;

  @NonNull
  public final MaterialTextView givingFundraiserGiveToTextView;

  /**
   * Three separate ImageView fields come from three distinct ids; each must exist in the layout or
   * binding fails.
   */
  @NonNull
  public final ImageView givingFundraiserImageOverlayView;

  @NonNull
  public final ImageView givingFundraiserImagePlaceholderView;

  @NonNull
  public final ImageView givingFundraiserImageView;

  @NonNull
  public final MaterialTextView givingFundraiserNameTextView;

  /**
   * Reached only from bind, once all seven lookups have succeeded.
   */
  private GivingFundraiserViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout givingFundraiserContainer,
      @NonNull AppCompatImageButton givingFundraiserDeleteButton,
      @NonNull MaterialButton givingFundraiserGiveButton,
      @NonNull MaterialTextView givingFundraiserGiveToTextView,
      @NonNull ImageView givingFundraiserImageOverlayView,
      @NonNull ImageView givingFundraiserImagePlaceholderView,
      @NonNull ImageView givingFundraiserImageView,
      @NonNull MaterialTextView givingFundraiserNameTextView) {
    this.rootView = rootView;
    this.givingFundraiserContainer = givingFundraiserContainer;
    this.givingFundraiserDeleteButton = givingFundraiserDeleteButton;
    this.givingFundraiserGiveButton = givingFundraiserGiveButton;
    this.givingFundraiserGiveToTextView = givingFundraiserGiveToTextView;
    this.givingFundraiserImageOverlayView = givingFundraiserImageOverlayView;
    this.givingFundraiserImagePlaceholderView = givingFundraiserImagePlaceholderView;
    this.givingFundraiserImageView = givingFundraiserImageView;
    this.givingFundraiserNameTextView = givingFundraiserNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GivingFundraiserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is detached and its layout_ attributes are not
    // applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivingFundraiserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that the inflated root, not parent, is what bind
    // receives. parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.giving_fundraiser_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child throws here, after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static GivingFundraiserViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    missingId: {
      // Cast before any lookup: a root that is not a ConstraintLayout throws ClassCastException
      // here, before id is ever set.
      ConstraintLayout givingFundraiserContainer = (ConstraintLayout) rootView;

      // Lookups run in field order; the first null breaks out with id naming that child, and later
      // children are never searched.
      id = R.id.givingFundraiserDeleteButton;
      AppCompatImageButton givingFundraiserDeleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserDeleteButton == null) {
        break missingId;
      }

      id = R.id.givingFundraiserGiveButton;
      MaterialButton givingFundraiserGiveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserGiveButton == null) {
        break missingId;
      }

      id = R.id.givingFundraiserGiveToTextView;
      MaterialTextView givingFundraiserGiveToTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserGiveToTextView == null) {
        break missingId;
      }

      id = R.id.givingFundraiserImageOverlayView;
      ImageView givingFundraiserImageOverlayView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserImageOverlayView == null) {
        break missingId;
      }

      id = R.id.givingFundraiserImagePlaceholderView;
      ImageView givingFundraiserImagePlaceholderView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserImagePlaceholderView == null) {
        break missingId;
      }

      // The main image id is checked only after the overlay and placeholder ids, so it is named
      // only when both of those were found.
      id = R.id.givingFundraiserImageView;
      ImageView givingFundraiserImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserImageView == null) {
        break missingId;
      }

      id = R.id.givingFundraiserNameTextView;
      MaterialTextView givingFundraiserNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserNameTextView == null) {
        break missingId;
      }

      // Casts the root again for the root slot; it is the same instance already passed as the
      // container.
      return new GivingFundraiserViewBinding((ConstraintLayout) rootView,
          givingFundraiserContainer, givingFundraiserDeleteButton, givingFundraiserGiveButton,
          givingFundraiserGiveToTextView, givingFundraiserImageOverlayView,
          givingFundraiserImagePlaceholderView, givingFundraiserImageView,
          givingFundraiserNameTextView);
    }
    // Example: if both the overlay and the name view are absent, only the overlay is reported,
    // because its lookup comes first and breaks out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
