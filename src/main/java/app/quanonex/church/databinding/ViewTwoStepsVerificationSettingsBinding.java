/*
 * Holds typed references to the views of the view_two_steps_verification_settings layout, so
 * callers reach them as fields instead of repeated lookups. Either inflate overload creates the
 * layout and hands its root to bind, or a caller passes an already inflated root to bind directly.
 * bind looks up each required child by id and constructs the instance only when all are present. A
 * missing child stops construction with a NullPointerException naming the resource. The root
 * doubles as contentCoordinator, and the blocking indicator is wrapped in its own nested binding.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewTwoStepsVerificationSettingsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout; getRoot returns it, and it is the same
   * object as contentCoordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding over the indicator child, not the View itself; the indicator's own views are
   * reached through it.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  /**
   * Not a separate child: bind assigns the root itself here, because the child lookup does not
   * match the view it is called on.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem twoStepsVerificationSettingsChangeNumberItem;

  @NonNull
  public final SingleLineItem twoStepsVerificationSettingsDisableItem;

  @NonNull
  public final SingleLineItem twoStepsVerificationSettingsEnableItem;

  @NonNull
  public final ConstraintLayout twoStepsVerificationSettingsInfoContainer;

  @NonNull
  public final TextView twoStepsVerificationSettingsInfoTextView;

  @NonNull
  public final MaterialTextView twoStepsVerificationSettingsTitleTextView;

  private ViewTwoStepsVerificationSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull SingleLineItem twoStepsVerificationSettingsChangeNumberItem,
      @NonNull SingleLineItem twoStepsVerificationSettingsDisableItem,
      @NonNull SingleLineItem twoStepsVerificationSettingsEnableItem,
      @NonNull ConstraintLayout twoStepsVerificationSettingsInfoContainer,
      @NonNull TextView twoStepsVerificationSettingsInfoTextView,
      @NonNull MaterialTextView twoStepsVerificationSettingsTitleTextView) {
    this.rootView = rootView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.contentCoordinator = contentCoordinator;
    this.twoStepsVerificationSettingsChangeNumberItem = twoStepsVerificationSettingsChangeNumberItem;
    this.twoStepsVerificationSettingsDisableItem = twoStepsVerificationSettingsDisableItem;
    this.twoStepsVerificationSettingsEnableItem = twoStepsVerificationSettingsEnableItem;
    this.twoStepsVerificationSettingsInfoContainer = twoStepsVerificationSettingsInfoContainer;
    this.twoStepsVerificationSettingsInfoTextView = twoStepsVerificationSettingsInfoTextView;
    this.twoStepsVerificationSettingsTitleTextView = twoStepsVerificationSettingsTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoStepsVerificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoStepsVerificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so parent only supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.view_two_steps_verification_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoStepsVerificationSettingsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id holding the
    // view that was not found. For example, a layout lacking
    // twoStepsVerificationSettingsEnableItem passes the earlier checks and breaks with id set to
    // that item's id.
    missingId: {
      id = R.id.blockingActivityIndicator;
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // Only the indicator's root is checked here; its inner views are resolved by the nested
      // binding's own bind.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      // findChildViewById skips the view it is called on, so the root is taken as
      // contentCoordinator directly; a root that is not a CoordinatorLayout fails here with
      // ClassCastException.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.twoStepsVerificationSettingsChangeNumberItem;
      // The cast assumes the layout declares this id on a SingleLineItem; any other type fails
      // with ClassCastException rather than the missing-view error.
      SingleLineItem twoStepsVerificationSettingsChangeNumberItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsChangeNumberItem == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationSettingsDisableItem;
      SingleLineItem twoStepsVerificationSettingsDisableItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsDisableItem == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationSettingsEnableItem;
      SingleLineItem twoStepsVerificationSettingsEnableItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsEnableItem == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationSettingsInfoContainer;
      ConstraintLayout twoStepsVerificationSettingsInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsInfoContainer == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationSettingsInfoTextView;
      TextView twoStepsVerificationSettingsInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsInfoTextView == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationSettingsTitleTextView;
      MaterialTextView twoStepsVerificationSettingsTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsTitleTextView == null) {
        break missingId;
      }

      return new ViewTwoStepsVerificationSettingsBinding((CoordinatorLayout) rootView,
          binding_blockingActivityIndicator, contentCoordinator,
          twoStepsVerificationSettingsChangeNumberItem, twoStepsVerificationSettingsDisableItem,
          twoStepsVerificationSettingsEnableItem, twoStepsVerificationSettingsInfoContainer,
          twoStepsVerificationSettingsInfoTextView, twoStepsVerificationSettingsTitleTextView);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
