/*
 * Wraps the page_posts layout behind typed fields for a progress bar, a button, a recycler view
 * and a swipe-refresh layout. Both inflate overloads inflate the layout and pass the root to bind.
 * bind looks up the four children by id in a fixed order and builds the binding. If any child is
 * missing it throws a NullPointerException naming the first absent id.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.button.MaterialButton;

public final class PagePostsBinding {
  /**
   * Private and returned by getRoot; typed as ConstraintLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar newPostsActivityIndicator;

  @NonNull
  public final MaterialButton newPostsButton;

  @NonNull
  public final BetterRecyclerView postsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshPostsLayout;

  private PagePostsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar newPostsActivityIndicator, @NonNull MaterialButton newPostsButton,
      @NonNull BetterRecyclerView postsRecyclerView,
      @NonNull SwipeRefreshLayout swipeToRefreshPostsLayout) {
    this.rootView = rootView;
    this.newPostsActivityIndicator = newPostsActivityIndicator;
    this.newPostsButton = newPostsButton;
    this.postsRecyclerView = postsRecyclerView;
    this.swipeToRefreshPostsLayout = swipeToRefreshPostsLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent without attaching, so the returned root has no parent layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView means bind always gets the layout's own root;
    // attachToParent set to true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.page_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePostsBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break leaves the missing one for the message
    // below; for example, if the button is missing, id still equals R.id.newPostsButton there.
    missingId: {
      id = R.id.newPostsActivityIndicator;
      ProgressBar newPostsActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (newPostsActivityIndicator == null) {
        break missingId;
      }

      id = R.id.newPostsButton;
      // If a view with this id exists but is not a MaterialButton, the cast throws
      // ClassCastException instead of the missing-view message.
      MaterialButton newPostsButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (newPostsButton == null) {
        break missingId;
      }

      id = R.id.postsRecyclerView;
      BetterRecyclerView postsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (postsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshPostsLayout;
      SwipeRefreshLayout swipeToRefreshPostsLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshPostsLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new PagePostsBinding((ConstraintLayout) rootView, newPostsActivityIndicator,
          newPostsButton, postsRecyclerView, swipeToRefreshPostsLayout);
    }
    // getResourceName gives the id as package:type/entry text, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
