/*
 * Binds the row_user layout to typed fields for a user row: two text views, an admin text view, a
 * check box, a thumbnail and the layouts around them. inflate creates the view hierarchy from the
 * layout and passes its root to bind, and bind can also be called on a root inflated elsewhere.
 * The lookups run in a fixed order, and the first missing id stops the method with a
 * NullPointerException that names it, so a partly filled binding is never returned. userContainer
 * and the private root refer to the same ConstraintLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class RowUserBinding {
  private final ConstraintLayout rootView;

  public final TextView functionsTextView;

  public final TextView nameTextView;

  public final ConstraintLayout rightView;

  public final LinearLayout textContainer;

  /**
   * The same object as the root, set from the cast in bind rather than from a child lookup.
   */
  public final ConstraintLayout userContainer;

  public final MaterialTextView userRowAdminTextView;

  public final MaterialCheckBox userRowCheckBox;

  /**
   * ThumbnailView is this app's own view class. bind casts the found view to it, so the layout
   * must declare that class, or a subclass of it, under userThumbnailView.
   */
  public final ThumbnailView userThumbnailView;

  private RowUserBinding(ConstraintLayout rootView, TextView functionsTextView,
      TextView nameTextView, ConstraintLayout rightView,
      LinearLayout textContainer, ConstraintLayout userContainer,
      MaterialTextView userRowAdminTextView, MaterialCheckBox userRowCheckBox,
      ThumbnailView userThumbnailView) {
    this.rootView = rootView;
    this.functionsTextView = functionsTextView;
    this.nameTextView = nameTextView;
    this.rightView = rightView;
    this.textContainer = textContainer;
    this.userContainer = userContainer;
    this.userRowAdminTextView = userRowAdminTextView;
    this.userRowCheckBox = userRowCheckBox;
    this.userThumbnailView = userThumbnailView;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * A shortcut with no parent and no attaching. The XML root's layout attributes are not turned
   * into layout params, because there is no parent to build them.
   */
  public static RowUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowUserBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the row root. With true the inflater would return
    // the parent instead, and bind needs the row root.
    View root = inflater.inflate(R.layout.row_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast. A view found under a matching id but of a different type throws ClassCastException
   * at its cast, while an absent view reaches the throw below.
   */
  public static RowUserBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.functionsTextView;
      TextView functionsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (functionsTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.rightView;
      ConstraintLayout rightView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root itself stands in for userContainer, so this step has no null check and leaves id
      // unchanged.
      ConstraintLayout userContainer = (ConstraintLayout) rootView;

      id = R.id.userRowAdminTextView;
      MaterialTextView userRowAdminTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (userRowAdminTextView == null) {
        break missingId;
      }

      id = R.id.userRowCheckBox;
      MaterialCheckBox userRowCheckBox =
          (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (userRowCheckBox == null) {
        break missingId;
      }

      id = R.id.userThumbnailView;
      ThumbnailView userThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (userThumbnailView == null) {
        break missingId;
      }

      return new RowUserBinding((ConstraintLayout) rootView, functionsTextView, nameTextView,
          rightView, textContainer, userContainer, userRowAdminTextView, userRowCheckBox,
          userThumbnailView);
    }
    // Only a break reaches this line. For example, in a layout without userRowCheckBox, the
    // userRowAdminTextView check passes, the next check breaks, and the message carries the
    // userRowCheckBox resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
