/*
 * Binds the view_choose_media layout, rooted in a ConstraintLayout, to typed fields for a progress
 * indicator, a chip group, a grid recycler view and a horizontal scroll view. Both inflate
 * overloads pass the inflated root to bind, which looks up the four children in order, throws on
 * the first one missing, and otherwise builds the binding.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.EasyGridRecyclerView;

import com.google.android.material.chip.ChipGroup;

public final class ViewChooseMediaBinding implements ViewBinding {
  /**
   * Unlike the other fields it is never looked up; bind casts the view it receives, so that view
   * must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final ChipGroup filterChipGroup;

  @NonNull
  public final EasyGridRecyclerView gridRecyclerView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  private ViewChooseMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull ChipGroup filterChipGroup,
      @NonNull EasyGridRecyclerView gridRecyclerView,
      @NonNull HorizontalScrollView horizontalScrollView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.filterChipGroup = filterChipGroup;
    this.gridRecyclerView = gridRecyclerView;
    this.horizontalScrollView = horizontalScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot to a hierarchy, and the root carries no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_choose_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws even though the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewChooseMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activityIndicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.activityIndicator);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.filterChipGroup;
      ChipGroup filterChipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, R.id.filterChipGroup);
      if (filterChipGroup == null) {
        break missingId;
      }

      id = R.id.gridRecyclerView;
      EasyGridRecyclerView gridRecyclerView = (EasyGridRecyclerView) ViewBindings.findChildViewById(rootView, R.id.gridRecyclerView);
      if (gridRecyclerView == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.horizontalScrollView);
      if (horizontalScrollView == null) {
        break missingId;
      }

      // Runs only when all four lookups returned non-null views; each was already cast to its
      // field type, so a type mismatch would have thrown before this point.
      return new ViewChooseMediaBinding((ConstraintLayout) rootView, activityIndicator, filterChipGroup, gridRecyclerView,
          horizontalScrollView);
    }
    // For example, with only gridRecyclerView absent, id holds R.id.gridRecyclerView at the break
    // and horizontalScrollView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
