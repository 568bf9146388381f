/*
 * Binds the post_likes_sheet layout, whose root is a RoundedCornersView containing a
 * BetterRecyclerView. Both inflate overloads pass the new root to bind. bind casts the root, then
 * requires the single child with ID postLikesSheetRecyclerView and throws if it is absent.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.RoundedCornersView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class PostLikesSheetBinding {
  private final RoundedCornersView rootView;

  public final RoundedCornersView postLikesSheetCardView;

  public final BetterRecyclerView postLikesSheetRecyclerView;

  private PostLikesSheetBinding(RoundedCornersView rootView,
      RoundedCornersView postLikesSheetCardView,
      BetterRecyclerView postLikesSheetRecyclerView) {
    this.rootView = rootView;
    this.postLikesSheetCardView = postLikesSheetCardView;
    this.postLikesSheetRecyclerView = postLikesSheetRecyclerView;
  }

  public RoundedCornersView getRoot() {
    return rootView;
  }

  public static PostLikesSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostLikesSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the sheet's own root; any attaching is done by
    // addView, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.post_likes_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostLikesSheetBinding bind(View rootView) {
    int id;
    missingId: {
      // The card view is the root view itself.
      RoundedCornersView postLikesSheetCardView = (RoundedCornersView) rootView;

      id = R.id.postLikesSheetRecyclerView;
      // The sole lookup, so it is the only ID the exception below can report; a view of another
      // class with this ID fails at the cast instead.
      BetterRecyclerView postLikesSheetRecyclerView = ViewBindings.findChildViewById(rootView, R.id.postLikesSheetRecyclerView);
      if (postLikesSheetRecyclerView == null) {
        break missingId;
      }

      return new PostLikesSheetBinding((RoundedCornersView) rootView, postLikesSheetCardView,
          postLikesSheetRecyclerView);
    }
    // Reached only when the recycler view is missing; id then names postLikesSheetRecyclerView in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
