/*
 * Holds typed references to a square card row that offers picking or capturing media, with one
 * image button and one label. inflate builds the layout and passes its root to bind, which finds
 * both children by id and wraps the card root.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.SquareCardView;

public final class RowSelectOrTakeMediaBinding implements ViewBinding {
    /**
     * Root card returned by getRoot with its own SquareCardView type, so callers need no cast.
     */
    @NonNull
    private final SquareCardView rootView;

    @NonNull
    public final AppCompatImageView rowSelectOrTakeMediaImageButton;

    @NonNull
    public final TextView rowSelectOrTakeMediaTextView;

    private RowSelectOrTakeMediaBinding(@NonNull SquareCardView rootView,
            @NonNull AppCompatImageView rowSelectOrTakeMediaImageButton,
            @NonNull TextView rowSelectOrTakeMediaTextView) {
        this.rootView = rootView;
        this.rowSelectOrTakeMediaImageButton = rowSelectOrTakeMediaImageButton;
        this.rowSelectOrTakeMediaTextView = rowSelectOrTakeMediaTextView;
    }

    @Override
    @NonNull
    public SquareCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowSelectOrTakeMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowSelectOrTakeMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view afterwards; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.row_select_or_take_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowSelectOrTakeMediaBinding bind(@NonNull View rootView) {
        int id;
        // id records the current lookup so the throw below can name it. If the image button is
        // missing, the label is never looked up.
        missingId: {
            id = R.id.rowSelectOrTakeMediaImageButton;
            AppCompatImageView rowSelectOrTakeMediaImageButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.rowSelectOrTakeMediaImageButton);
            if (rowSelectOrTakeMediaImageButton == null) {
                break missingId;
            }

            id = R.id.rowSelectOrTakeMediaTextView;
            TextView rowSelectOrTakeMediaTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.rowSelectOrTakeMediaTextView);
            if (rowSelectOrTakeMediaTextView == null) {
                break missingId;
            }

            // The root is cast only here, after both children are found; a root that is not a
            // SquareCardView throws ClassCastException.
            return new RowSelectOrTakeMediaBinding((SquareCardView) rootView, rowSelectOrTakeMediaImageButton, rowSelectOrTakeMediaTextView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
