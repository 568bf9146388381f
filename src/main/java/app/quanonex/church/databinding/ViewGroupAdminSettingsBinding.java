/*
 * Binds the group admin settings layout: a CoordinatorLayout root holding a scroll view, two
 * SettingView rows and two MaterialTextViews, exposed as public final fields. inflate builds the
 * view tree and hands its root to bind. bind looks each child up by id, casts it to its declared
 * class and passes all of them to the private constructor. If any lookup returns null, bind jumps
 * past the constructor call and throws with the resource name of that view. The result is that
 * every field of a returned binding is non-null.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SettingView;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewGroupAdminSettingsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, because bind uses the cast root for this field instead of a child
   * lookup.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final MaterialTextView groupAdminSettingsInfoTextView;

  @NonNull
  public final BetterNestedScrollView groupAdminSettingsNestedScrollView;

  @NonNull
  public final SettingView restrictedGroupSettingView;

  @NonNull
  public final SettingView startGroupSettingView;

  @NonNull
  public final MaterialTextView startGroupSettingWarningTextView;

  private ViewGroupAdminSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull MaterialTextView groupAdminSettingsInfoTextView,
      @NonNull BetterNestedScrollView groupAdminSettingsNestedScrollView,
      @NonNull SettingView restrictedGroupSettingView, @NonNull SettingView startGroupSettingView,
      @NonNull MaterialTextView startGroupSettingWarningTextView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.groupAdminSettingsInfoTextView = groupAdminSettingsInfoTextView;
    this.groupAdminSettingsNestedScrollView = groupAdminSettingsNestedScrollView;
    this.restrictedGroupSettingView = restrictedGroupSettingView;
    this.startGroupSettingView = startGroupSettingView;
    this.startGroupSettingWarningTextView = startGroupSettingWarningTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupAdminSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupAdminSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root rather than the parent;
    // attaching is done by addView afterwards. That path needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_group_admin_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupAdminSettingsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      // Casting the root throws ClassCastException before any child lookup if the layout root is
      // not a CoordinatorLayout.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // Recording id before the lookup is what lets the code after the block report the exact view
      // that was absent; moving the assignment after the null check would report the previous
      // view.
      id = R.id.groupAdminSettingsInfoTextView;
      MaterialTextView groupAdminSettingsInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.groupAdminSettingsInfoTextView);
      if (groupAdminSettingsInfoTextView == null) {
        break missingId;
      }

      id = R.id.groupAdminSettingsNestedScrollView;
      BetterNestedScrollView groupAdminSettingsNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, R.id.groupAdminSettingsNestedScrollView);
      if (groupAdminSettingsNestedScrollView == null) {
        break missingId;
      }

      id = R.id.restrictedGroupSettingView;
      SettingView restrictedGroupSettingView = (SettingView) ViewBindings.findChildViewById(rootView, R.id.restrictedGroupSettingView);
      if (restrictedGroupSettingView == null) {
        break missingId;
      }

      id = R.id.startGroupSettingView;
      SettingView startGroupSettingView = (SettingView) ViewBindings.findChildViewById(rootView, R.id.startGroupSettingView);
      if (startGroupSettingView == null) {
        break missingId;
      }

      id = R.id.startGroupSettingWarningTextView;
      MaterialTextView startGroupSettingWarningTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.startGroupSettingWarningTextView);
      if (startGroupSettingWarningTextView == null) {
        break missingId;
      }

      return new ViewGroupAdminSettingsBinding((CoordinatorLayout) rootView, contentCoordinator,
          groupAdminSettingsInfoTextView, groupAdminSettingsNestedScrollView,
          restrictedGroupSettingView, startGroupSettingView, startGroupSettingWarningTextView);
    }
    // Reached only through a break. getResourceName turns the last recorded id into its full
    // package:type/entry name, so when only the warning text is absent the message ends in
    // id/startGroupSettingWarningTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
