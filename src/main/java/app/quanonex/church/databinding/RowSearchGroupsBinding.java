/*
 * Wraps the row_search_groups layout, whose root is itself a BetterGridRecyclerView, so bind
 * performs no child lookups. getRoot and gridRecyclerView return the same object.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView;

public final class RowSearchGroupsBinding {
  @NonNull
  private final BetterGridRecyclerView rootView;

  @NonNull
  public final BetterGridRecyclerView gridRecyclerView;

  private RowSearchGroupsBinding(@NonNull BetterGridRecyclerView rootView,
      @NonNull BetterGridRecyclerView gridRecyclerView) {
    this.rootView = rootView;
    this.gridRecyclerView = gridRecyclerView;
  }

  @NonNull
  public BetterGridRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the recycler itself and not parent; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.row_search_groups, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchGroupsBinding bind(@NonNull View rootView) {
    // There is no lookup that would fail on a null root first, so a null argument is rejected here
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is some other class; this view and rootView are
    // then stored as the same instance.
    BetterGridRecyclerView gridRecyclerView = (BetterGridRecyclerView) rootView;

    return new RowSearchGroupsBinding((BetterGridRecyclerView) rootView, gridRecyclerView);
  }
}
