/*
 * Binds the row_create_group layout, whose root view is itself a CreateGroupCard with no child
 * views to look up. inflate builds the view and calls bind, and bind wraps the root directly.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.CreateGroupCard;

/**
 * Holds only the root; there are no child fields because bind resolves nothing by ID.
 */
public final class RowCreateGroupBinding implements ViewBinding {
  @NonNull
  private final CreateGroupCard rootView;

  private RowCreateGroupBinding(@NonNull CreateGroupCard rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CreateGroupCard getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCreateGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new RowCreateGroupBinding((CreateGroupCard) rootView);
  }
}
