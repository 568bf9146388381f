/*
 * Binds a row showing a transaction's amount and name in two text views under a ConstraintLayout.
 * The inflate overloads create the layout and delegate to bind. bind fails fast with a
 * NullPointerException carrying the resource name of the first view it cannot find.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * Immutable after construction: every view field is final and is set only by the private
 * constructor, which only bind calls.
 */
public final class RowGivingHistoryTransactionItemBinding {
    private final ConstraintLayout rootView;
    public final MaterialTextView givingHistoryTransactionAmountTextView;
    public final MaterialTextView givingHistoryTransactionNameTextView;

    private RowGivingHistoryTransactionItemBinding(ConstraintLayout rootView, MaterialTextView givingHistoryTransactionAmountTextView, MaterialTextView givingHistoryTransactionNameTextView) {
        this.rootView = rootView;
        this.givingHistoryTransactionAmountTextView = givingHistoryTransactionAmountTextView;
        this.givingHistoryTransactionNameTextView = givingHistoryTransactionNameTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The amount view is looked up before the name view, so if both are absent the amount id is
     * the one reported.
     */
    public static RowGivingHistoryTransactionItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.givingHistoryTransactionAmountTextView;
            MaterialTextView givingHistoryTransactionAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryTransactionAmountTextView == null) {
                break missingId;
            }

            id = R.id.givingHistoryTransactionNameTextView;
            MaterialTextView givingHistoryTransactionNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryTransactionNameTextView == null) {
                break missingId;
            }

            // The root is cast only after both lookups succeed. A wrongly typed root with a
            // missing child therefore reports the missing child rather than a ClassCastException.
            return new RowGivingHistoryTransactionItemBinding((ConstraintLayout) rootView,
                    givingHistoryTransactionAmountTextView, givingHistoryTransactionNameTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RowGivingHistoryTransactionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowGivingHistoryTransactionItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives the row root. addView is called only when
        // attachToParent is true, which requires a parent.
        View root = inflater.inflate(R.layout.row_giving_history_transaction_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
