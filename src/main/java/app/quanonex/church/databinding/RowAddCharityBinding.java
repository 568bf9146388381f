/*
 * Binds the row_add_charity layout, whose FrameLayout root must contain a single required text
 * view. inflate builds the tree and calls bind; bind looks the text view up by ID and builds the
 * binding, or throws naming the missing ID.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * The binding holds the root and one child; both are set once by the constructor and never change.
 */
public final class RowAddCharityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView createCharityTextView;

  private RowAddCharityBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView createCharityTextView) {
    this.rootView = rootView;
    this.createCharityTextView = createCharityTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddCharityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddCharityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_add_charity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddCharityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, reported if it is missing.
    int id;
    missingId: {
      id = R.id.createCharityTextView;
      MaterialTextView createCharityTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (createCharityTextView == null) {
        break missingId;
      }

      return new RowAddCharityBinding((FrameLayout) rootView, createCharityTextView);
    }
    // Reached only by the break above, so id always holds R.id.createCharityTextView at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
