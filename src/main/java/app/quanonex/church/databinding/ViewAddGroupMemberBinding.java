/*
 * Gives typed access to the view_add_group_member layout, under a CoordinatorLayout root. It holds
 * a progress bar, two recycler views, an info text view, a container, a search view and an
 * included divider. bind looks up the seven children in declaration order. The divider is wrapped
 * in its own DividerBinding as soon as it is found, so the field exposes that nested binding and
 * not the raw view. If any lookup returns null, bind stops and throws a NullPointerException that
 * names the missing resource. inflate builds the tree and always routes through bind, so the same
 * check applies to freshly inflated layouts.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SearchView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewAddGroupMemberBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ProgressBar addGroupMemberActivityIndicator;

    /**
     * Typed as ApprovedUserRecyclerView, so the view with this id in the layout must be that
     * class, or the cast in bind fails.
     */
    @NonNull
    public final ApprovedUserRecyclerView addGroupMemberApprovedUsersRecyclerView;

    @NonNull
    public final MaterialTextView addGroupMemberInfoTextView;

    /**
     * A nested binding, not a View. It is built by DividerBinding.bind from the view found under
     * the dividerView id.
     */
    @NonNull
    public final DividerBinding dividerView;

    @NonNull
    public final ConstraintLayout groupMembersContainer;

    /**
     * A second list, separate from addGroupMemberApprovedUsersRecyclerView and told apart only by
     * id.
     */
    @NonNull
    public final BetterRecyclerView groupMembersRecyclerView;

    @NonNull
    public final SearchView searchView;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private ViewAddGroupMemberBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull ProgressBar addGroupMemberActivityIndicator,
            @NonNull ApprovedUserRecyclerView addGroupMemberApprovedUsersRecyclerView,
            @NonNull MaterialTextView addGroupMemberInfoTextView,
            @NonNull DividerBinding dividerView,
            @NonNull ConstraintLayout groupMembersContainer,
            @NonNull BetterRecyclerView groupMembersRecyclerView,
            @NonNull SearchView searchView
    ) {
        this.rootView = rootView;
        this.addGroupMemberActivityIndicator = addGroupMemberActivityIndicator;
        this.addGroupMemberApprovedUsersRecyclerView = addGroupMemberApprovedUsersRecyclerView;
        this.addGroupMemberInfoTextView = addGroupMemberInfoTextView;
        this.dividerView = dividerView;
        this.groupMembersContainer = groupMembersContainer;
        this.groupMembersRecyclerView = groupMembersRecyclerView;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAddGroupMemberBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent only supplies layout params for the root. Attaching happens below and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_add_group_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAddGroupMemberBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id to report it.
        int id;
        missingId: {
            // Each id is set before its lookup so that a null result leaves the matching id for
            // the error. If both the info text view and searchView are missing, the message names
            // addGroupMemberInfoTextView, which comes first.
            id = R.id.addGroupMemberActivityIndicator;
            ProgressBar addGroupMemberActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.addGroupMemberActivityIndicator);
            if (addGroupMemberActivityIndicator == null) {
                break missingId;
            }

            id = R.id.addGroupMemberApprovedUsersRecyclerView;
            ApprovedUserRecyclerView addGroupMemberApprovedUsersRecyclerView = (ApprovedUserRecyclerView) ViewBindings.findChildViewById(rootView, R.id.addGroupMemberApprovedUsersRecyclerView);
            if (addGroupMemberApprovedUsersRecyclerView == null) {
                break missingId;
            }

            id = R.id.addGroupMemberInfoTextView;
            MaterialTextView addGroupMemberInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.addGroupMemberInfoTextView);
            if (addGroupMemberInfoTextView == null) {
                break missingId;
            }

            id = R.id.dividerView;
            // Looked up as a plain View, because it is handed to DividerBinding.bind rather than
            // cast to a widget type.
            View dividerView = ViewBindings.findChildViewById(rootView, R.id.dividerView);
            if (dividerView == null) {
                break missingId;
            }

            // Runs right after the divider is found, so it runs before groupMembersContainer,
            // groupMembersRecyclerView and searchView are checked.
            DividerBinding binding_dividerView = DividerBinding.bind(dividerView);
            id = R.id.groupMembersContainer;
            ConstraintLayout groupMembersContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.groupMembersContainer);
            if (groupMembersContainer == null) {
                break missingId;
            }

            id = R.id.groupMembersRecyclerView;
            BetterRecyclerView groupMembersRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, R.id.groupMembersRecyclerView);
            if (groupMembersRecyclerView == null) {
                break missingId;
            }

            id = R.id.searchView;
            SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, R.id.searchView);
            if (searchView == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only here. A root of another type throws
            // ClassCastException even if every child was found.
            return new ViewAddGroupMemberBinding(
                    (CoordinatorLayout) rootView,
                    addGroupMemberActivityIndicator,
                    addGroupMemberApprovedUsersRecyclerView,
                    addGroupMemberInfoTextView,
                    binding_dividerView,
                    groupMembersContainer,
                    groupMembersRecyclerView,
                    searchView
            );
        }
        // Reached only through a break, with id naming the first lookup that returned null.
        String missingId = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
