/*
 * Binds the settings screen: four SingleLineItem rows inside a CoordinatorLayout root. The inflate
 * overloads build the view, and bind then treats the root as the content coordinator and looks up
 * the four rows by id in order. The first row that is not found ends the lookup and causes a
 * NullPointerException naming its id. Only a complete set yields a binding.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;

public final class ViewSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by id: bind assigns the root itself here, so contentCoordinator and getRoot
   * return the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem informationItem;

  @NonNull
  public final SingleLineItem myAccountItem;

  @NonNull
  public final SingleLineItem notificationSettingsItem;

  @NonNull
  public final SingleLineItem settingsGivingSettingsItem;

  private ViewSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull SingleLineItem informationItem,
      @NonNull SingleLineItem myAccountItem,
      @NonNull SingleLineItem notificationSettingsItem,
      @NonNull SingleLineItem settingsGivingSettingsItem) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.informationItem = informationItem;
    this.myAccountItem = myAccountItem;
    this.notificationSettingsItem = notificationSettingsItem;
    this.settingsGivingSettingsItem = settingsGivingSettingsItem;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added to the parent only on request. This keeps
    // the parent's layout params during inflation without attaching twice, and attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsBinding bind(@NonNull View rootView) {
    // This cast runs before any id lookup. A root that is not a CoordinatorLayout therefore throws
    // a ClassCastException at once, before the missing-view check is ever reached.
    CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
    int id;
    // Rows are resolved in the order information, my account, notification settings, giving
    // settings. Each step sets id first, so a break leaves id on the row that was missing.
    missingId: {
      id = R.id.informationItem;
      SingleLineItem informationItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (informationItem == null) {
        break missingId;
      }

      id = R.id.myAccountItem;
      SingleLineItem myAccountItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (myAccountItem == null) {
        break missingId;
      }

      id = R.id.notificationSettingsItem;
      SingleLineItem notificationSettingsItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsItem == null) {
        break missingId;
      }

      id = R.id.settingsGivingSettingsItem;
      SingleLineItem settingsGivingSettingsItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (settingsGivingSettingsItem == null) {
        break missingId;
      }

      // rootView and contentCoordinator passed here are the same object, which was cast twice.
      return new ViewSettingsBinding((CoordinatorLayout) rootView, contentCoordinator,
          informationItem, myAccountItem, notificationSettingsItem, settingsGivingSettingsItem);
    }
    // Only the first missing row is reported. For example, if both myAccountItem and
    // notificationSettingsItem are absent, the message names myAccountItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
