/*
 * Collects typed references to the views in the shared_group_view layout. The inflate overloads
 * build the tree from the layout resource and route it through bind. bind looks up eight required
 * children beneath the root in a fixed order, casting each to its class and sending any absent id
 * to a single error path. The finished instance holds all references in final fields. Its root
 * must be a ConstraintLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SharedGroupViewBinding {
  /**
   * Exposed through getRoot and identical to sharedGroupContainer.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton sharedGroupActionButton;

  public final ProgressBar sharedGroupActivityIndicator;

  /**
   * Stored as a plain View with no cast, so whatever widget carries this id is accepted.
   */
  public final View sharedGroupButton;

  /**
   * Refers to the root view rather than a child found by id.
   */
  public final ConstraintLayout sharedGroupContainer;

  public final AppCompatImageButton sharedGroupDeleteButton;

  public final BetterTextView sharedGroupDeletedTextView;

  public final MaterialTextView sharedGroupDescriptionTextView;

  public final ImageView sharedGroupImageView;

  public final MaterialTextView sharedGroupNameTextView;

  private SharedGroupViewBinding(ConstraintLayout rootView,
      MaterialButton sharedGroupActionButton,
      ProgressBar sharedGroupActivityIndicator, View sharedGroupButton,
      ConstraintLayout sharedGroupContainer,
      AppCompatImageButton sharedGroupDeleteButton,
      BetterTextView sharedGroupDeletedTextView,
      MaterialTextView sharedGroupDescriptionTextView,
      ImageView sharedGroupImageView, MaterialTextView sharedGroupNameTextView) {
    this.rootView = rootView;
    this.sharedGroupActionButton = sharedGroupActionButton;
    this.sharedGroupActivityIndicator = sharedGroupActivityIndicator;
    this.sharedGroupButton = sharedGroupButton;
    this.sharedGroupContainer = sharedGroupContainer;
    this.sharedGroupDeleteButton = sharedGroupDeleteButton;
    this.sharedGroupDeletedTextView = sharedGroupDeletedTextView;
    this.sharedGroupDescriptionTextView = sharedGroupDescriptionTextView;
    this.sharedGroupImageView = sharedGroupImageView;
    this.sharedGroupNameTextView = sharedGroupNameTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent; nothing is attached and the root gets no parent layout parameters.
   */
  public static SharedGroupViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SharedGroupViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root parent-specific layout
    // parameters while still returning the root itself. A true attachToParent with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.shared_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SharedGroupViewBinding bind(View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // The lookup order fixes which id is reported when several are missing. If both
    // sharedGroupActivityIndicator and sharedGroupImageView are absent, only the indicator's id is
    // named, because its check breaks out first.
    missingId: {
      id = R.id.sharedGroupActionButton;
      MaterialButton sharedGroupActionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupActionButton == null) {
        break missingId;
      }

      id = R.id.sharedGroupActivityIndicator;
      ProgressBar sharedGroupActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupActivityIndicator == null) {
        break missingId;
      }

      id = R.id.sharedGroupButton;
      View sharedGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupButton == null) {
        break missingId;
      }

      // Taken straight from the root, since child lookups never return the root itself; a root
      // that is not a ConstraintLayout fails this cast after three children have been found.
      ConstraintLayout sharedGroupContainer = (ConstraintLayout) rootView;

      id = R.id.sharedGroupDeleteButton;
      AppCompatImageButton sharedGroupDeleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupDeleteButton == null) {
        break missingId;
      }

      id = R.id.sharedGroupDeletedTextView;
      BetterTextView sharedGroupDeletedTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupDeletedTextView == null) {
        break missingId;
      }

      id = R.id.sharedGroupDescriptionTextView;
      MaterialTextView sharedGroupDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.sharedGroupImageView;
      ImageView sharedGroupImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupImageView == null) {
        break missingId;
      }

      id = R.id.sharedGroupNameTextView;
      MaterialTextView sharedGroupNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupNameTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views, so no argument passed here is
      // null.
      return new SharedGroupViewBinding((ConstraintLayout) rootView, sharedGroupActionButton,
          sharedGroupActivityIndicator, sharedGroupButton, sharedGroupContainer,
          sharedGroupDeleteButton, sharedGroupDeletedTextView, sharedGroupDescriptionTextView,
          sharedGroupImageView, sharedGroupNameTextView);
    }
    // id still holds the value set just before the failed lookup; getResourceName gives a name of
    // the form package:id/entry and throws Resources.NotFoundException for an id these resources
    // lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
