/*
 * Gives typed access to the views of the select_group_button_view layout: an image, a plain
 * overlay View, two text views and their linear container. inflate creates the hierarchy and hands
 * the root to bind, which finds each child by id and throws, naming the first id it cannot find.
 * The root ConstraintLayout is exposed both through getRoot and getRootLayout and as
 * selectGroupButtonContainer. Every field is final and set once in the private constructor, so a
 * binding never changes which views it points to.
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

import com.google.android.material.textview.MaterialTextView;

public final class SelectGroupButtonViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout selectGroupButtonContainer;

  /**
   * Typed only as View, so bind casts nothing here and accepts any view class that has this id.
   */
  public final View selectGroupButtonDisabledImageViewOverlay;

  public final AppCompatImageView selectGroupButtonImageView;

  public final MaterialTextView selectGroupButtonNameTextView;

  public final MaterialTextView selectGroupButtonShareInTextView;

  public final LinearLayout selectGroupButtonTextContainer;

  private SelectGroupButtonViewBinding(ConstraintLayout rootView,
      ConstraintLayout selectGroupButtonContainer,
      View selectGroupButtonDisabledImageViewOverlay,
      AppCompatImageView selectGroupButtonImageView,
      MaterialTextView selectGroupButtonNameTextView,
      MaterialTextView selectGroupButtonShareInTextView,
      LinearLayout selectGroupButtonTextContainer) {
    this.rootView = rootView;
    this.selectGroupButtonContainer = selectGroupButtonContainer;
    this.selectGroupButtonDisabledImageViewOverlay = selectGroupButtonDisabledImageViewOverlay;
    this.selectGroupButtonImageView = selectGroupButtonImageView;
    this.selectGroupButtonNameTextView = selectGroupButtonNameTextView;
    this.selectGroupButtonShareInTextView = selectGroupButtonShareInTextView;
    this.selectGroupButtonTextContainer = selectGroupButtonTextContainer;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add the root to a container.
   */
  public static SelectGroupButtonViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectGroupButtonViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching, when asked for, is done
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_group_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. It is cast before any child lookup, so a root of the
   * wrong type throws ClassCastException at the very first step.
   */
  public static SelectGroupButtonViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Taken straight from the root, so this step needs no id and cannot fail. Every break below
      // comes after an assignment to id, which is what lets the message code after the block read
      // it.
      ConstraintLayout selectGroupButtonContainer = (ConstraintLayout) rootView;

      id = R.id.selectGroupButtonDisabledImageViewOverlay;
      // findChildViewById already returns a View, and the field is typed View, so no cast is
      // needed.
      View selectGroupButtonDisabledImageViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupButtonDisabledImageViewOverlay == null) {
        break missingId;
      }

      id = R.id.selectGroupButtonImageView;
      AppCompatImageView selectGroupButtonImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (selectGroupButtonImageView == null) {
        break missingId;
      }

      id = R.id.selectGroupButtonNameTextView;
      MaterialTextView selectGroupButtonNameTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectGroupButtonNameTextView == null) {
        break missingId;
      }

      id = R.id.selectGroupButtonShareInTextView;
      MaterialTextView selectGroupButtonShareInTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectGroupButtonShareInTextView == null) {
        break missingId;
      }

      id = R.id.selectGroupButtonTextContainer;
      LinearLayout selectGroupButtonTextContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectGroupButtonTextContainer == null) {
        break missingId;
      }

      return new SelectGroupButtonViewBinding((ConstraintLayout) rootView,
          selectGroupButtonContainer, selectGroupButtonDisabledImageViewOverlay,
          selectGroupButtonImageView, selectGroupButtonNameTextView, selectGroupButtonShareInTextView,
          selectGroupButtonTextContainer);
    }
    // id holds the id of the view that was not found. getResourceName gives its full resource
    // name, which is added to the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
