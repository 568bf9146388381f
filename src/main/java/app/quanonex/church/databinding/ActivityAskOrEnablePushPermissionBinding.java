/*
 * Binds the push-permission screen's layout to typed view references. inflate loads the layout and
 * hands its root to bind, which looks up twenty-one required descendants by ID, casts each to its
 * widget type and passes them, with the root, to the private constructor. One instance holds two
 * groups of views from the same layout: the ask-for-permission views and the numbered
 * enable-permission steps. Both groups are therefore present on every binding. A missing view
 * stops binding with an exception that names its resource, and the class keeps nothing besides
 * these final references.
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

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every reference is final and set once in the constructor, so an instance stays tied to the one
 * view tree it was bound from. A newly inflated layout needs a new instance.
 */
public final class ActivityAskOrEnablePushPermissionBinding {
  /**
   * The layout's top view is kept private and returned through getRoot. bind casts it to
   * ConstraintLayout, so a layout whose top element is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This container's ID is the first one bind checks, so it is the one reported when it is
   * missing, even if later views are missing too.
   */
  @NonNull
  public final ConstraintLayout askForPushPermissionContainerView;

  @NonNull
  public final MaterialButton askOrEnablePushPermissionContinueButton;

  @NonNull
  public final MaterialTextView askPushPermissionAppNameTextView;

  @NonNull
  public final MaterialTextView askPushPermissionDotTextView;

  @NonNull
  public final AppCompatImageView askPushPermissionImageView;

  @NonNull
  public final AppCompatImageView askPushPermissionNotificationImageView;

  /**
   * Declared as a plain View, so bind does no cast for it and accepts any widget class with this
   * ID; the same holds for the two divider views.
   */
  @NonNull
  public final View askPushPermissionNotificationMarginView;

  @NonNull
  public final ConstraintLayout askPushPermissionNotificationView;

  @NonNull
  public final MaterialTextView askPushPermissionNowTextView;

  @NonNull
  public final MaterialTextView askPushPermissionTitleTextView;

  /**
   * Typed as the app's BetterNestedScrollView, so the cast in bind fails unless the view with this
   * ID is that class or a subclass.
   */
  @NonNull
  public final BetterNestedScrollView enablePushPermissionContainerView;

  @NonNull
  public final MaterialTextView enablePushPermissionDescriptionTextView;

  @NonNull
  public final View enablePushPermissionDivider1View;

  @NonNull
  public final View enablePushPermissionDivider2View;

  /**
   * Each of the three steps pairs an image with a text view, and bind looks them up image first,
   * then text, from step 1 to step 3.
   */
  @NonNull
  public final AppCompatImageView enablePushPermissionStep1ImageView;

  @NonNull
  public final MaterialTextView enablePushPermissionStep1TextView;

  @NonNull
  public final AppCompatImageView enablePushPermissionStep2ImageView;

  @NonNull
  public final MaterialTextView enablePushPermissionStep2TextView;

  @NonNull
  public final AppCompatImageView enablePushPermissionStep3ImageView;

  @NonNull
  public final MaterialTextView enablePushPermissionStep3TextView;

  @NonNull
  public final MaterialTextView enablePushPermissionTitleTextView;

