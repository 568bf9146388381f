/*
 * Binds a key/value row: a ConstraintLayout root with two text views, one for a key and one for
 * its value. inflate builds the layout and calls bind, which finds both views by id and stores
 * them with the root in final fields. If either view is absent, bind throws instead of returning a
 * partly filled holder.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowGivingHistoryTransactionInfoItemBinding {
    private final ConstraintLayout rootView;
    public final MaterialTextView givingHistoryTransactionInfoKeyTextView;
    public final MaterialTextView givingHistoryTransactionInfoValueTextView;

    private RowGivingHistoryTransactionInfoItemBinding(ConstraintLayout rootView, MaterialTextView givingHistoryTransactionInfoKeyTextView, MaterialTextView givingHistoryTransactionInfoValueTextView) {
        this.rootView = rootView;
        this.givingHistoryTransactionInfoKeyTextView = givingHistoryTransactionInfoKeyTextView;
        this.givingHistoryTransactionInfoValueTextView = givingHistoryTransactionInfoValueTextView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks the key view first, then the value view. The first failed lookup breaks out of the
     * labelled block with id still set to that view's id.
     */
    public static RowGivingHistoryTransactionInfoItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.givingHistoryTransactionInfoKeyTextView;
            MaterialTextView givingHistoryTransactionInfoKeyTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryTransactionInfoKeyTextView == null) {
                break missingId;
            }

            id = R.id.givingHistoryTransactionInfoValueTextView;
            MaterialTextView givingHistoryTransactionInfoValueTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryTransactionInfoValueTextView == null) {
                break missingId;
            }

            return new RowGivingHistoryTransactionInfoItemBinding((ConstraintLayout) rootView,
                    givingHistoryTransactionInfoKeyTextView, givingHistoryTransactionInfoValueTextView);
        }
        // Turns the numeric id into its resource name for the message, so a missing value view is
        // reported by name rather than as an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RowGivingHistoryTransactionInfoItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RowGivingHistoryTransactionInfoItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so inflate returns the new row, not the parent. The
        // optional addView that follows needs a non-null parent.
        View root = inflater.inflate(R.layout.row_giving_history_transaction_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
