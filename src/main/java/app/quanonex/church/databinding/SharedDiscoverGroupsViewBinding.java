/*
 * Builds typed references to the views of the shared_discover_groups_view layout. inflate creates
 * the tree, adds it to a parent on request and delegates to bind. bind searches beneath the root
 * for eight child ids in a fixed order and casts each hit to its widget class. A complete set
 * produces an instance whose final fields never change. At the first absent id, bind stops and
 * throws with that id's resource name.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SharedDiscoverGroupsViewBinding {
  /**
   * Holds the inflated or supplied root; discoverGroupsContainer refers to the same view.
   */
  private final ConstraintLayout rootView;

  public final FrameLayout discoverGroupsAppIconContainer;

  /**
   * Typed as plain View, so no cast is applied and any widget with this id is accepted.
   */
  public final View discoverGroupsBackground;

  /**
   * Set from the root itself in bind, not from an id lookup.
   */
  public final ConstraintLayout discoverGroupsContainer;

  public final AppCompatImageButton discoverGroupsDeleteButton;

  public final MaterialTextView discoverGroupsDescriptionTextView;

  public final MaterialButton discoverGroupsGoToButton;

  public final AppCompatImageView discoverGroupsImageOverlayView;

  public final AppCompatImageView discoverGroupsImageView;

  public final MaterialTextView discoverGroupsTitleTextView;

  private SharedDiscoverGroupsViewBinding(ConstraintLayout rootView,
      FrameLayout discoverGroupsAppIconContainer, View discoverGroupsBackground,
      ConstraintLayout discoverGroupsContainer,
      AppCompatImageButton discoverGroupsDeleteButton,
      MaterialTextView discoverGroupsDescriptionTextView,
      MaterialButton discoverGroupsGoToButton,
      AppCompatImageView discoverGroupsImageOverlayView,
      AppCompatImageView discoverGroupsImageView,
      MaterialTextView discoverGroupsTitleTextView) {
    this.rootView = rootView;
    this.discoverGroupsAppIconContainer = discoverGroupsAppIconContainer;
    this.discoverGroupsBackground = discoverGroupsBackground;
    this.discoverGroupsContainer = discoverGroupsContainer;
    this.discoverGroupsDeleteButton = discoverGroupsDeleteButton;
    this.discoverGroupsDescriptionTextView = discoverGroupsDescriptionTextView;
    this.discoverGroupsGoToButton = discoverGroupsGoToButton;
    this.discoverGroupsImageOverlayView = discoverGroupsImageOverlayView;
    this.discoverGroupsImageView = discoverGroupsImageView;
    this.discoverGroupsTitleTextView = discoverGroupsTitleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root then has no layout
   * parameters from a parent.
   */
  public static SharedDiscoverGroupsViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SharedDiscoverGroupsViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the new root rather than the parent; when
    // attachToParent is true the root is added explicitly afterwards, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.shared_discover_groups_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SharedDiscoverGroupsViewBinding bind(View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // Each lookup records its id before searching, so breaking out leaves id equal to the first
    // missing view. For example, with every child present except discoverGroupsGoToButton, five
    // lookups pass and the error names that id.
    missingId: {
      id = R.id.discoverGroupsAppIconContainer;
      FrameLayout discoverGroupsAppIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsAppIconContainer == null) {
        break missingId;
      }

      id = R.id.discoverGroupsBackground;
      View discoverGroupsBackground = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsBackground == null) {
        break missingId;
      }

      // The root is cast only after two lookups have passed. A root of the wrong class whose first
      // two children are missing therefore reports a missing view instead of throwing
      // ClassCastException.
      ConstraintLayout discoverGroupsContainer = (ConstraintLayout) rootView;

      id = R.id.discoverGroupsDeleteButton;
      AppCompatImageButton discoverGroupsDeleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsDeleteButton == null) {
        break missingId;
      }

      id = R.id.discoverGroupsDescriptionTextView;
      MaterialTextView discoverGroupsDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.discoverGroupsGoToButton;
      MaterialButton discoverGroupsGoToButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsGoToButton == null) {
        break missingId;
      }

      id = R.id.discoverGroupsImageOverlayView;
      AppCompatImageView discoverGroupsImageOverlayView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsImageOverlayView == null) {
        break missingId;
      }

      id = R.id.discoverGroupsImageView;
      AppCompatImageView discoverGroupsImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsImageView == null) {
        break missingId;
      }

      id = R.id.discoverGroupsTitleTextView;
      MaterialTextView discoverGroupsTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsTitleTextView == null) {
        break missingId;
      }

      // The root is cast again here for the private rootView field; by this point the earlier cast
      // has already succeeded.
      return new SharedDiscoverGroupsViewBinding((ConstraintLayout) rootView,
          discoverGroupsAppIconContainer, discoverGroupsBackground, discoverGroupsContainer,
          discoverGroupsDeleteButton, discoverGroupsDescriptionTextView, discoverGroupsGoToButton,
          discoverGroupsImageOverlayView, discoverGroupsImageView, discoverGroupsTitleTextView);
    }
    // Only the break path reaches this; a successful bind has already returned inside the labelled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
