/*
 * Wraps the row_user_section layout, whose root is a single TextView, so there are no child
 * lookups and the root itself serves as userRowSectionTextView. inflate builds the view, and bind
 * checks it for null and casts it.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.quanonex.church.R;

public final class RowUserSectionBinding {
  private final TextView rootView;

  public final TextView userRowSectionTextView;

  private RowUserSectionBinding(TextView rootView,
      TextView userRowSectionTextView) {
    this.rootView = rootView;
    this.userRowSectionTextView = userRowSectionTextView;
  }

  public View getRoot() {
    return getRootTextView();
  }

  public TextView getRootTextView() {
    return rootView;
  }

  public static RowUserSectionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RowUserSectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_user_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root is the only case rejected by name. A root that is not a TextView fails the cast
   * with ClassCastException.
   */
  public static RowUserSectionBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as the root, so both fields point to one view.
    TextView userRowSectionTextView = (TextView) rootView;

    return new RowUserSectionBinding((TextView) rootView, userRowSectionTextView);
  }
}
