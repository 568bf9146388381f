/*
 * Binds the charity create-or-edit layout: two text fields and a scroll view found below the root,
 * with the root also exposed as contentCoordinator. inflate builds
 * R.layout.view_create_or_edit_charity and hands it to bind. bind returns a binding only when
 * every child is present and otherwise throws a NullPointerException naming the first missing ID.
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

public final class ViewCreateOrEditCharityBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Set from the root itself, not found by ID, so it is the same object as getRoot.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField createOrEditCharityDescriptionTextField;

  @NonNull
  public final TextField createOrEditCharityNameTextField;

  @NonNull
  public final BetterNestedScrollView createOrEditCharityNestedScrollView;

  private ViewCreateOrEditCharityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull TextField createOrEditCharityDescriptionTextField,
      @NonNull TextField createOrEditCharityNameTextField,
      @NonNull BetterNestedScrollView createOrEditCharityNestedScrollView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.createOrEditCharityDescriptionTextField = createOrEditCharityDescriptionTextField;
    this.createOrEditCharityNameTextField = createOrEditCharityNameTextField;
    this.createOrEditCharityNestedScrollView = createOrEditCharityNestedScrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateOrEditCharityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateOrEditCharityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_create_or_edit_charity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateOrEditCharityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // Here the root is cast before any child lookup. A root that is not a CoordinatorLayout
      // therefore fails with ClassCastException even when children are also missing.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // Lookups go description, name, then scroll view. If both the name field and the scroll view
      // are absent, id stops at createOrEditCharityNameTextField and that ID is reported.
      id = R.id.createOrEditCharityDescriptionTextField;
      TextField createOrEditCharityDescriptionTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditCharityDescriptionTextField == null) {
        break missingId;
      }

      id = R.id.createOrEditCharityNameTextField;
      TextField createOrEditCharityNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditCharityNameTextField == null) {
        break missingId;
      }

      id = R.id.createOrEditCharityNestedScrollView;
      // A view with this ID that is not a BetterNestedScrollView fails the cast with
      // ClassCastException.
      BetterNestedScrollView createOrEditCharityNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditCharityNestedScrollView == null) {
        break missingId;
      }

      return new ViewCreateOrEditCharityBinding((CoordinatorLayout) rootView, contentCoordinator,
          createOrEditCharityDescriptionTextField, createOrEditCharityNameTextField,
          createOrEditCharityNestedScrollView);
    }
    // id holds the ID whose lookup returned null, converted by getResourceName to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
