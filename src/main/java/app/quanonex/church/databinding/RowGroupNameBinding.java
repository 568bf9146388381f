/*
 * Binds a row whose layout root is itself a TextView, exposing it both as the root and as
 * groupNameRowTextView; inflate builds it and calls bind.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.quanonex.church.R;

public final class RowGroupNameBinding {
    private final TextView rootView;
    public final TextView groupNameRowTextView;

    private RowGroupNameBinding(TextView rootView, TextView groupNameRowTextView) {
        this.rootView = rootView;
        this.groupNameRowTextView = groupNameRowTextView;
    }

    public TextView getRoot() {
        return rootView;
    }

    /**
     * No child lookup takes place, so there are only two ways to fail. A null rootView is rejected
     * with a NullPointerException naming the parameter, and a root that is not a TextView fails
     * the cast.
     */
    public static RowGroupNameBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView groupNameRowTextView = (TextView) rootView;

        return new RowGroupNameBinding((TextView) rootView, groupNameRowTextView);
    }

    public static RowGroupNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowGroupNameBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is left false so bind receives the TextView itself. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.row_group_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
