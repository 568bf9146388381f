/*
 * Binds the create_group_card layout to a typed holder: inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up the single image view child by id and
 * wraps it together with the root, which it casts to ConstraintLayout. Callers can either inflate
 * a fresh tree or call bind on a tree that is already inflated. Both paths end in the same lookup,
 * and a missing child fails at once with a NullPointerException naming the resource.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class CreateGroupCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView discoverCreateGroupImageView;

  private CreateGroupCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView discoverCreateGroupImageView) {
    this.rootView = rootView;
    this.discoverCreateGroupImageView = discoverCreateGroupImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, and bind
    // depends on that. The parent still supplies layout parameters, and addView attaches the view
    // afterwards when asked.
    View root = inflater.inflate(R.layout.create_group_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupCardBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with id set to that child's id.
    int id;
    missingId: {
      id = R.id.discoverCreateGroupImageView;
      AppCompatImageView discoverCreateGroupImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (discoverCreateGroupImageView == null) {
        break missingId;
      }

      return new CreateGroupCardBinding((ConstraintLayout) rootView,
          discoverCreateGroupImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
