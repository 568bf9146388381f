/*
 * Wraps the inflated giving-settings layout so callers reach its three SingleLineItem rows and its
 * CoordinatorLayout root through typed fields. Both inflate overloads end in bind. bind is the
 * only caller of the private constructor, so an instance exists only after every required child
 * was found. bind checks the children in the order written and stops at the first absent one,
 * throwing an exception that names that view's resource. No state is kept beyond the view
 * references set once in the constructor.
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
import app.quanonex.church.common.ui.SingleLineItem;

public final class ViewGivingSettingsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as rootView: bind casts the root itself rather than looking up a child,
   * so both fields point to one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem givingSettingsCreateOrChangePinItem;

  @NonNull
  public final SingleLineItem givingSettingsHistoryItem;

  @NonNull
  public final SingleLineItem givingSettingsSelectYourBankItem;

  private ViewGivingSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull SingleLineItem givingSettingsCreateOrChangePinItem,
      @NonNull SingleLineItem givingSettingsHistoryItem,
      @NonNull SingleLineItem givingSettingsSelectYourBankItem) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.givingSettingsCreateOrChangePinItem = givingSettingsCreateOrChangePinItem;
    this.givingSettingsHistoryItem = givingSettingsHistoryItem;
    this.givingSettingsSelectYourBankItem = givingSettingsSelectYourBankItem;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
    // parent instead of the new view when it attaches, and bind needs the layout root. The parent
    // still supplies layout params. A caller passing attachToParent true must also pass a non-null
    // parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_giving_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingSettingsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required view is missing.
    int id;
    missingId: {
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // id is set before each lookup so the throw below names the view that failed; for example, a
      // missing history row leaves id at givingSettingsHistoryItem.
      id = R.id.givingSettingsCreateOrChangePinItem;
      SingleLineItem givingSettingsCreateOrChangePinItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, R.id.givingSettingsCreateOrChangePinItem);
      if (givingSettingsCreateOrChangePinItem == null) {
        break missingId;
      }

      id = R.id.givingSettingsHistoryItem;
      SingleLineItem givingSettingsHistoryItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, R.id.givingSettingsHistoryItem);
      if (givingSettingsHistoryItem == null) {
        break missingId;
      }

      id = R.id.givingSettingsSelectYourBankItem;
      SingleLineItem givingSettingsSelectYourBankItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, R.id.givingSettingsSelectYourBankItem);
      if (givingSettingsSelectYourBankItem == null) {
        break missingId;
      }

      return new ViewGivingSettingsBinding((CoordinatorLayout) rootView, contentCoordinator,
          givingSettingsCreateOrChangePinItem, givingSettingsHistoryItem,
          givingSettingsSelectYourBankItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
