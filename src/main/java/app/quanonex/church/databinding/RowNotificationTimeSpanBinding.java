/*
 * Wraps the row_notification_time_span layout, whose only view is a TextView root. inflate builds
 * that view and passes it to bind. bind rejects null, casts the root, and stores the same view as
 * rootView and notificationTimeSpanRowTextView.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;

public final class RowNotificationTimeSpanBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView notificationTimeSpanRowTextView;

  private RowNotificationTimeSpanBinding(@NonNull TextView rootView,
      @NonNull TextView notificationTimeSpanRowTextView) {
    this.rootView = rootView;
    this.notificationTimeSpanRowTextView = notificationTimeSpanRowTextView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationTimeSpanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationTimeSpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only provides layout params. The separate addView needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_notification_time_span, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationTimeSpanBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps a null root out of the
    // holder.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The text view is the root itself; a root of another type throws ClassCastException here.
    TextView notificationTimeSpanRowTextView = (TextView) rootView;

    return new RowNotificationTimeSpanBinding((TextView) rootView, notificationTimeSpanRowTextView);
  }
}
