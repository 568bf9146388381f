/*
 * Gives typed access to the views in the single_line_item layout. The inflate methods create the
 * tree from the layout and pass its root to bind. bind finds six required children by id in a
 * fixed order, throws on the first one missing, and casts the root only when it builds the
 * instance. Unlike the other bindings here, the container field refers to a child found by id, not
 * to the root.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class SingleLineItemBinding {
  /**
   * The root that getRoot returns; it is a separate object from singleLineItemContainer.
   */
  private final ConstraintLayout rootView;

  /**
   * Plain View with no cast, so any widget carrying this id is accepted.
   */
  public final View bottomDividerView;

  public final MaterialTextView singleLineItemAccessoryTextView;

  /**
   * Refers to a child that bind finds by id, so it is never the root view itself.
   */
  public final ConstraintLayout singleLineItemContainer;

  public final ImageView singleLineItemImageView;

  public final TextView singleLineItemTitleTextView;

  public final View topDividerView;

  private SingleLineItemBinding(ConstraintLayout rootView,
      View bottomDividerView, MaterialTextView singleLineItemAccessoryTextView,
      ConstraintLayout singleLineItemContainer,
      ImageView singleLineItemImageView,
      TextView singleLineItemTitleTextView, View topDividerView) {
    this.rootView = rootView;
    this.bottomDividerView = bottomDividerView;
    this.singleLineItemAccessoryTextView = singleLineItemAccessoryTextView;
    this.singleLineItemContainer = singleLineItemContainer;
    this.singleLineItemImageView = singleLineItemImageView;
    this.singleLineItemTitleTextView = singleLineItemTitleTextView;
    this.topDividerView = topDividerView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  public static SingleLineItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleLineItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the root; with attachToParent true, a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.single_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SingleLineItemBinding bind(View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Example: when topDividerView alone is missing, five lookups succeed, id is set to
    // R.id.topDividerView, and the break reports that id.
    missingId: {
      id = R.id.bottomDividerView;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      id = R.id.singleLineItemAccessoryTextView;
      MaterialTextView singleLineItemAccessoryTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (singleLineItemAccessoryTextView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so this id must belong to a descendant; a
      // root that merely carries this id still counts as missing.
      id = R.id.singleLineItemContainer;
      ConstraintLayout singleLineItemContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (singleLineItemContainer == null) {
        break missingId;
      }

      id = R.id.singleLineItemImageView;
      ImageView singleLineItemImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (singleLineItemImageView == null) {
        break missingId;
      }

      id = R.id.singleLineItemTitleTextView;
      TextView singleLineItemTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (singleLineItemTitleTextView == null) {
        break missingId;
      }

      id = R.id.topDividerView;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups have passed; a root that is not a
      // ConstraintLayout therefore throws ClassCastException only when every child is present.
      return new SingleLineItemBinding((ConstraintLayout) rootView, bottomDividerView,
          singleLineItemAccessoryTextView, singleLineItemContainer, singleLineItemImageView,
          singleLineItemTitleTextView, topDividerView);
    }
    // Reached only through a break; getResourceName gives the id's name as package:id/entry and
    // throws Resources.NotFoundException if these resources lack it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
