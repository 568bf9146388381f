/*
 * Binds the view_giving_information layout: inflate builds the tree, and bind casts its root and
 * looks up the single recycler view. Both are returned in an immutable holder exposed through a
 * public field and getRoot.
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
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class ViewGivingInformationBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The root itself, not a child: bind fills this field and rootView from the same cast.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final BetterRecyclerView givingInformationRecyclerView;

  private ViewGivingInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull BetterRecyclerView givingInformationRecyclerView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.givingInformationRecyclerView = givingInformationRecyclerView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Left unattached so bind gets the layout's root rather than parent; attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_giving_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before the lookup, so a root of another class fails with a ClassCastException even
      // when the recycler view is present.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.givingInformationRecyclerView;
      BetterRecyclerView givingInformationRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, R.id.givingInformationRecyclerView);
      if (givingInformationRecyclerView == null) {
        break missingId;
      }

      return new ViewGivingInformationBinding((CoordinatorLayout) rootView, contentCoordinator,
          givingInformationRecyclerView);
    }
    // Only reached when the recycler view is missing, so the message always ends in
    // id/givingInformationRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