  /**
   * Private, so instances only come from bind. It stores the arguments as given without checking
   * them, relying on bind to have rejected nulls already.
   */
  private ActivityAskOrEnablePushPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout askForPushPermissionContainerView,
      @NonNull MaterialButton askOrEnablePushPermissionContinueButton,
      @NonNull MaterialTextView askPushPermissionAppNameTextView,
      @NonNull MaterialTextView askPushPermissionDotTextView,
      @NonNull AppCompatImageView askPushPermissionImageView,
      @NonNull AppCompatImageView askPushPermissionNotificationImageView,
      @NonNull View askPushPermissionNotificationMarginView,
      @NonNull ConstraintLayout askPushPermissionNotificationView,
      @NonNull MaterialTextView askPushPermissionNowTextView,
      @NonNull MaterialTextView askPushPermissionTitleTextView,
      @NonNull BetterNestedScrollView enablePushPermissionContainerView,
      @NonNull MaterialTextView enablePushPermissionDescriptionTextView,
      @NonNull View enablePushPermissionDivider1View, @NonNull View enablePushPermissionDivider2View,
      @NonNull AppCompatImageView enablePushPermissionStep1ImageView,
      @NonNull MaterialTextView enablePushPermissionStep1TextView,
      @NonNull AppCompatImageView enablePushPermissionStep2ImageView,
      @NonNull MaterialTextView enablePushPermissionStep2TextView,
      @NonNull AppCompatImageView enablePushPermissionStep3ImageView,
      @NonNull MaterialTextView enablePushPermissionStep3TextView,
      @NonNull MaterialTextView enablePushPermissionTitleTextView) {
    this.rootView = rootView;
    this.askForPushPermissionContainerView = askForPushPermissionContainerView;
    this.askOrEnablePushPermissionContinueButton = askOrEnablePushPermissionContinueButton;
    this.askPushPermissionAppNameTextView = askPushPermissionAppNameTextView;
    this.askPushPermissionDotTextView = askPushPermissionDotTextView;
    this.askPushPermissionImageView = askPushPermissionImageView;
    this.askPushPermissionNotificationImageView = askPushPermissionNotificationImageView;
    this.askPushPermissionNotificationMarginView = askPushPermissionNotificationMarginView;
    this.askPushPermissionNotificationView = askPushPermissionNotificationView;
    this.askPushPermissionNowTextView = askPushPermissionNowTextView;
    this.askPushPermissionTitleTextView = askPushPermissionTitleTextView;
    this.enablePushPermissionContainerView = enablePushPermissionContainerView;
    this.enablePushPermissionDescriptionTextView = enablePushPermissionDescriptionTextView;
    this.enablePushPermissionDivider1View = enablePushPermissionDivider1View;
    this.enablePushPermissionDivider2View = enablePushPermissionDivider2View;
    this.enablePushPermissionStep1ImageView = enablePushPermissionStep1ImageView;
    this.enablePushPermissionStep1TextView = enablePushPermissionStep1TextView;
    this.enablePushPermissionStep2ImageView = enablePushPermissionStep2ImageView;
    this.enablePushPermissionStep2TextView = enablePushPermissionStep2TextView;
    this.enablePushPermissionStep3ImageView = enablePushPermissionStep3ImageView;
    this.enablePushPermissionStep3TextView = enablePushPermissionStep3TextView;
    this.enablePushPermissionTitleTextView = enablePushPermissionTitleTextView;
  }

  /**
   * Returns the view that bind received, typed as the layout's top element; it is the same object
   * on every call.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no LayoutParams from a container
   * and the root is not attached anywhere. The caller must add it to a hierarchy.
   */
  @NonNull
  public static ActivityAskOrEnablePushPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is then called directly. With attachToParent false, parent may be null.
   */
  @NonNull
  public static ActivityAskOrEnablePushPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams for
    // the parent's type without attaching it. The inflater then returns the layout root itself,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_ask_or_enable_push_permission, parent, false);
    // Attaching happens by hand after inflation and before bind. If a view is missing, the
    // exception is thrown after the root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the top of this layout, a ConstraintLayout whose tree contains
   * every ID below. Lookups run in field order and stop at the first failure.
   */
  @NonNull
  public static ActivityAskOrEnablePushPermissionBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up. Each assignment comes before its lookup, so after a
    // break it names exactly the view that was missing.
    int id;
    // A labeled block used as an early exit: each failed lookup breaks out to the error path
    // below, and only a complete set of views reaches the return inside the block.
    missingId: {
      id = R.id.askForPushPermissionContainerView;
      // findChildViewById returns null when no view under rootView has the ID. A view that exists
      // but has a different class fails the cast with ClassCastException instead, which is not
      // turned into the missing-view message.
      ConstraintLayout askForPushPermissionContainerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.askForPushPermissionContainerView);
      if (askForPushPermissionContainerView == null) {
        break missingId;
      }

      id = R.id.askOrEnablePushPermissionContinueButton;
      MaterialButton askOrEnablePushPermissionContinueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.askOrEnablePushPermissionContinueButton);
      if (askOrEnablePushPermissionContinueButton == null) {
        break missingId;
      }

      id = R.id.askPushPermissionAppNameTextView;
      MaterialTextView askPushPermissionAppNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.askPushPermissionAppNameTextView);
      if (askPushPermissionAppNameTextView == null) {
        break missingId;
      }

      // Example: if only the dot text view is absent, the first three lookups succeed, id is set
      // here and the lookup returns null. The break leaves id equal to
      // R.id.askPushPermissionDotTextView, giving a message that ends in
      // :id/askPushPermissionDotTextView.
      id = R.id.askPushPermissionDotTextView;
      MaterialTextView askPushPermissionDotTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.askPushPermissionDotTextView);
      if (askPushPermissionDotTextView == null) {
        break missingId;
      }

      id = R.id.askPushPermissionImageView;
      AppCompatImageView askPushPermissionImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.askPushPermissionImageView);
      if (askPushPermissionImageView == null) {
        break missingId;
      }

      id = R.id.askPushPermissionNotificationImageView;
      AppCompatImageView askPushPermissionNotificationImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.askPushPermissionNotificationImageView);
      if (askPushPermissionNotificationImageView == null) {
        break missingId;
      }

      id = R.id.askPushPermissionNotificationMarginView;
      View askPushPermissionNotificationMarginView = ViewBindings.findChildViewById(rootView, R.id.askPushPermissionNotificationMarginView);
      if (askPushPermissionNotificationMarginView == null) {
        break missingId;
      }

      id = R.id.askPushPermissionNotificationView;
      ConstraintLayout askPushPermissionNotificationView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.askPushPermissionNotificationView);
      if (askPushPermissionNotificationView == null) {
        break missingId;
      }

      id = R.id.askPushPermissionNowTextView;
      MaterialTextView askPushPermissionNowTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.askPushPermissionNowTextView);
      if (askPushPermissionNowTextView == null) {
        break missingId;
      }

      id = R.id.askPushPermissionTitleTextView;
      MaterialTextView askPushPermissionTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.askPushPermissionTitleTextView);
      if (askPushPermissionTitleTextView == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionContainerView;
      BetterNestedScrollView enablePushPermissionContainerView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionContainerView);
      if (enablePushPermissionContainerView == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionDescriptionTextView;
      MaterialTextView enablePushPermissionDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionDescriptionTextView);
      if (enablePushPermissionDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionDivider1View;
      View enablePushPermissionDivider1View = ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionDivider1View);
      if (enablePushPermissionDivider1View == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionDivider2View;
      View enablePushPermissionDivider2View = ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionDivider2View);
      if (enablePushPermissionDivider2View == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionStep1ImageView;
      AppCompatImageView enablePushPermissionStep1ImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionStep1ImageView);
      if (enablePushPermissionStep1ImageView == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionStep1TextView;
      MaterialTextView enablePushPermissionStep1TextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionStep1TextView);
      if (enablePushPermissionStep1TextView == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionStep2ImageView;
      AppCompatImageView enablePushPermissionStep2ImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionStep2ImageView);
      if (enablePushPermissionStep2ImageView == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionStep2TextView;
      MaterialTextView enablePushPermissionStep2TextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionStep2TextView);
      if (enablePushPermissionStep2TextView == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionStep3ImageView;
      AppCompatImageView enablePushPermissionStep3ImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionStep3ImageView);
      if (enablePushPermissionStep3ImageView == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionStep3TextView;
      MaterialTextView enablePushPermissionStep3TextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionStep3TextView);
      if (enablePushPermissionStep3TextView == null) {
        break missingId;
      }

      id = R.id.enablePushPermissionTitleTextView;
      MaterialTextView enablePushPermissionTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.enablePushPermissionTitleTextView);
      if (enablePushPermissionTitleTextView == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded. The root cast here is the last check,
      // so a wrong root type shows up only after every child was found.
      return new ActivityAskOrEnablePushPermissionBinding((ConstraintLayout) rootView,
          askForPushPermissionContainerView, askOrEnablePushPermissionContinueButton,
          askPushPermissionAppNameTextView, askPushPermissionDotTextView,
          askPushPermissionImageView, askPushPermissionNotificationImageView,
          askPushPermissionNotificationMarginView, askPushPermissionNotificationView,
          askPushPermissionNowTextView, askPushPermissionTitleTextView,
          enablePushPermissionContainerView, enablePushPermissionDescriptionTextView,
          enablePushPermissionDivider1View, enablePushPermissionDivider2View,
          enablePushPermissionStep1ImageView, enablePushPermissionStep1TextView,
          enablePushPermissionStep2ImageView, enablePushPermissionStep2TextView,
          enablePushPermissionStep3ImageView, enablePushPermissionStep3TextView,
          enablePushPermissionTitleTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, such as
    // <package>:id/enablePushPermissionTitleTextView, so the message names the view as the layout
    // does rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate get either a
    // complete binding or an exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
