/*
 * Binds the row_discover_groups layout, a ConstraintLayout root holding a BetterGridRecyclerView
 * and a text view, to typed fields. inflate creates the tree and passes its root to bind. bind
 * looks up the two children by ID in order and builds the binding through the private constructor,
 * throwing if either child is absent.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class RowDiscoverGroupsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BetterGridRecyclerView recyclerView;

    @NonNull
    public final MaterialTextView textView;

    private RowDiscoverGroupsBinding(@NonNull ConstraintLayout rootView,
        @NonNull BetterGridRecyclerView recyclerView, @NonNull MaterialTextView textView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout params. Attaching happens on the next line, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.row_discover_groups, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowDiscoverGroupsBinding bind(@NonNull View rootView) {
        int id;
        // id records which lookup is running, so a break leaves it naming the missing child.
        // recyclerView is checked before textView, so if both are missing only recyclerView is
        // reported.
        missingId: {
            id = R.id.recyclerView;
            // The cast expects the view with this ID to be a BetterGridRecyclerView; any other
            // class throws ClassCastException.
            BetterGridRecyclerView recyclerView = (BetterGridRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textView;
            MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if bind is given a view that is not a
            // ConstraintLayout.
            return new RowDiscoverGroupsBinding((ConstraintLayout) rootView, recyclerView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
