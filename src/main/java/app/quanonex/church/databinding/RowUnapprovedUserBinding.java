/*
 * Holds typed references to the views of the row_unapproved_user layout: two buttons, two text
 * views, their container and an image. Callers either inflate the layout through inflate, which
 * passes the new root to bind, or hand an existing root to bind directly. bind finds each child by
 * id in a fixed order and throws on the first one it cannot find, so a returned binding has every
 * field set. The root also serves as unapprovedUserRow.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;

public final class RowUnapprovedUserBinding {
  /**
   * The row's root, kept private and exposed through getRoot and getRootLayout; bind sets it to
   * the same object as unapprovedUserRow.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton approveButton;

  public final MaterialButton denyButton;

  public final TextView emailAddressTextView;

  public final TextView nameTextView;

  public final LinearLayout textContainer;

  /**
   * Same object as rootView, taken by casting the root rather than by an id lookup.
   */
  public final ConstraintLayout unapprovedUserRow;

  public final AppCompatImageView unapprovedUserRowImageView;

  private RowUnapprovedUserBinding(ConstraintLayout rootView,
      MaterialButton approveButton, MaterialButton denyButton,
      TextView emailAddressTextView, TextView nameTextView,
      LinearLayout textContainer, ConstraintLayout unapprovedUserRow,
      AppCompatImageView unapprovedUserRowImageView) {
    this.rootView = rootView;
    this.approveButton = approveButton;
    this.denyButton = denyButton;
    this.emailAddressTextView = emailAddressTextView;
    this.nameTextView = nameTextView;
    this.textContainer = textContainer;
    this.unapprovedUserRow = unapprovedUserRow;
    this.unapprovedUserRowImageView = unapprovedUserRowImageView;
  }

  /**
   * Returns the root as a plain View for code that needs only the generic type.
   */
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params are built from the XML root's layout attributes,
   * and the caller must attach the view itself.
   */
  public static RowUnapprovedUserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowUnapprovedUserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root rather than the parent.
    // Attaching happens below, and only when asked; a true flag with a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.row_unapproved_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated layout root and a ConstraintLayout. A view of another type fails
   * the casts with ClassCastException. A child found under a matching id but with a different
   * class fails the same way.
   */
  public static RowUnapprovedUserBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.approveButton;
      MaterialButton approveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.denyButton;
      MaterialButton denyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (denyButton == null) {
        break missingId;
      }

      id = R.id.emailAddressTextView;
      TextView emailAddressTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // There is no lookup here, because the layout root is the row itself. This step cannot fail,
      // and id keeps the value from the previous check.
      ConstraintLayout unapprovedUserRow = (ConstraintLayout) rootView;

      id = R.id.unapprovedUserRowImageView;
      AppCompatImageView unapprovedUserRowImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUserRowImageView == null) {
        break missingId;
      }

      return new RowUnapprovedUserBinding((ConstraintLayout) rootView, approveButton, denyButton,
          emailAddressTextView, nameTextView, textContainer, unapprovedUserRow,
          unapprovedUserRowImageView);
    }
    // Only a break reaches this line, so id holds the id that failed. getResourceName turns it
    // into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
