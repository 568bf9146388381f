/*
 * Binds the setting_view layout for one setting row: two text views, a switch, an image, two
 * divider views, a text container and an inner ConstraintLayout. inflate creates the hierarchy and
 * hands the root to bind, and bind can also be given a root built elsewhere. bind finds eight
 * children by id in a fixed order and takes the root itself as settingViewContainer. It throws a
 * NullPointerException naming the first missing id, so a returned binding has every field
 * non-null.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class SettingViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialTextView settingInfoTextView;

  public final SwitchMaterial settingSwitch;

  public final MaterialTextView settingTitleTextView;

  /**
   * A ConstraintLayout found by id under the root, as opposed to the root itself.
   */
  public final ConstraintLayout settingViewButton;

  /**
   * The same object as the root, taken by a cast in bind with no lookup.
   */
  public final ConstraintLayout settingViewContainer;

  public final AppCompatImageView settingsImageView;

  /**
   * Both divider fields are typed View, so bind does no cast and accepts any view class for them.
   */
  public final View settingsViewBottomDividerView;

  public final View settingsViewTopDividerView;

  public final LinearLayout textContainer;

  private SettingViewBinding(ConstraintLayout rootView,
      MaterialTextView settingInfoTextView, SwitchMaterial settingSwitch,
      MaterialTextView settingTitleTextView, ConstraintLayout settingViewButton,
      ConstraintLayout settingViewContainer,
      AppCompatImageView settingsImageView,
      View settingsViewBottomDividerView, View settingsViewTopDividerView,
      LinearLayout textContainer) {
    this.rootView = rootView;
    this.settingInfoTextView = settingInfoTextView;
    this.settingSwitch = settingSwitch;
    this.settingTitleTextView = settingTitleTextView;
    this.settingViewButton = settingViewButton;
    this.settingViewContainer = settingViewContainer;
    this.settingsImageView = settingsImageView;
    this.settingsViewBottomDividerView = settingsViewBottomDividerView;
    this.settingsViewTopDividerView = settingsViewTopDividerView;
    this.textContainer = textContainer;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * No parent and no attaching; the caller adds the returned root to its container.
   */
  public static SettingViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always false, so the layout root is what comes back. A true flag then adds it with addView,
    // where a null parent throws.
    View root = inflater.inflate(R.layout.setting_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The casts depend on the layout. A view under one of these ids with another class fails with
   * ClassCastException, which is separate from the NullPointerException thrown for a missing id.
   */
  public static SettingViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.settingInfoTextView;
      MaterialTextView settingInfoTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingInfoTextView == null) {
        break missingId;
      }

      id = R.id.settingSwitch;
      SwitchMaterial settingSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = R.id.settingTitleTextView;
      MaterialTextView settingTitleTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingTitleTextView == null) {
        break missingId;
      }

      id = R.id.settingViewButton;
      ConstraintLayout settingViewButton =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingViewButton == null) {
        break missingId;
      }

      // Needs no id and no null check, because this is the root. id keeps the settingViewButton id
      // until the next step.
      ConstraintLayout settingViewContainer = (ConstraintLayout) rootView;

      id = R.id.settingsImageView;
      AppCompatImageView settingsImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      id = R.id.settingsViewBottomDividerView;
      View settingsViewBottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewBottomDividerView == null) {
        break missingId;
      }

      id = R.id.settingsViewTopDividerView;
      View settingsViewTopDividerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewTopDividerView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      return new SettingViewBinding((ConstraintLayout) rootView, settingInfoTextView, settingSwitch,
          settingTitleTextView, settingViewButton, settingViewContainer, settingsImageView,
          settingsViewBottomDividerView, settingsViewTopDividerView, textContainer);
    }
    // id is the last id set before the break. For example, if settingsViewTopDividerView is
    // absent, the bottom divider check has already passed and the message names the top divider's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
