/*
 * Wraps the page_events layout so callers reach its views through typed fields instead of repeated
 * id lookups. Both inflate overloads inflate the layout and pass the result to bind. bind finds
 * each required child by id, casts it to its declared class and hands all of them to the private
 * constructor. A missing view ends the lookup with an exception rather than a half-filled binding,
 * and every reference is final, so a binding stays tied to the one view tree it was built from.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class PageEventsBinding {
  /**
   * Kept private and reached through getRoot; typed as ConstraintLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BetterRecyclerView eventsPageEventsRecyclerView;

  @NonNull
  public final LinearLayout noEventsContainer;

  @NonNull
  public final MaterialTextView noEventsMessageTextView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshEventsLayout;

  private PageEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterRecyclerView eventsPageEventsRecyclerView,
      @NonNull LinearLayout noEventsContainer, @NonNull MaterialTextView noEventsMessageTextView,
      @NonNull SwipeRefreshLayout swipeToRefreshEventsLayout) {
    this.rootView = rootView;
    this.eventsPageEventsRecyclerView = eventsPageEventsRecyclerView;
    this.noEventsContainer = noEventsContainer;
    this.noEventsMessageTextView = noEventsMessageTextView;
    this.swipeToRefreshEventsLayout = swipeToRefreshEventsLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root gets no parent layout parameters and
    // the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout parameters; any attaching is done
    // by addView, so bind always gets the inflated root and not the parent. attachToParent set to
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.page_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageEventsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the id
    // that was not found; because lookups run in this order, only the first missing view is
    // reported.
    missingId: {
      id = R.id.eventsPageEventsRecyclerView;
      BetterRecyclerView eventsPageEventsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (eventsPageEventsRecyclerView == null) {
        break missingId;
      }

      id = R.id.noEventsContainer;
      LinearLayout noEventsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noEventsContainer == null) {
        break missingId;
      }

      id = R.id.noEventsMessageTextView;
      MaterialTextView noEventsMessageTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (noEventsMessageTextView == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshEventsLayout;
      SwipeRefreshLayout swipeToRefreshEventsLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshEventsLayout == null) {
        break missingId;
      }

      return new PageEventsBinding((ConstraintLayout) rootView, eventsPageEventsRecyclerView,
          noEventsContainer, noEventsMessageTextView, swipeToRefreshEventsLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing
    // noEventsContainer, for example, is reported by name instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
