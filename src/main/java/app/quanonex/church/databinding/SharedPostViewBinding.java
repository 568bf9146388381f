/*
 * Wraps the shared_post_view layout in an object of typed view references. inflate creates the
 * view tree, attaches it on request and calls bind. bind casts the root, then requires four
 * children by id in a fixed order, throwing on the first one absent. A returned instance has every
 * final field set to a found view.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.post.PostCreatorView;

import com.google.android.material.textview.MaterialTextView;

public final class SharedPostViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView.
   */
  public final ConstraintLayout sharedPostContainer;

  public final PostCreatorView sharedPostCreatorView;

  public final AppCompatImageButton sharedPostDeleteButton;

  public final BetterTextView sharedPostMessageTextView;

  public final MaterialTextView sharedPostShowOriginalTextView;

  private SharedPostViewBinding(ConstraintLayout rootView,
      ConstraintLayout sharedPostContainer,
      PostCreatorView sharedPostCreatorView,
      AppCompatImageButton sharedPostDeleteButton,
      BetterTextView sharedPostMessageTextView,
      MaterialTextView sharedPostShowOriginalTextView) {
    this.rootView = rootView;
    this.sharedPostContainer = sharedPostContainer;
    this.sharedPostCreatorView = sharedPostCreatorView;
    this.sharedPostDeleteButton = sharedPostDeleteButton;
    this.sharedPostMessageTextView = sharedPostMessageTextView;
    this.sharedPostShowOriginalTextView = sharedPostShowOriginalTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  public static SharedPostViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SharedPostViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the new root; the explicit addView
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shared_post_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SharedPostViewBinding bind(View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child can be reported.
      ConstraintLayout sharedPostContainer = (ConstraintLayout) rootView;

      // For example, if sharedPostMessageTextView is absent, the creator view and delete button
      // checks pass, id becomes R.id.sharedPostMessageTextView, and the break sends that id to the
      // error path.
      id = R.id.sharedPostCreatorView;
      PostCreatorView sharedPostCreatorView = (PostCreatorView) ViewBindings.findChildViewById(rootView, id);
      if (sharedPostCreatorView == null) {
        break missingId;
      }

      id = R.id.sharedPostDeleteButton;
      AppCompatImageButton sharedPostDeleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (sharedPostDeleteButton == null) {
        break missingId;
      }

      id = R.id.sharedPostMessageTextView;
      BetterTextView sharedPostMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (sharedPostMessageTextView == null) {
        break missingId;
      }

      id = R.id.sharedPostShowOriginalTextView;
      MaterialTextView sharedPostShowOriginalTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (sharedPostShowOriginalTextView == null) {
        break missingId;
      }

      return new SharedPostViewBinding((ConstraintLayout) rootView, sharedPostContainer,
          sharedPostCreatorView, sharedPostDeleteButton, sharedPostMessageTextView,
          sharedPostShowOriginalTextView);
    }
    // Only a break reaches this; getResourceName names the id as package:id/entry, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
