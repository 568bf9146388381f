/*
 * Binds a group access request row under a ConstraintLayout: an image, a name text, a functions
 * text, and grant and deny image buttons. inflate creates the layout and passes its root to bind.
 * bind resolves the five children by id in a fixed order and wraps them, together with the root,
 * in a holder of final fields. A missing child stops binding with a NullPointerException naming
 * that child's id, so bind never returns a partly bound holder.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

public final class RowGroupAccessRequestBinding {
    private final ConstraintLayout rootView;
    public final TextView groupAccessRequestFunctionsTextView;
    /**
     * Not a child: bind stores the root itself here, so this field and getRoot() are the same
     * view.
     */
    public final ConstraintLayout groupAccessRequestRow;
    public final AppCompatImageButton groupAccessRequestRowDenyButton;
    public final AppCompatImageButton groupAccessRequestRowGrantButton;
    public final AppCompatImageView groupAccessRequestRowImageView;
    public final TextView groupAccessRequestRowNameTextView;

    private RowGroupAccessRequestBinding(ConstraintLayout rootView, TextView groupAccessRequestFunctionsTextView, ConstraintLayout groupAccessRequestRow, AppCompatImageButton groupAccessRequestRowDenyButton, AppCompatImageButton groupAccessRequestRowGrantButton, AppCompatImageView groupAccessRequestRowImageView, TextView groupAccessRequestRowNameTextView) {
        this.rootView = rootView;
        this.groupAccessRequestFunctionsTextView = groupAccessRequestFunctionsTextView;
        this.groupAccessRequestRow = groupAccessRequestRow;
        this.groupAccessRequestRowDenyButton = groupAccessRequestRowDenyButton;
        this.groupAccessRequestRowGrantButton = groupAccessRequestRowGrantButton;
        this.groupAccessRequestRowImageView = groupAccessRequestRowImageView;
        this.groupAccessRequestRowNameTextView = groupAccessRequestRowNameTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order is the functions text, deny button, grant button, image, then name. For
     * example, if both buttons are missing, the error names the deny button's id, because the
     * block exits at the first null.
     */
    public static RowGroupAccessRequestBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.groupAccessRequestFunctionsTextView;
            TextView groupAccessRequestFunctionsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (groupAccessRequestFunctionsTextView == null) {
                break missingId;
            }

            // Casts the root after the first lookup. A root that is not a ConstraintLayout throws
            // ClassCastException here, before the remaining children are checked.
            ConstraintLayout groupAccessRequestRow = (ConstraintLayout) rootView;

            id = R.id.groupAccessRequestRowDenyButton;
            AppCompatImageButton groupAccessRequestRowDenyButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (groupAccessRequestRowDenyButton == null) {
                break missingId;
            }

            id = R.id.groupAccessRequestRowGrantButton;
            AppCompatImageButton groupAccessRequestRowGrantButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (groupAccessRequestRowGrantButton == null) {
                break missingId;
            }

            id = R.id.groupAccessRequestRowImageView;
            AppCompatImageView groupAccessRequestRowImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (groupAccessRequestRowImageView == null) {
                break missingId;
            }

            id = R.id.groupAccessRequestRowNameTextView;
            TextView groupAccessRequestRowNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (groupAccessRequestRowNameTextView == null) {
                break missingId;
            }

            return new RowGroupAccessRequestBinding((ConstraintLayout) rootView,
                    groupAccessRequestFunctionsTextView, groupAccessRequestRow,
                    groupAccessRequestRowDenyButton, groupAccessRequestRowGrantButton,
                    groupAccessRequestRowImageView, groupAccessRequestRowNameTextView);
        }
        // id holds the last id assigned before the break, which is the failing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RowGroupAccessRequestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowGroupAccessRequestBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the row and not the parent. addView
        // runs only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.row_group_access_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
