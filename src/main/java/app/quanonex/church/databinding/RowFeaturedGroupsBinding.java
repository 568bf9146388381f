/*
 * Binds row_featured_groups, a ConstraintLayout root holding a BetterRecyclerView and a text view,
 * to typed fields. It follows the same inflate-then-bind path as RowDiscoverGroupsBinding, but
 * expects the plain BetterRecyclerView class rather than the grid one. bind looks up both children
 * in order and throws, naming the first missing ID, if either is absent.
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
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class RowFeaturedGroupsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BetterRecyclerView recyclerView;

    @NonNull
    public final MaterialTextView textView;

    private RowFeaturedGroupsBinding(@NonNull ConstraintLayout rootView,
        @NonNull BetterRecyclerView recyclerView, @NonNull MaterialTextView textView) {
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
    public static RowFeaturedGroupsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowFeaturedGroupsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. The next line attaches the root and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.row_featured_groups, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowFeaturedGroupsBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so a break leaves it holding the missing child's ID.
        // recyclerView is checked before textView.
        missingId: {
            id = R.id.recyclerView;
            // The cast expects the view with this ID to be a BetterRecyclerView; any other class
            // throws ClassCastException rather than the missing-view error.
            BetterRecyclerView recyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textView;
            MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root cast runs only after both lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new RowFeaturedGroupsBinding((ConstraintLayout) rootView, recyclerView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
