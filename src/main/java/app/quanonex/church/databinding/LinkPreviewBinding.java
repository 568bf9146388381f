/*
 * Binds the link_preview layout. inflate builds the view tree and passes its root to bind, which
 * resolves nine child views by id and takes the root itself as linkPreviewContainer. The private
 * constructor is reached only when every lookup succeeds, so each public field is non-null on a
 * finished binding. The first missing view stops bind, which throws a NullPointerException
 * carrying that view's resource name. A view present under the right id but of another class fails
 * its cast instead.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.textview.MaterialTextView;

public final class LinkPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar linkPreviewActivityIndicator;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a cast.
   */
  @NonNull
  public final View linkPreviewButton;

  @NonNull
  public final MaterialTextView linkPreviewCanonicalUrlTextView;

  /**
   * Same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final ConstraintLayout linkPreviewContainer;

  @NonNull
  public final ImageButton linkPreviewDeleteButton;

  @NonNull
  public final BetterTextView linkPreviewDescriptionTextView;

  @NonNull
  public final AppCompatImageView linkPreviewImageView;

  @NonNull
  public final MaterialTextView linkPreviewInfoTextView;

  @NonNull
  public final ConstraintLayout linkPreviewTextContainer;

  @NonNull
  public final BetterTextView linkPreviewTitleTextView;

  private LinkPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar linkPreviewActivityIndicator, @NonNull View linkPreviewButton,
      @NonNull MaterialTextView linkPreviewCanonicalUrlTextView,
      @NonNull ConstraintLayout linkPreviewContainer, @NonNull ImageButton linkPreviewDeleteButton,
      @NonNull BetterTextView linkPreviewDescriptionTextView,
      @NonNull AppCompatImageView linkPreviewImageView,
      @NonNull MaterialTextView linkPreviewInfoTextView,
      @NonNull ConstraintLayout linkPreviewTextContainer,
      @NonNull BetterTextView linkPreviewTitleTextView) {
    this.rootView = rootView;
    this.linkPreviewActivityIndicator = linkPreviewActivityIndicator;
    this.linkPreviewButton = linkPreviewButton;
    this.linkPreviewCanonicalUrlTextView = linkPreviewCanonicalUrlTextView;
    this.linkPreviewContainer = linkPreviewContainer;
    this.linkPreviewDeleteButton = linkPreviewDeleteButton;
    this.linkPreviewDescriptionTextView = linkPreviewDescriptionTextView;
    this.linkPreviewImageView = linkPreviewImageView;
    this.linkPreviewInfoTextView = linkPreviewInfoTextView;
    this.linkPreviewTextContainer = linkPreviewTextContainer;
    this.linkPreviewTitleTextView = linkPreviewTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToRoot false the result is the layout
    // root, which bind needs.
    View root = inflater.inflate(R.layout.link_preview, parent, false);
    // Attaching is done here after inflation; if the flag is true and parent is null, addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkPreviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and reaching the throw
    // with id set to that view.
    missingId: {
      id = R.id.linkPreviewActivityIndicator;
      // The id is stored before the lookup so that, on a null result, the error below names this
      // view rather than the previous one.
      ProgressBar linkPreviewActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.linkPreviewActivityIndicator);
      if (linkPreviewActivityIndicator == null) {
        break missingId;
      }

      id = R.id.linkPreviewButton;
      View linkPreviewButton = ViewBindings.findChildViewById(rootView, R.id.linkPreviewButton);
      if (linkPreviewButton == null) {
        break missingId;
      }

      id = R.id.linkPreviewCanonicalUrlTextView;
      MaterialTextView linkPreviewCanonicalUrlTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.linkPreviewCanonicalUrlTextView);
      if (linkPreviewCanonicalUrlTextView == null) {
        break missingId;
      }

      // The root is reused instead of searched for, and id is not changed, since this step has no
      // lookup that can fail.
      ConstraintLayout linkPreviewContainer = (ConstraintLayout) rootView;

      id = R.id.linkPreviewDeleteButton;
      ImageButton linkPreviewDeleteButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.linkPreviewDeleteButton);
      if (linkPreviewDeleteButton == null) {
        break missingId;
      }

      id = R.id.linkPreviewDescriptionTextView;
      BetterTextView linkPreviewDescriptionTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.linkPreviewDescriptionTextView);
      if (linkPreviewDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.linkPreviewImageView;
      AppCompatImageView linkPreviewImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.linkPreviewImageView);
      if (linkPreviewImageView == null) {
        break missingId;
      }

      id = R.id.linkPreviewInfoTextView;
      MaterialTextView linkPreviewInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.linkPreviewInfoTextView);
      if (linkPreviewInfoTextView == null) {
        break missingId;
      }

      id = R.id.linkPreviewTextContainer;
      ConstraintLayout linkPreviewTextContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.linkPreviewTextContainer);
      if (linkPreviewTextContainer == null) {
        break missingId;
      }

      id = R.id.linkPreviewTitleTextView;
      BetterTextView linkPreviewTitleTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.linkPreviewTitleTextView);
      if (linkPreviewTitleTextView == null) {
        break missingId;
      }

      // This is reached only when all nine lookups returned non-null views, matching the @NonNull
      // fields.
      return new LinkPreviewBinding((ConstraintLayout) rootView, linkPreviewActivityIndicator,
          linkPreviewButton, linkPreviewCanonicalUrlTextView, linkPreviewContainer,
          linkPreviewDeleteButton, linkPreviewDescriptionTextView, linkPreviewImageView,
          linkPreviewInfoTextView, linkPreviewTextContainer, linkPreviewTitleTextView);
    }
    // For example, if only linkPreviewTextContainer is missing, the seven earlier lookups pass, id
    // is R.id.linkPreviewTextContainer, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
