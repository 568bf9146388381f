/*
 * Binds a section row whose ConstraintLayout root holds one title text view; inflate builds the
 * layout and calls bind.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowGroupMemberSectionBinding {
    private final ConstraintLayout rootView;
    public final MaterialTextView groupMemberSectionTitle;

    private RowGroupMemberSectionBinding(ConstraintLayout rootView, MaterialTextView groupMemberSectionTitle) {
        this.rootView = rootView;
        this.groupMemberSectionTitle = groupMemberSectionTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a single child to find there is no labelled block. A failed lookup throws at once with
     * the resource name of the title id; otherwise the root is cast to ConstraintLayout and
     * wrapped.
     */
    public static RowGroupMemberSectionBinding bind(View rootView) {
        int id = R.id.groupMemberSectionTitle;
        MaterialTextView groupMemberSectionTitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
        if (groupMemberSectionTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new RowGroupMemberSectionBinding((ConstraintLayout) rootView, groupMemberSectionTitle);
    }

    public static RowGroupMemberSectionBinding inflate(LayoutInflater inflater) {
        // No parent: the row is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static RowGroupMemberSectionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind sees the row root rather than the parent. When attachToParent
        // is true, addView needs a non-null parent.
        View root = inflater.inflate(R.layout.row_group_member_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
