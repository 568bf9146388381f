/*
 * Binds the tax-overview layout, a ConstraintLayout root with one required BetterRecyclerView, by
 * the same inflate-then-bind path. inflate loads the layout, and bind checks the single ID before
 * constructing the binding.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class ActivityGivingTaxOverviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BetterRecyclerView givingTaxOverviewRecyclerView;

  private ActivityGivingTaxOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterRecyclerView givingTaxOverviewRecyclerView) {
    this.rootView = rootView;
    this.givingTaxOverviewRecyclerView = givingTaxOverviewRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGivingTaxOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is then called on it
   * directly.
   */
  @NonNull
  public static ActivityGivingTaxOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_giving_tax_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGivingTaxOverviewBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the labeled block has a single exit. If the recycler view is absent,
    // id still holds its ID and the error path names it.
    missingId: {
      id = R.id.givingTaxOverviewRecyclerView;
      BetterRecyclerView givingTaxOverviewRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, R.id.givingTaxOverviewRecyclerView);
      if (givingTaxOverviewRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after the recycler view was found, so a root of the wrong type
      // throws ClassCastException at this point.
      return new ActivityGivingTaxOverviewBinding((ConstraintLayout) rootView,
          givingTaxOverviewRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
