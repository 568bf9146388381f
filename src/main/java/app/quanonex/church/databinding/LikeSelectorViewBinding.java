/*
 * Binds the like_selector_view layout. inflate creates the tree and bind resolves seven image
 * views by id, then uses the root itself as likeSelectorView. Fields are set only after all seven
 * lookups succeed, so a binding never holds a partial set of views; a missing view aborts with a
 * NullPointerException naming its id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class LikeSelectorViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView likeSelectorFaith;

  @NonNull
  public final AppCompatImageView likeSelectorFlower;

  @NonNull
  public final AppCompatImageView likeSelectorHope;

  @NonNull
  public final AppCompatImageView likeSelectorLove;

  @NonNull
  public final AppCompatImageView likeSelectorPraise;

  @NonNull
  public final AppCompatImageView likeSelectorPray;

  @NonNull
  public final AppCompatImageView likeSelectorThumbsUp;

  /**
   * Same object as rootView, reachable as a public field as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout likeSelectorView;

  private LikeSelectorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView likeSelectorFaith, @NonNull AppCompatImageView likeSelectorFlower,
      @NonNull AppCompatImageView likeSelectorHope, @NonNull AppCompatImageView likeSelectorLove,
      @NonNull AppCompatImageView likeSelectorPraise, @NonNull AppCompatImageView likeSelectorPray,
      @NonNull AppCompatImageView likeSelectorThumbsUp,
      @NonNull ConstraintLayout likeSelectorView) {
    this.rootView = rootView;
    this.likeSelectorFaith = likeSelectorFaith;
    this.likeSelectorFlower = likeSelectorFlower;
    this.likeSelectorHope = likeSelectorHope;
    this.likeSelectorLove = likeSelectorLove;
    this.likeSelectorPraise = likeSelectorPraise;
    this.likeSelectorPray = likeSelectorPray;
    this.likeSelectorThumbsUp = likeSelectorThumbsUp;
    this.likeSelectorView = likeSelectorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeSelectorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeSelectorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the returned view is the layout
    // root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.like_selector_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeSelectorViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this block before the return and lands on the throw below, with id naming
    // the failed lookup.
    missingId: {
      id = R.id.likeSelectorFaith;
      // Order decides which id is reported. If both likeSelectorFaith and likeSelectorPray are
      // absent, this first lookup breaks and only likeSelectorFaith is named.
      AppCompatImageView likeSelectorFaith = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.likeSelectorFaith);
      if (likeSelectorFaith == null) {
        break missingId;
      }

      id = R.id.likeSelectorFlower;
      AppCompatImageView likeSelectorFlower = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.likeSelectorFlower);
      if (likeSelectorFlower == null) {
        break missingId;
      }

      id = R.id.likeSelectorHope;
      AppCompatImageView likeSelectorHope = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.likeSelectorHope);
      if (likeSelectorHope == null) {
        break missingId;
      }

      id = R.id.likeSelectorLove;
      AppCompatImageView likeSelectorLove = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.likeSelectorLove);
      if (likeSelectorLove == null) {
        break missingId;
      }

      id = R.id.likeSelectorPraise;
      AppCompatImageView likeSelectorPraise = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.likeSelectorPraise);
      if (likeSelectorPraise == null) {
        break missingId;
      }

      id = R.id.likeSelectorPray;
      AppCompatImageView likeSelectorPray = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.likeSelectorPray);
      if (likeSelectorPray == null) {
        break missingId;
      }

      id = R.id.likeSelectorThumbsUp;
      AppCompatImageView likeSelectorThumbsUp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.likeSelectorThumbsUp);
      if (likeSelectorThumbsUp == null) {
        break missingId;
      }

      // Taken from the root directly, so it needs no id and cannot trigger the missing-view path;
      // a root that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout likeSelectorView = (ConstraintLayout) rootView;

      return new LikeSelectorViewBinding((ConstraintLayout) rootView, likeSelectorFaith,
          likeSelectorFlower, likeSelectorHope, likeSelectorLove, likeSelectorPraise,
          likeSelectorPray, likeSelectorThumbsUp, likeSelectorView);
    }
    // This is reached only after a break, so id always holds an assigned value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
