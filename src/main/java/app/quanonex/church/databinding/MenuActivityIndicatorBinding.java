/*
 * Wraps the menu_activity_indicator layout, whose FrameLayout root is the only view held; there
 * are no child lookups.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class MenuActivityIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MenuActivityIndicatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind casts; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.menu_activity_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActivityIndicatorBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. A non-null root that is not a FrameLayout
    // throws ClassCastException in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuActivityIndicatorBinding((FrameLayout) rootView);
  }
}
