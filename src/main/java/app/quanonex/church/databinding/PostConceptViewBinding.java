/*
 * Gives typed access to the views of the post_concept_view layout: twelve children of indicator,
 * container, button, line and text types, plus the root. inflate builds the layout and hands its
 * root to bind. bind looks up the children by ID in declaration order and throws on the first one
 * missing, naming it. Only after every lookup succeeds is the root cast to ConstraintLayout. The
 * root is then stored both as the private root that getRoot() returns and as
 * postConceptViewContainer. The binding holds no other state; each field is final and set once.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class PostConceptViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A ProgressBar, unlike postConceptActivityIndicatorView, which is a ConstraintLayout; the two
   * are separate lookups, so the layout needs a distinct ID for each.
   */
  public final ProgressBar postConceptActivityIndicator;

  public final ConstraintLayout postConceptActivityIndicatorView;

  public final LinearLayout postConceptButtonsContainer;

  public final AppCompatImageButton postConceptDeletePostButton;

  public final AppCompatImageButton postConceptEditPostButton;

  /**
   * Plain View type: bind requires only that some view with this ID exists, whatever its class.
   */
  public final View postConceptErrorLineView;

  public final MaterialTextView postConceptErrorSubtitleTextView;

  public final MaterialTextView postConceptErrorTitleTextView;

  public final ConstraintLayout postConceptErrorView;

  public final MaterialTextView postConceptProgressExplanationTextView;

  public final ProgressBar postConceptProgressIndicator;

  public final AppCompatImageButton postConceptTryAgainButton;

  /**
   * The same instance as the private root, so it is the container of every other field here.
   */
  public final ConstraintLayout postConceptViewContainer;

  private PostConceptViewBinding(ConstraintLayout rootView,
      ProgressBar postConceptActivityIndicator,
      ConstraintLayout postConceptActivityIndicatorView,
      LinearLayout postConceptButtonsContainer,
      AppCompatImageButton postConceptDeletePostButton,
      AppCompatImageButton postConceptEditPostButton,
      View postConceptErrorLineView,
      MaterialTextView postConceptErrorSubtitleTextView,
      MaterialTextView postConceptErrorTitleTextView,
      ConstraintLayout postConceptErrorView,
      MaterialTextView postConceptProgressExplanationTextView,
      ProgressBar postConceptProgressIndicator,
      AppCompatImageButton postConceptTryAgainButton,
      ConstraintLayout postConceptViewContainer) {
    this.rootView = rootView;
    this.postConceptActivityIndicator = postConceptActivityIndicator;
    this.postConceptActivityIndicatorView = postConceptActivityIndicatorView;
    this.postConceptButtonsContainer = postConceptButtonsContainer;
    this.postConceptDeletePostButton = postConceptDeletePostButton;
    this.postConceptEditPostButton = postConceptEditPostButton;
    this.postConceptErrorLineView = postConceptErrorLineView;
    this.postConceptErrorSubtitleTextView = postConceptErrorSubtitleTextView;
    this.postConceptErrorTitleTextView = postConceptErrorTitleTextView;
    this.postConceptErrorView = postConceptErrorView;
    this.postConceptProgressExplanationTextView = postConceptProgressExplanationTextView;
    this.postConceptProgressIndicator = postConceptProgressIndicator;
    this.postConceptTryAgainButton = postConceptTryAgainButton;
    this.postConceptViewContainer = postConceptViewContainer;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PostConceptViewBinding inflate(LayoutInflater inflater) {
    // The shorthand passes a null parent with no attaching; if attachToParent were true, addView
    // would fail on the null parent.
    return inflate(inflater, null, false);
  }

  public static PostConceptViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the call returns this layout's root rather than parent;
    // attaching is then done by addView below.
    View root = inflater.inflate(R.layout.post_concept_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PostConceptViewBinding bind(View rootView) {
    // After a break, id still holds the last ID assigned, which is the one whose view was null;
    // the exception reports that ID.
    int id;
    // Each of the twelve lookups can break to the throw below. If, for example, the edit button
    // and the try-again button are both absent, the edit button's ID is reported because it is
    // checked first.
    missingId: {
      id = R.id.postConceptActivityIndicator;
      // The result is cast to ProgressBar at this assignment, so a view of another class with this
      // ID throws ClassCastException instead of being reported as missing.
      ProgressBar postConceptActivityIndicator = ViewBindings.findChildViewById(rootView, R.id.postConceptActivityIndicator);
      if (postConceptActivityIndicator == null) {
        break missingId;
      }

      id = R.id.postConceptActivityIndicatorView;
      ConstraintLayout postConceptActivityIndicatorView = ViewBindings.findChildViewById(rootView, R.id.postConceptActivityIndicatorView);
      if (postConceptActivityIndicatorView == null) {
        break missingId;
      }

      id = R.id.postConceptButtonsContainer;
      LinearLayout postConceptButtonsContainer = ViewBindings.findChildViewById(rootView, R.id.postConceptButtonsContainer);
      if (postConceptButtonsContainer == null) {
        break missingId;
      }

      id = R.id.postConceptDeletePostButton;
      AppCompatImageButton postConceptDeletePostButton = ViewBindings.findChildViewById(rootView, R.id.postConceptDeletePostButton);
      if (postConceptDeletePostButton == null) {
        break missingId;
      }

      id = R.id.postConceptEditPostButton;
      AppCompatImageButton postConceptEditPostButton = ViewBindings.findChildViewById(rootView, R.id.postConceptEditPostButton);
      if (postConceptEditPostButton == null) {
        break missingId;
      }

      id = R.id.postConceptErrorLineView;
      View postConceptErrorLineView = ViewBindings.findChildViewById(rootView, R.id.postConceptErrorLineView);
      if (postConceptErrorLineView == null) {
        break missingId;
      }

      id = R.id.postConceptErrorSubtitleTextView;
      MaterialTextView postConceptErrorSubtitleTextView = ViewBindings.findChildViewById(rootView, R.id.postConceptErrorSubtitleTextView);
      if (postConceptErrorSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.postConceptErrorTitleTextView;
      MaterialTextView postConceptErrorTitleTextView = ViewBindings.findChildViewById(rootView, R.id.postConceptErrorTitleTextView);
      if (postConceptErrorTitleTextView == null) {
        break missingId;
      }

      id = R.id.postConceptErrorView;
      ConstraintLayout postConceptErrorView = ViewBindings.findChildViewById(rootView, R.id.postConceptErrorView);
      if (postConceptErrorView == null) {
        break missingId;
      }

      id = R.id.postConceptProgressExplanationTextView;
      MaterialTextView postConceptProgressExplanationTextView = ViewBindings.findChildViewById(rootView, R.id.postConceptProgressExplanationTextView);
      if (postConceptProgressExplanationTextView == null) {
        break missingId;
      }

      id = R.id.postConceptProgressIndicator;
      ProgressBar postConceptProgressIndicator = ViewBindings.findChildViewById(rootView, R.id.postConceptProgressIndicator);
      if (postConceptProgressIndicator == null) {
        break missingId;
      }

      id = R.id.postConceptTryAgainButton;
      AppCompatImageButton postConceptTryAgainButton = ViewBindings.findChildViewById(rootView, R.id.postConceptTryAgainButton);
      if (postConceptTryAgainButton == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups have passed, so a missing child is reported by
      // ID before the root's class is checked.
      ConstraintLayout postConceptViewContainer = (ConstraintLayout) rootView;

      // rootView is passed twice, once for the private root and once for postConceptViewContainer,
      // so the two fields are the same object.
      return new PostConceptViewBinding((ConstraintLayout) rootView,
          postConceptActivityIndicator, postConceptActivityIndicatorView,
          postConceptButtonsContainer, postConceptDeletePostButton, postConceptEditPostButton,
          postConceptErrorLineView, postConceptErrorSubtitleTextView,
          postConceptErrorTitleTextView, postConceptErrorView,
          postConceptProgressExplanationTextView, postConceptProgressIndicator,
          postConceptTryAgainButton, postConceptViewContainer);
    }
    // Reached only through a break, with id set to the first ID whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
