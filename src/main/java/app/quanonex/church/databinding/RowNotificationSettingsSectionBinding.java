/*
 * Wraps the row_notification_settings_section layout, which consists of a single MaterialTextView
 * as its root. bind checks the root for null, casts it, and stores it as both rootView and
 * notificationSettingsSectionTextView, so the two always refer to the same view. inflate builds
 * the tree and passes it to bind.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowNotificationSettingsSectionBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView notificationSettingsSectionTextView;

  private RowNotificationSettingsSectionBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView notificationSettingsSectionTextView) {
    this.rootView = rootView;
    this.notificationSettingsSectionTextView = notificationSettingsSectionTextView;
  }

  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationSettingsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationSettingsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.row_notification_settings_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationSettingsSectionBinding bind(@NonNull View rootView) {
    // The root is never searched, so this check is the only guard against a null root; a cast
    // alone would let null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The section label is the root itself, and a root that is not a MaterialTextView makes this
    // cast throw.
    MaterialTextView notificationSettingsSectionTextView = (MaterialTextView) rootView;

    return new RowNotificationSettingsSectionBinding((MaterialTextView) rootView,
        notificationSettingsSectionTextView);
  }
}
