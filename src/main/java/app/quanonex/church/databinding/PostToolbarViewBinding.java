/*
 * Turns the post_toolbar_view layout into one object whose public final fields point at its
 * required views. Either inflate overload builds the view tree and hands the root to bind. bind
 * looks up each required child by resource ID, in a fixed order, and passes them all to the
 * private constructor. A binding exists only if every lookup succeeded; otherwise bind throws,
 * naming the first ID it could not find. The root view is stored twice: privately for getRoot and
 * publicly as postToolbarContainer.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.LikeButton;

import com.google.android.material.textview.MaterialTextView;

/**
 * Each field is final and is set only by the private constructor, so a binding keeps pointing at
 * the same views for its whole life and never holds a null.
 */
public final class PostToolbarViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout postToolbarCommentsButton;

  @NonNull
  public final AppCompatImageView postToolbarCommentsImageView;

  @NonNull
  public final MaterialTextView postToolbarCommentsTextView;

  /**
   * This is the same object as rootView, not a separate child, because bind takes it from the root
   * instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout postToolbarContainer;

  @NonNull
  public final ConstraintLayout postToolbarCreateCommentButton;

  @NonNull
  public final AppCompatImageView postToolbarCreateCommentImageView;

  @NonNull
  public final MaterialTextView postToolbarCreateCommentTextView;

  /**
   * Typed as a plain View, so code that needs subclass methods on it must cast.
   */
  @NonNull
  public final View postToolbarDivider;

  @NonNull
  public final AppCompatImageView postToolbarFirstLikeImageView;

  @NonNull
  public final LikeButton postToolbarLikeButton;

  @NonNull
  public final MaterialTextView postToolbarLikeCreatorsTextView;

  @NonNull
  public final LinearLayout postToolbarLikesContainer;

  @NonNull
  public final AppCompatImageView postToolbarSecondLikeImageView;

  @NonNull
  public final ConstraintLayout postToolbarShareButton;

  @NonNull
  public final AppCompatImageView postToolbarShareImageView;

  @NonNull
  public final MaterialTextView postToolbarShareTextView;

  @NonNull
  public final AppCompatImageView postToolbarThirdLikeImageView;

  private PostToolbarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postToolbarCommentsButton,
      @NonNull AppCompatImageView postToolbarCommentsImageView,
      @NonNull MaterialTextView postToolbarCommentsTextView,
      @NonNull ConstraintLayout postToolbarContainer,
      @NonNull ConstraintLayout postToolbarCreateCommentButton,
      @NonNull AppCompatImageView postToolbarCreateCommentImageView,
      @NonNull MaterialTextView postToolbarCreateCommentTextView, @NonNull View postToolbarDivider,
      @NonNull AppCompatImageView postToolbarFirstLikeImageView,
      @NonNull LikeButton postToolbarLikeButton,
      @NonNull MaterialTextView postToolbarLikeCreatorsTextView,
      @NonNull LinearLayout postToolbarLikesContainer,
      @NonNull AppCompatImageView postToolbarSecondLikeImageView,
      @NonNull ConstraintLayout postToolbarShareButton,
      @NonNull AppCompatImageView postToolbarShareImageView,
      @NonNull MaterialTextView postToolbarShareTextView,
      @NonNull AppCompatImageView postToolbarThirdLikeImageView) {
    this.rootView = rootView;
    this.postToolbarCommentsButton = postToolbarCommentsButton;
    this.postToolbarCommentsImageView = postToolbarCommentsImageView;
    this.postToolbarCommentsTextView = postToolbarCommentsTextView;
    this.postToolbarContainer = postToolbarContainer;
    this.postToolbarCreateCommentButton = postToolbarCreateCommentButton;
    this.postToolbarCreateCommentImageView = postToolbarCreateCommentImageView;
    this.postToolbarCreateCommentTextView = postToolbarCreateCommentTextView;
    this.postToolbarDivider = postToolbarDivider;
    this.postToolbarFirstLikeImageView = postToolbarFirstLikeImageView;
    this.postToolbarLikeButton = postToolbarLikeButton;
    this.postToolbarLikeCreatorsTextView = postToolbarLikeCreatorsTextView;
    this.postToolbarLikesContainer = postToolbarLikesContainer;
    this.postToolbarSecondLikeImageView = postToolbarSecondLikeImageView;
    this.postToolbarShareButton = postToolbarShareButton;
    this.postToolbarShareImageView = postToolbarShareImageView;
    this.postToolbarShareTextView = postToolbarShareTextView;
    this.postToolbarThirdLikeImageView = postToolbarThirdLikeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater so the root gets layout params that suit it, but attach is
    // false so inflate returns the inflated root and not the parent; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.post_toolbar_view, parent, false);
    // When attachToParent is true the parent must not be null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostToolbarViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, reported if it is missing.
    int id;
    // A break from this block skips the return and falls through to the throw, so the code after
    // the block runs only when a lookup failed.
    missingId: {
      id = R.id.postToolbarCommentsButton;
      ConstraintLayout postToolbarCommentsButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCommentsButton == null) {
        break missingId;
      }

      id = R.id.postToolbarCommentsImageView;
      AppCompatImageView postToolbarCommentsImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCommentsImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarCommentsTextView;
      MaterialTextView postToolbarCommentsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCommentsTextView == null) {
        break missingId;
      }

      // The root doubles as the container, so there is no ID lookup and no null check here; a root
      // that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout postToolbarContainer = (ConstraintLayout) rootView;

      id = R.id.postToolbarCreateCommentButton;
      ConstraintLayout postToolbarCreateCommentButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCreateCommentButton == null) {
        break missingId;
      }

      id = R.id.postToolbarCreateCommentImageView;
      AppCompatImageView postToolbarCreateCommentImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCreateCommentImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarCreateCommentTextView;
      MaterialTextView postToolbarCreateCommentTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCreateCommentTextView == null) {
        break missingId;
      }

      id = R.id.postToolbarDivider;
      View postToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarDivider == null) {
        break missingId;
      }

      id = R.id.postToolbarFirstLikeImageView;
      AppCompatImageView postToolbarFirstLikeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarFirstLikeImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarLikeButton;
      LikeButton postToolbarLikeButton = (LikeButton) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarLikeButton == null) {
        break missingId;
      }

      id = R.id.postToolbarLikeCreatorsTextView;
      MaterialTextView postToolbarLikeCreatorsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarLikeCreatorsTextView == null) {
        break missingId;
      }

      id = R.id.postToolbarLikesContainer;
      LinearLayout postToolbarLikesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarLikesContainer == null) {
        break missingId;
      }

      id = R.id.postToolbarSecondLikeImageView;
      AppCompatImageView postToolbarSecondLikeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarSecondLikeImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarShareButton;
      ConstraintLayout postToolbarShareButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarShareButton == null) {
        break missingId;
      }

      id = R.id.postToolbarShareImageView;
      AppCompatImageView postToolbarShareImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarShareImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarShareTextView;
      MaterialTextView postToolbarShareTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarShareTextView == null) {
        break missingId;
      }

      id = R.id.postToolbarThirdLikeImageView;
      AppCompatImageView postToolbarThirdLikeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (postToolbarThirdLikeImageView == null) {
        break missingId;
      }

      // The root is cast again for the private field; it is the same object already stored as
      // postToolbarContainer.
      return new PostToolbarViewBinding((ConstraintLayout) rootView, postToolbarCommentsButton,
          postToolbarCommentsImageView, postToolbarCommentsTextView, postToolbarContainer,
          postToolbarCreateCommentButton, postToolbarCreateCommentImageView,
          postToolbarCreateCommentTextView, postToolbarDivider, postToolbarFirstLikeImageView,
          postToolbarLikeButton, postToolbarLikeCreatorsTextView, postToolbarLikesContainer,
          postToolbarSecondLikeImageView, postToolbarShareButton, postToolbarShareImageView,
          postToolbarShareTextView, postToolbarThirdLikeImageView);
    }
    // getResourceName gives the "package:type/entry" form, so a missing share button yields a name
    // ending in ":id/postToolbarShareButton". It can only name one missing view: the one whose ID
    // was assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reports the full resource name, and the NullPointerException tells the caller
    // that a required view was absent from the inflated layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
