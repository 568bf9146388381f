/*
 * Binds a FrameLayout root that holds a single ProgressBar. The inflate overloads create the view
 * and pass it to bind, which requires the indicator to be present and otherwise throws a
 * NullPointerException naming its id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class ViewShareBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  private ViewShareBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar activityIndicator) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to the parent by hand only when attachToParent is
    // true. In that case the parent must not be null.
    View root = inflater.inflate(R.layout.view_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activityIndicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      // An unchecked cast: the root has to be a FrameLayout, or this line throws a
      // ClassCastException.
      return new ViewShareBinding((FrameLayout) rootView, activityIndicator);
    }
    // With one lookup, a break here always means R.id.activityIndicator was not found under the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
