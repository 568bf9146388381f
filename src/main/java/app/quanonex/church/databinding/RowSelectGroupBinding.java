/*
 * Holds typed references to a group-selection row with a check box, a thumbnail, and name and
 * member text views. inflate builds the layout and passes its root to bind. bind finds the four
 * children by id in order and builds the object only when all are present. The root serves both as
 * getRoot and as selectRowContainer.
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
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.material.checkbox.MaterialCheckBox;

public final class RowSelectGroupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCheckBox selectGroupRowCheckBox;

    @NonNull
    public final TextView selectGroupRowMembersTextView;

    @NonNull
    public final TextView selectGroupRowNameTextView;

    @NonNull
    public final ThumbnailView selectGroupRowThumbnailView;

    /**
     * Not found by id: bind sets it to the root ConstraintLayout, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout selectRowContainer;

    private RowSelectGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCheckBox selectGroupRowCheckBox,
            @NonNull TextView selectGroupRowMembersTextView,
            @NonNull TextView selectGroupRowNameTextView,
            @NonNull ThumbnailView selectGroupRowThumbnailView,
            @NonNull ConstraintLayout selectRowContainer) {
        this.rootView = rootView;
        this.selectGroupRowCheckBox = selectGroupRowCheckBox;
        this.selectGroupRowMembersTextView = selectGroupRowMembersTextView;
        this.selectGroupRowNameTextView = selectGroupRowNameTextView;
        this.selectGroupRowThumbnailView = selectGroupRowThumbnailView;
        this.selectRowContainer = selectRowContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and then adds the view; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.row_select_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSelectGroupBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so breaking out of this block leaves it naming the
        // missing view. For example, if the check box is found but selectGroupRowMembersTextView
        // is not, the error names R.id.selectGroupRowMembersTextView.
        missingId: {
            id = R.id.selectGroupRowCheckBox;
            MaterialCheckBox selectGroupRowCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, R.id.selectGroupRowCheckBox);
            if (selectGroupRowCheckBox == null) {
                break missingId;
            }

            id = R.id.selectGroupRowMembersTextView;
            TextView selectGroupRowMembersTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.selectGroupRowMembersTextView);
            if (selectGroupRowMembersTextView == null) {
                break missingId;
            }

            id = R.id.selectGroupRowNameTextView;
            TextView selectGroupRowNameTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.selectGroupRowNameTextView);
            if (selectGroupRowNameTextView == null) {
                break missingId;
            }

            id = R.id.selectGroupRowThumbnailView;
            ThumbnailView selectGroupRowThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, R.id.selectGroupRowThumbnailView);
            if (selectGroupRowThumbnailView == null) {
                break missingId;
            }

            // The root cast runs only after all four lookups succeed; a root of another type then
            // throws ClassCastException.
            ConstraintLayout selectRowContainer = (ConstraintLayout) rootView;

            return new RowSelectGroupBinding((ConstraintLayout) rootView, selectGroupRowCheckBox, selectGroupRowMembersTextView, selectGroupRowNameTextView, selectGroupRowThumbnailView, selectRowContainer);
        }
        // Reached only through a break and names only the first id that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
