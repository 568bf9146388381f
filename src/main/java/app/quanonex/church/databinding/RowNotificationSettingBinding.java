/*
 * Wraps the row_notification_setting layout, whose top-level view is itself a SettingView, so bind
 * makes no child lookups. bind checks the root for null, casts it, and stores the same object both
 * as the root and as settingsView. inflate builds the tree and routes it through bind like the
 * other row holders.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SettingView;

public final class RowNotificationSettingBinding {
  @NonNull
  private final SettingView rootView;

  @NonNull
  public final SettingView settingsView;

  private RowNotificationSettingBinding(@NonNull SettingView rootView,
      @NonNull SettingView settingsView) {
    this.rootView = rootView;
    this.settingsView = settingsView;
  }

  @NonNull
  public SettingView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_notification_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationSettingBinding bind(@NonNull View rootView) {
    // This explicit check is needed because there is no lookup to fail on a null root. Casting
    // null never throws, so without it a null would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // settingsView and rootView are the same object; a root of any other type makes the cast throw
    // ClassCastException.
    SettingView settingsView = (SettingView) rootView;

    return new RowNotificationSettingBinding((SettingView) rootView, settingsView);
  }
}
