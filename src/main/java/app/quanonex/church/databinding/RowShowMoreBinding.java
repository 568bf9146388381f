/*
 * Holds a "show more" row: a ConstraintLayout root with one text view. inflate builds the layout
 * and passes its root to bind, which requires that one child before building the object.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class RowShowMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView showAllMembersTextView;

    private RowShowMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView showAllMembersTextView) {
        this.rootView = rootView;
        this.showAllMembersTextView = showAllMembersTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowShowMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowShowMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.row_show_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowShowMoreBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, id can only name showAllMembersTextView when the block is left by
        // break.
        missingId: {
            id = R.id.showAllMembersTextView;
            TextView showAllMembersTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.showAllMembersTextView);
            if (showAllMembersTextView == null) {
                break missingId;
            }

            // The root is cast only after the child is found, so a wrong root type throws
            // ClassCastException instead of the missing-view error.
            return new RowShowMoreBinding((ConstraintLayout) rootView, showAllMembersTextView);
        }
        // Reached only when the text view is absent; the message includes its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
