/*
 * Binds the view_charity_detail layout to typed fields for a description text, its title text and
 * the CoordinatorLayout root, which is also exposed as contentCoordinator. The inflate overloads
 * inflate the layout and pass the root to bind, which looks up the two text views, throws on the
 * first one missing, and otherwise builds the binding.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewCharityDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BetterTextView charityDescriptionTextView;

  @NonNull
  public final MaterialTextView charityDescriptionTitleTextView;

  /**
   * Same object as rootView and getRoot(); bind takes it from the root without a lookup, so it can
   * never be the cause of a missing-view error.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  private ViewCharityDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BetterTextView charityDescriptionTextView,
      @NonNull MaterialTextView charityDescriptionTitleTextView,
      @NonNull CoordinatorLayout contentCoordinator) {
    this.rootView = rootView;
    this.charityDescriptionTextView = charityDescriptionTextView;
    this.charityDescriptionTitleTextView = charityDescriptionTitleTextView;
    this.contentCoordinator = contentCoordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCharityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCharityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only when attachToParent is true, which then needs a non-null parent; the parent
    // still provides layout parameters either way.
    View root = inflater.inflate(R.layout.view_charity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCharityDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.charityDescriptionTextView;
      BetterTextView charityDescriptionTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.charityDescriptionTextView);
      if (charityDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.charityDescriptionTitleTextView;
      MaterialTextView charityDescriptionTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.charityDescriptionTitleTextView);
      if (charityDescriptionTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after both text views are found, so a missing text view is reported
      // before a root of the wrong type raises ClassCastException.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      return new ViewCharityDetailBinding((CoordinatorLayout) rootView, charityDescriptionTextView,
          charityDescriptionTitleTextView, contentCoordinator);
    }
    // If the description view is absent, id still equals R.id.charityDescriptionTextView and the
    // title view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
