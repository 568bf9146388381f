/*
 * Binds a list row that holds a progress indicator and a text view inside a FrameLayout root.
 * Either inflate overload loads the layout and passes its root to bind. bind looks up both
 * children by id and wraps them, with the root, in an immutable holder, or throws if either child
 * is absent.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowGivingHistoryLastItemBinding {
    private final FrameLayout rootView;
    public final ProgressBar rowGivingHistoryLastItemActivityIndicator;
    public final MaterialTextView rowGivingHistoryLastItemTextView;

    private RowGivingHistoryLastItemBinding(FrameLayout rootView, ProgressBar rowGivingHistoryLastItemActivityIndicator, MaterialTextView rowGivingHistoryLastItemTextView) {
        this.rootView = rootView;
        this.rowGivingHistoryLastItemActivityIndicator = rowGivingHistoryLastItemActivityIndicator;
        this.rowGivingHistoryLastItemTextView = rowGivingHistoryLastItemTextView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the indicator, then the text view. The first lookup that returns null stops the
     * search, so only that view's id is reported. The root must be a FrameLayout, or the cast in
     * the return throws ClassCastException.
     */
    public static RowGivingHistoryLastItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rowGivingHistoryLastItemActivityIndicator;
            ProgressBar rowGivingHistoryLastItemActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (rowGivingHistoryLastItemActivityIndicator == null) {
                break missingId;
            }

            id = R.id.rowGivingHistoryLastItemTextView;
            MaterialTextView rowGivingHistoryLastItemTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (rowGivingHistoryLastItemTextView == null) {
                break missingId;
            }

            return new RowGivingHistoryLastItemBinding((FrameLayout) rootView, rowGivingHistoryLastItemActivityIndicator,
                    rowGivingHistoryLastItemTextView);
        }
        // Reached only by a break, when id still holds the id whose lookup returned null; its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RowGivingHistoryLastItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowGivingHistoryLastItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root rather than the parent,
        // which is what bind needs; a non-null parent still supplies layout params. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.row_giving_history_last_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
