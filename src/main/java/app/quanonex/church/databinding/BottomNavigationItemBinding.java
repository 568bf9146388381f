/*
 * Binds a layout that is inflated straight into an existing parent. inflate adds the layout's
 * views to that parent and then binds the parent itself as the root. bind looks up four children
 * in order: icon, labelGroup, largeLabel and smallLabel. It throws a NullPointerException naming
 * the first one missing. The root is kept as a plain View because it is whatever container the
 * caller supplied.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.internal.BaselineLayout;
import com.google.android.material.textview.MaterialTextView;

public final class BottomNavigationItemBinding implements ViewBinding {
  /**
   * Holds the caller's parent, not a view created from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BaselineLayout labelGroup;

  @NonNull
  public final MaterialTextView largeLabel;

  @NonNull
  public final MaterialTextView smallLabel;

  private BottomNavigationItemBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull BaselineLayout labelGroup, @NonNull MaterialTextView largeLabel,
      @NonNull MaterialTextView smallLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.labelGroup = labelGroup;
    this.largeLabel = largeLabel;
    this.smallLabel = smallLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload. Because there is no detached form, the layout's views always land
   * in the given parent.
   */
  @NonNull
  public static BottomNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException named after the parameter, before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent. Its
    // return value is ignored, because bind searches parent.
    inflater.inflate(R.layout.bottom_navigation_item, parent);
    return bind(parent);
  }

  /**
   * Can be called on a container that already holds these views. No cast is applied to rootView,
   * so any View class is accepted as the root.
   */
  @NonNull
  public static BottomNavigationItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.labelGroup;
      BaselineLayout labelGroup = (BaselineLayout) ViewBindings.findChildViewById(rootView, id);
      if (labelGroup == null) {
        break missingId;
      }

      id = R.id.largeLabel;
      MaterialTextView largeLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (largeLabel == null) {
        break missingId;
      }

      id = R.id.smallLabel;
      MaterialTextView smallLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (smallLabel == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A failure at labelGroup, for example, reports
      // labelGroup and never checks the two labels.
      return new BottomNavigationItemBinding(rootView, icon, labelGroup, largeLabel, smallLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
