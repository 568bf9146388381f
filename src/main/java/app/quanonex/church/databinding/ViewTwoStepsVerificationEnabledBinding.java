/*
 * Binds a confirmation view for enabled two-step verification: a close button, an image and a
 * title text under a CoordinatorLayout root. The inflate overloads build the view and pass it to
 * bind. bind looks up the button, the image and the title in that order, and returns a binding
 * only if all three exist. Otherwise it throws a NullPointerException with the resource name of
 * the first missing id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the root plus three child views, each final and set once by the private constructor, which
 * only bind calls.
 */
public final class ViewTwoStepsVerificationEnabledBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Resolved first in bind, so its absence is reported before anything is known about the image or
   * the title.
   */
  @NonNull
  public final MaterialButton twoStepsVerificationEnabledCloseButton;

  @NonNull
  public final AppCompatImageView twoStepsVerificationEnabledImageView;

  @NonNull
  public final MaterialTextView twoStepsVerificationEnabledTitleTextView;

  private ViewTwoStepsVerificationEnabledBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton twoStepsVerificationEnabledCloseButton,
      @NonNull AppCompatImageView twoStepsVerificationEnabledImageView,
      @NonNull MaterialTextView twoStepsVerificationEnabledTitleTextView) {
    this.rootView = rootView;
    this.twoStepsVerificationEnabledCloseButton = twoStepsVerificationEnabledCloseButton;
    this.twoStepsVerificationEnabledImageView = twoStepsVerificationEnabledImageView;
    this.twoStepsVerificationEnabledTitleTextView = twoStepsVerificationEnabledTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwoStepsVerificationEnabledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoStepsVerificationEnabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attaching is done only by the explicit addView
    // when requested. This gives the view the parent's layout params without adding it twice, and
    // it means a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_two_steps_verification_enabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoStepsVerificationEnabledBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled block lets any failed lookup jump to one shared error path, with id recording
      // which lookup failed.
      id = R.id.twoStepsVerificationEnabledCloseButton;
      MaterialButton twoStepsVerificationEnabledCloseButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationEnabledCloseButton == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationEnabledImageView;
      AppCompatImageView twoStepsVerificationEnabledImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationEnabledImageView == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationEnabledTitleTextView;
      MaterialTextView twoStepsVerificationEnabledTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationEnabledTitleTextView == null) {
        break missingId;
      }

      // The root cast to CoordinatorLayout is unchecked and runs after all three lookups, so a
      // wrong root type surfaces as a ClassCastException here rather than as a missing-view error.
      return new ViewTwoStepsVerificationEnabledBinding((CoordinatorLayout) rootView,
          twoStepsVerificationEnabledCloseButton, twoStepsVerificationEnabledImageView,
          twoStepsVerificationEnabledTitleTextView);
    }
    // For example, if only the image view is absent, the break leaves id equal to
    // R.id.twoStepsVerificationEnabledImageView, and that id's package:type/entry name is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
