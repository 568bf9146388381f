/*
 * Binds the fancy_user_detail_view layout, whose root is itself a BetterNestedScrollView, so the
 * root and the nestedScrollView field are one object. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up nine children by id, takes the scroll view
 * from the root with a cast, and throws a NullPointerException naming the first missing id. Every
 * field is final and set once by the private constructor, so callers only ever see a binding that
 * bind has fully checked.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.textview.MaterialTextView;

public final class FancyUserDetailViewBinding implements ViewBinding {
  @NonNull
  private final BetterNestedScrollView rootView;

  @NonNull
  public final CardView contentCardView;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final NestedScrollView detailsNestedScrollView;

  /**
   * This is the same instance as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final ImageView pictureImageView;

  @NonNull
  public final ImageView picturePlaceholderImageView;

  @NonNull
  public final MaterialTextView subtitleTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final ConstraintLayout titlesAndDescriptionContainer;

  /**
   * Plain View: bind takes whatever class it finds under this id, without a cast.
   */
  @NonNull
  public final View transparentOverlay;

  private FancyUserDetailViewBinding(@NonNull BetterNestedScrollView rootView,
      @NonNull CardView contentCardView, @NonNull MaterialTextView descriptionTextView,
      @NonNull NestedScrollView detailsNestedScrollView,
      @NonNull BetterNestedScrollView nestedScrollView, @NonNull ImageView pictureImageView,
      @NonNull ImageView picturePlaceholderImageView, @NonNull MaterialTextView subtitleTextView,
      @NonNull MaterialTextView titleTextView,
      @NonNull ConstraintLayout titlesAndDescriptionContainer, @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.contentCardView = contentCardView;
    this.descriptionTextView = descriptionTextView;
    this.detailsNestedScrollView = detailsNestedScrollView;
    this.nestedScrollView = nestedScrollView;
    this.pictureImageView = pictureImageView;
    this.picturePlaceholderImageView = picturePlaceholderImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.titlesAndDescriptionContainer = titlesAndDescriptionContainer;
    this.transparentOverlay = transparentOverlay;
  }

  @Override
  @NonNull
  public BetterNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FancyUserDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated with default layout parameters and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FancyUserDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's top view rather than the parent, which lets bind
    // cast it to BetterNestedScrollView. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fancy_user_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FancyUserDetailViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with id set to that child's id.
    int id;
    missingId: {
      id = R.id.contentCardView;
      CardView contentCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.detailsNestedScrollView;
      NestedScrollView detailsNestedScrollView =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (detailsNestedScrollView == null) {
        break missingId;
      }

      // There is no lookup and no break here: the root is cast directly, so a root of another
      // class throws ClassCastException. This cast runs only after the first three children were
      // found.
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) rootView;

      id = R.id.pictureImageView;
      ImageView pictureImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.picturePlaceholderImageView;
      ImageView picturePlaceholderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholderImageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      MaterialTextView subtitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titlesAndDescriptionContainer;
      ConstraintLayout titlesAndDescriptionContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titlesAndDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.transparentOverlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // nestedScrollView is passed twice, as rootView and as the field, so getRoot() and
      // nestedScrollView return the same view.
      return new FancyUserDetailViewBinding(nestedScrollView, contentCardView,
          descriptionTextView, detailsNestedScrollView, nestedScrollView, pictureImageView,
          picturePlaceholderImageView, subtitleTextView, titleTextView,
          titlesAndDescriptionContainer, transparentOverlay);
    }
    // Reached only by a break. For example, if pictureImageView is absent, id holds
    // R.id.pictureImageView, the root cast has already succeeded, and the lookups from
    // picturePlaceholderImageView onward are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
