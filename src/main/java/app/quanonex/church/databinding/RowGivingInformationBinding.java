/*
 * Binds a row with a title text view and a description text view in a ConstraintLayout. bind
 * locates both by id and also exposes the root under a second name. inflate builds the layout and
 * runs bind on it.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowGivingInformationBinding {
    private final ConstraintLayout rootView;
    public final MaterialTextView givingInformationRowDescriptionView;
    public final MaterialTextView givingInformationRowTitleTextView;
    /**
     * Refers to the root view itself, so it and getRoot() return the same object.
     */
    public final ConstraintLayout rowPdfView;

    private RowGivingInformationBinding(ConstraintLayout rootView, MaterialTextView givingInformationRowDescriptionView, MaterialTextView givingInformationRowTitleTextView, ConstraintLayout rowPdfView) {
        this.rootView = rootView;
        this.givingInformationRowDescriptionView = givingInformationRowDescriptionView;
        this.givingInformationRowTitleTextView = givingInformationRowTitleTextView;
        this.rowPdfView = rowPdfView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the description, then the title. Only after both exist is the root cast and reused
     * as rowPdfView, so a missing text view is reported ahead of a wrong root type.
     */
    public static RowGivingInformationBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.givingInformationRowDescriptionView;
            MaterialTextView givingInformationRowDescriptionView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingInformationRowDescriptionView == null) {
                break missingId;
            }

            id = R.id.givingInformationRowTitleTextView;
            MaterialTextView givingInformationRowTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingInformationRowTitleTextView == null) {
                break missingId;
            }

            ConstraintLayout rowPdfView = (ConstraintLayout) rootView;

            return new RowGivingInformationBinding((ConstraintLayout) rootView,
                    givingInformationRowDescriptionView, givingInformationRowTitleTextView,
                    rowPdfView);
        }
        // Reached by a break, with id set to the view that was not found; getResourceName turns it
        // into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RowGivingInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowGivingInformationBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached so that bind gets the row root. When attachToParent is true the row is
        // added afterwards, and parent must be non-null.
        View root = inflater.inflate(R.layout.row_giving_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
