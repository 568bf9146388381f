/*
 * Holds typed references to the parts of a row layout that shows a "my groups" block and a
 * "discover groups" block, each with a container, a linear layout and a text view. inflate builds
 * the layout and hands its root to bind, or callers call bind on a view they already have. bind
 * finds each child by id in a fixed order and builds the object only when all six are found.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowSearchMyAndDiscoverGroupsBinding implements ViewBinding {
    /**
     * Root of the row and the value getRoot returns; it is the same object as gridRecyclerView.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout discoverGroupsContainerView;

    @NonNull
    public final LinearLayout discoverGroupsLinearLayout;

    @NonNull
    public final MaterialTextView discoverGroupsTextView;

    /**
     * Not found by id: bind sets it to the root view itself.
     */
    @NonNull
    public final ConstraintLayout gridRecyclerView;

    @NonNull
    public final ConstraintLayout myGroupsContainerView;

    @NonNull
    public final LinearLayout myGroupsLinearLayout;

    @NonNull
    public final MaterialTextView myGroupsTextView;

    private RowSearchMyAndDiscoverGroupsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout discoverGroupsContainerView,
            @NonNull LinearLayout discoverGroupsLinearLayout,
            @NonNull MaterialTextView discoverGroupsTextView,
            @NonNull ConstraintLayout gridRecyclerView,
            @NonNull ConstraintLayout myGroupsContainerView,
            @NonNull LinearLayout myGroupsLinearLayout, @NonNull MaterialTextView myGroupsTextView) {
        this.rootView = rootView;
        this.discoverGroupsContainerView = discoverGroupsContainerView;
        this.discoverGroupsLinearLayout = discoverGroupsLinearLayout;
        this.discoverGroupsTextView = discoverGroupsTextView;
        this.gridRecyclerView = gridRecyclerView;
        this.myGroupsContainerView = myGroupsContainerView;
        this.myGroupsLinearLayout = myGroupsLinearLayout;
        this.myGroupsTextView = myGroupsTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSearchMyAndDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the row is not attached anywhere and gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSearchMyAndDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches by hand afterwards, so bind gets
        // the row's own root rather than the parent. The parent is still passed so layout params
        // can be built from it. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.row_search_my_and_discover_groups, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSearchMyAndDiscoverGroupsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a null result breaks out of this labeled
        // block with id naming the missing view. For example, if discoverGroupsTextView is absent,
        // id still holds R.id.discoverGroupsTextView when the throw runs.
        missingId: {
            id = R.id.discoverGroupsContainerView;
            ConstraintLayout discoverGroupsContainerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.discoverGroupsContainerView);
            if (discoverGroupsContainerView == null) {
                break missingId;
            }

            id = R.id.discoverGroupsLinearLayout;
            LinearLayout discoverGroupsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.discoverGroupsLinearLayout);
            if (discoverGroupsLinearLayout == null) {
                break missingId;
            }

            id = R.id.discoverGroupsTextView;
            MaterialTextView discoverGroupsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.discoverGroupsTextView);
            if (discoverGroupsTextView == null) {
                break missingId;
            }

            // This cast runs after three lookups, so a root that is not a ConstraintLayout throws
            // ClassCastException here only when those three children exist.
            ConstraintLayout gridRecyclerView = (ConstraintLayout) rootView;

            id = R.id.myGroupsContainerView;
            ConstraintLayout myGroupsContainerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.myGroupsContainerView);
            if (myGroupsContainerView == null) {
                break missingId;
            }

            id = R.id.myGroupsLinearLayout;
            LinearLayout myGroupsLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.myGroupsLinearLayout);
            if (myGroupsLinearLayout == null) {
                break missingId;
            }

            id = R.id.myGroupsTextView;
            MaterialTextView myGroupsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.myGroupsTextView);
            if (myGroupsTextView == null) {
                break missingId;
            }

            return new RowSearchMyAndDiscoverGroupsBinding((ConstraintLayout) rootView, discoverGroupsContainerView, discoverGroupsLinearLayout, discoverGroupsTextView, gridRecyclerView, myGroupsContainerView, myGroupsLinearLayout, myGroupsTextView);
        }
        // Reached only through a break, and the message ends with the resource name of the first
        // id not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
