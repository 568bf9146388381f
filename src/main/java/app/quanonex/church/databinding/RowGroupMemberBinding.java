/*
 * Binds a group member row under a ConstraintLayout: a ThumbnailView, a MaterialTextView, and two
 * delete controls, one a MaterialButton and one an AppCompatImageButton. inflate creates the
 * layout and hands it to bind. bind requires all four children and returns them in a holder of
 * final fields, or throws a NullPointerException naming the first one it cannot find.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class RowGroupMemberBinding {
    private final ConstraintLayout rootView;
    /**
     * bind requires both delete controls, so removing either one from the layout makes every bind
     * throw.
     */
    public final MaterialButton deleteGroupMemberButton;
    public final AppCompatImageButton deleteGroupMemberImageButton;
    public final ThumbnailView groupMemberThumbnailView;
    public final MaterialTextView textView;

    private RowGroupMemberBinding(ConstraintLayout rootView, MaterialButton deleteGroupMemberButton, AppCompatImageButton deleteGroupMemberImageButton, ThumbnailView groupMemberThumbnailView, MaterialTextView textView) {
        this.rootView = rootView;
        this.deleteGroupMemberButton = deleteGroupMemberButton;
        this.deleteGroupMemberImageButton = deleteGroupMemberImageButton;
        this.groupMemberThumbnailView = groupMemberThumbnailView;
        this.textView = textView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order button, image button, thumbnail, text, and the labelled block is
     * left at the first null. For example, with only textView missing, the three earlier lookups
     * succeed and the error names textView.
     */
    public static RowGroupMemberBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.deleteGroupMemberButton;
            MaterialButton deleteGroupMemberButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (deleteGroupMemberButton == null) {
                break missingId;
            }

            id = R.id.deleteGroupMemberImageButton;
            AppCompatImageButton deleteGroupMemberImageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (deleteGroupMemberImageButton == null) {
                break missingId;
            }

            id = R.id.groupMemberThumbnailView;
            ThumbnailView groupMemberThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, id);
            if (groupMemberThumbnailView == null) {
                break missingId;
            }

            id = R.id.textView;
            MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast only here, after all four lookups have succeeded.
            return new RowGroupMemberBinding((ConstraintLayout) rootView, deleteGroupMemberButton,
                    deleteGroupMemberImageButton, groupMemberThumbnailView, textView);
        }
        // Only a break reaches this point; id still holds the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RowGroupMemberBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowGroupMemberBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind receives the row root. The row is added to parent only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.row_group_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
