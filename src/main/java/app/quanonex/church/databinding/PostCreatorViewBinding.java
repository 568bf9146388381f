/*
 * Binds the post_creator_view layout into typed fields: the root ConstraintLayout, a FlexboxLayout
 * row, three MaterialTextViews, a ThumbnailView and a plain View. bind casts the root first, then
 * finds the six children by ID in order. It stops at the first one absent and throws with that
 * ID's resource name. Both inflate overloads end in bind, so every way of building the binding
 * runs the same checks.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public final class PostCreatorViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout postCreatorContainerView;

  public final FlexboxLayout postCreatorGroupNameAndPostedAtFlexboxLayout;

  public final MaterialTextView postCreatorPostedAtTextView;

  public final MaterialTextView postCreatorSelectGroupButtonNameTextView;

  public final MaterialTextView postCreatorTextView;

  public final ThumbnailView postCreatorThumbnailView;

  /**
   * Plain View: bind checks only that a view with this ID exists, not its class.
   */
  public final View postCreatorUnreadBadgeView;

  private PostCreatorViewBinding(ConstraintLayout rootView,
      ConstraintLayout postCreatorContainerView,
      FlexboxLayout postCreatorGroupNameAndPostedAtFlexboxLayout,
      MaterialTextView postCreatorPostedAtTextView,
      MaterialTextView postCreatorSelectGroupButtonNameTextView,
      MaterialTextView postCreatorTextView, ThumbnailView postCreatorThumbnailView,
      View postCreatorUnreadBadgeView) {
    this.rootView = rootView;
    this.postCreatorContainerView = postCreatorContainerView;
    this.postCreatorGroupNameAndPostedAtFlexboxLayout = postCreatorGroupNameAndPostedAtFlexboxLayout;
    this.postCreatorPostedAtTextView = postCreatorPostedAtTextView;
    this.postCreatorSelectGroupButtonNameTextView = postCreatorSelectGroupButtonNameTextView;
    this.postCreatorTextView = postCreatorTextView;
    this.postCreatorThumbnailView = postCreatorThumbnailView;
    this.postCreatorUnreadBadgeView = postCreatorUnreadBadgeView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PostCreatorViewBinding inflate(LayoutInflater inflater) {
    // Shorthand with a null parent and no attaching; the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  public static PostCreatorViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; asking the inflater to attach
    // would return parent instead and break the lookups in bind.
    View root = inflater.inflate(R.layout.post_creator_view, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostCreatorViewBinding bind(View rootView) {
    // First assigned by the flexbox lookup; every break comes after an assignment, so the
    // exception always names the lookup that failed.
    int id;
    missingId: {
      // The root cast comes first and sets no id. A root of another class therefore throws
      // ClassCastException before any lookup runs.
      ConstraintLayout postCreatorContainerView = (ConstraintLayout) rootView;

      id = R.id.postCreatorGroupNameAndPostedAtFlexboxLayout;
      FlexboxLayout postCreatorGroupNameAndPostedAtFlexboxLayout = ViewBindings.findChildViewById(rootView, R.id.postCreatorGroupNameAndPostedAtFlexboxLayout);
      if (postCreatorGroupNameAndPostedAtFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.postCreatorPostedAtTextView;
      MaterialTextView postCreatorPostedAtTextView = ViewBindings.findChildViewById(rootView, R.id.postCreatorPostedAtTextView);
      if (postCreatorPostedAtTextView == null) {
        break missingId;
      }

      id = R.id.postCreatorSelectGroupButtonNameTextView;
      MaterialTextView postCreatorSelectGroupButtonNameTextView = ViewBindings.findChildViewById(rootView, R.id.postCreatorSelectGroupButtonNameTextView);
      if (postCreatorSelectGroupButtonNameTextView == null) {
        break missingId;
      }

      id = R.id.postCreatorTextView;
      MaterialTextView postCreatorTextView = ViewBindings.findChildViewById(rootView, R.id.postCreatorTextView);
      if (postCreatorTextView == null) {
        break missingId;
      }

      id = R.id.postCreatorThumbnailView;
      // The typed assignment casts to ThumbnailView, so a view with this ID but another class
      // fails with ClassCastException, not the missing-ID message.
      ThumbnailView postCreatorThumbnailView = ViewBindings.findChildViewById(rootView, R.id.postCreatorThumbnailView);
      if (postCreatorThumbnailView == null) {
        break missingId;
      }

      id = R.id.postCreatorUnreadBadgeView;
      View postCreatorUnreadBadgeView = ViewBindings.findChildViewById(rootView, R.id.postCreatorUnreadBadgeView);
      if (postCreatorUnreadBadgeView == null) {
        break missingId;
      }

      // rootView fills both the private root and postCreatorContainerView, so getRoot() and that
      // field return the same object.
      return new PostCreatorViewBinding((ConstraintLayout) rootView, postCreatorContainerView,
          postCreatorGroupNameAndPostedAtFlexboxLayout, postCreatorPostedAtTextView,
          postCreatorSelectGroupButtonNameTextView, postCreatorTextView, postCreatorThumbnailView,
          postCreatorUnreadBadgeView);
    }
    // Maps the numeric id to its package:type/name form so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
