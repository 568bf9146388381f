/*
 * Binds a ConstraintLayout that shows a progress indicator, an explanation text and a
 * BetterRecyclerView. The inflate overloads create the view, and bind then fetches the three
 * children by id in order. A binding is returned only when all three exist; otherwise bind throws
 * a NullPointerException carrying the resource name of the first missing id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewSelectGivingActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final MaterialTextView explanationTextView;

  @NonNull
  public final BetterRecyclerView recyclerView;

  private ViewSelectGivingActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull MaterialTextView explanationTextView,
      @NonNull BetterRecyclerView recyclerView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.explanationTextView = explanationTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectGivingActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectGivingActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_select_giving_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectGivingActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id used here is activity_indicator, spelled with an underscore, although the
      // field is activityIndicator. Renaming either one in the layout or here must keep them
      // matched.
      id = R.id.activity_indicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.explanationTextView;
      MaterialTextView explanationTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (explanationTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BetterRecyclerView recyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check. A different root class passes all
      // three lookups and then fails here with a ClassCastException.
      return new ViewSelectGivingActionBinding((ConstraintLayout) rootView, activityIndicator,
          explanationTextView, recyclerView);
    }
    // id still holds whichever of the three ids was being checked when the break happened. For
    // example, if the list is absent it holds R.id.recyclerView, and getResourceName turns that
    // into the readable name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
