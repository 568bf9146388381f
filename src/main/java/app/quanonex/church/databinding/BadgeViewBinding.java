/*
 * Binds the badge layout, exposing its FrameLayout root both through getRoot and as badgeView,
 * along with one MaterialTextView child. inflate loads the layout and hands its root to bind,
 * which looks up only the text view.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class BadgeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView badgeTextView;

  /**
   * The same object as rootView. bind casts the root instead of looking it up, because the child
   * search looks only below the root.
   */
  @NonNull
  public final FrameLayout badgeView;

  private BadgeViewBinding(@NonNull FrameLayout rootView, @NonNull MaterialTextView badgeTextView,
      @NonNull FrameLayout badgeView) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent must be non-null then.
    View root = inflater.inflate(R.layout.badge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeViewBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    missingId: {
      id = R.id.badgeTextView;
      MaterialTextView badgeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      // No lookup happens here, so a missing text view is the only case that reaches the throw.
      FrameLayout badgeView = (FrameLayout) rootView;

      // Both casts need the root to be a FrameLayout; any other class throws ClassCastException.
      return new BadgeViewBinding((FrameLayout) rootView, badgeTextView, badgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
