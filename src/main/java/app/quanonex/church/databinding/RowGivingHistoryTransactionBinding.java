/*
 * Binds a transaction row laid out in a ConstraintLayout, with a date text view, a time text view
 * and a nested BetterRecyclerView. inflate loads the row layout and hands its root to bind. bind
 * resolves the three children by id and returns a holder of final references. A missing child
 * stops binding with a NullPointerException that names its id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class RowGivingHistoryTransactionBinding {
    private final ConstraintLayout rootView;
    /**
     * Holds the same object as rootView: bind assigns the root itself here, not a child.
     */
    public final ConstraintLayout givingHistoryTransactionRow;
    public final MaterialTextView givingHistoryTransactionRowDateTextView;
    public final BetterRecyclerView givingHistoryTransactionRowRecyclerView;
    public final MaterialTextView givingHistoryTransactionRowTimeTextView;

    private RowGivingHistoryTransactionBinding(ConstraintLayout rootView, ConstraintLayout givingHistoryTransactionRow, MaterialTextView givingHistoryTransactionRowDateTextView, BetterRecyclerView givingHistoryTransactionRowRecyclerView, MaterialTextView givingHistoryTransactionRowTimeTextView) {
        this.rootView = rootView;
        this.givingHistoryTransactionRow = givingHistoryTransactionRow;
        this.givingHistoryTransactionRowDateTextView = givingHistoryTransactionRowDateTextView;
        this.givingHistoryTransactionRowRecyclerView = givingHistoryTransactionRowRecyclerView;
        this.givingHistoryTransactionRowTimeTextView = givingHistoryTransactionRowTimeTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves the date view, the recycler view, then the time view, in that order. If both the
     * date and time views are absent, the error names the date view, because the search stops at
     * the first null.
     */
    public static RowGivingHistoryTransactionBinding bind(View rootView) {
        int id;
        missingId: {
            // This casts the root itself before any lookup. A root that is not a ConstraintLayout
            // therefore throws ClassCastException before a missing child could be reported.
            ConstraintLayout givingHistoryTransactionRow = (ConstraintLayout) rootView;

            id = R.id.givingHistoryTransactionRowDateTextView;
            MaterialTextView givingHistoryTransactionRowDateTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryTransactionRowDateTextView == null) {
                break missingId;
            }

            id = R.id.givingHistoryTransactionRowRecyclerView;
            BetterRecyclerView givingHistoryTransactionRowRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryTransactionRowRecyclerView == null) {
                break missingId;
            }

            id = R.id.givingHistoryTransactionRowTimeTextView;
            MaterialTextView givingHistoryTransactionRowTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryTransactionRowTimeTextView == null) {
                break missingId;
            }

            return new RowGivingHistoryTransactionBinding((ConstraintLayout) rootView, givingHistoryTransactionRow,
                    givingHistoryTransactionRowDateTextView, givingHistoryTransactionRowRecyclerView,
                    givingHistoryTransactionRowTimeTextView);
        }
        // Only a break lands here; id is whatever the failed step last assigned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RowGivingHistoryTransactionBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the row gets no layout params from one and is not attached.
        return inflate(inflater, null, false);
    }

    public static RowGivingHistoryTransactionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the return value is the row itself. Attaching happens afterwards
        // only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.row_giving_history_transaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
