/*
 * Binds the view_fundraiser_name layout: inflate builds the tree, and bind casts its root and
 * looks up the name text field and the scroll view. The resulting immutable holder exposes them,
 * together with the root, through public fields and getRoot.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

public final class ViewFundraiserNameBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as the root, taken by casting rootView rather than by a lookup.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField fundraiserNameTextField;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  private ViewFundraiserNameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull TextField fundraiserNameTextField,
      @NonNull BetterNestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.fundraiserNameTextField = fundraiserNameTextField;
    this.nestedScrollView = nestedScrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFundraiserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFundraiserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here so that bind gets the layout's own root; a true attachToParent with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.view_fundraiser_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFundraiserNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast first, so a root of another class fails with a ClassCastException before either
      // lookup runs.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.fundraiserNameTextField;
      TextField fundraiserNameTextField = (TextField) ViewBindings.findChildViewById(rootView, R.id.fundraiserNameTextField);
      if (fundraiserNameTextField == null) {
        break missingId;
      }

      // Runs only if the text field was found: with both views absent, the message names
      // fundraiserNameTextField, never nestedScrollView.
      id = R.id.nestedScrollView;
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, R.id.nestedScrollView);
      if (nestedScrollView == null) {
        break missingId;
      }

      return new ViewFundraiserNameBinding((CoordinatorLayout) rootView, contentCoordinator,
          fundraiserNameTextField, nestedScrollView);
    }
    // getResourceName gives the id as package:id/entry, so the message ends in the missing view's
    // id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
