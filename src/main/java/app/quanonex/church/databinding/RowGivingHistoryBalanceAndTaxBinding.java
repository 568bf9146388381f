/*
 * Gives typed access to the row_giving_history_balance_and_tax layout. Its root is a
 * RoundedCornersView holding two ConstraintLayout containers, four text views and an info image
 * view. inflate builds the tree and passes its root to bind; bind resolves all seven children by
 * ID and wraps them, with the root, through the private constructor. Unlike several sibling
 * bindings, no public field refers to the root: every one comes from a lookup. A missing child
 * makes bind throw with that child's resource name.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.RoundedCornersView;

import com.google.android.material.textview.MaterialTextView;

public final class RowGivingHistoryBalanceAndTaxBinding implements ViewBinding {
    /**
     * Reachable only through getRoot(), which returns it as a RoundedCornersView so callers need
     * no cast.
     */
    @NonNull
    private final RoundedCornersView rootView;

    @NonNull
    public final ConstraintLayout givingHistoryBalanceAndTaxRowBalanceContainer;

    @NonNull
    public final MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView;

    @NonNull
    public final MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceTextView;

    @NonNull
    public final AppCompatImageView givingHistoryBalanceAndTaxRowInfoImageView;

    @NonNull
    public final MaterialTextView givingHistoryBalanceAndTaxRowTaxAmountTextView;

    @NonNull
    public final ConstraintLayout givingHistoryBalanceAndTaxRowTaxContainer;

    @NonNull
    public final MaterialTextView givingHistoryBalanceAndTaxRowTaxOverviewTextView;

    /**
     * Four parameters are MaterialTextView and two are ConstraintLayout, so the compiler cannot
     * catch a swapped argument. bind passes them in field order.
     */
    private RowGivingHistoryBalanceAndTaxBinding(@NonNull RoundedCornersView rootView,
        @NonNull ConstraintLayout givingHistoryBalanceAndTaxRowBalanceContainer,
        @NonNull MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView,
        @NonNull MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceTextView,
        @NonNull AppCompatImageView givingHistoryBalanceAndTaxRowInfoImageView,
        @NonNull MaterialTextView givingHistoryBalanceAndTaxRowTaxAmountTextView,
        @NonNull ConstraintLayout givingHistoryBalanceAndTaxRowTaxContainer,
        @NonNull MaterialTextView givingHistoryBalanceAndTaxRowTaxOverviewTextView) {
        this.rootView = rootView;
        this.givingHistoryBalanceAndTaxRowBalanceContainer = givingHistoryBalanceAndTaxRowBalanceContainer;
        this.givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView = givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView;
        this.givingHistoryBalanceAndTaxRowCurrentBalanceTextView = givingHistoryBalanceAndTaxRowCurrentBalanceTextView;
        this.givingHistoryBalanceAndTaxRowInfoImageView = givingHistoryBalanceAndTaxRowInfoImageView;
        this.givingHistoryBalanceAndTaxRowTaxAmountTextView = givingHistoryBalanceAndTaxRowTaxAmountTextView;
        this.givingHistoryBalanceAndTaxRowTaxContainer = givingHistoryBalanceAndTaxRowTaxContainer;
        this.givingHistoryBalanceAndTaxRowTaxOverviewTextView = givingHistoryBalanceAndTaxRowTaxOverviewTextView;
    }

    @Override
    @NonNull
    public RoundedCornersView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowGivingHistoryBalanceAndTaxBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater does not generate layout params for the root from its
        // XML attributes, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowGivingHistoryBalanceAndTaxBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching, and parent only supplies layout params. The
        // explicit addView below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.row_giving_history_balance_and_tax, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowGivingHistoryBalanceAndTaxBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its ID to id before searching, so a break out of this block leaves
        // id naming the child that was not found.
        missingId: {
            // Checked first, so if this container is missing the error names it even when other
            // children are missing too.
            id = R.id.givingHistoryBalanceAndTaxRowBalanceContainer;
            ConstraintLayout givingHistoryBalanceAndTaxRowBalanceContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryBalanceAndTaxRowBalanceContainer == null) {
                break missingId;
            }

            id = R.id.givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView;
            MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView == null) {
                break missingId;
            }

            id = R.id.givingHistoryBalanceAndTaxRowCurrentBalanceTextView;
            MaterialTextView givingHistoryBalanceAndTaxRowCurrentBalanceTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryBalanceAndTaxRowCurrentBalanceTextView == null) {
                break missingId;
            }

            id = R.id.givingHistoryBalanceAndTaxRowInfoImageView;
            AppCompatImageView givingHistoryBalanceAndTaxRowInfoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryBalanceAndTaxRowInfoImageView == null) {
                break missingId;
            }

            id = R.id.givingHistoryBalanceAndTaxRowTaxAmountTextView;
            MaterialTextView givingHistoryBalanceAndTaxRowTaxAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryBalanceAndTaxRowTaxAmountTextView == null) {
                break missingId;
            }

            id = R.id.givingHistoryBalanceAndTaxRowTaxContainer;
            ConstraintLayout givingHistoryBalanceAndTaxRowTaxContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryBalanceAndTaxRowTaxContainer == null) {
                break missingId;
            }

            id = R.id.givingHistoryBalanceAndTaxRowTaxOverviewTextView;
            MaterialTextView givingHistoryBalanceAndTaxRowTaxOverviewTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (givingHistoryBalanceAndTaxRowTaxOverviewTextView == null) {
                break missingId;
            }

            // The root cast runs only after all seven lookups succeed, so a root of the wrong type
            // throws ClassCastException rather than the missing-view error.
            return new RowGivingHistoryBalanceAndTaxBinding((RoundedCornersView) rootView,
                givingHistoryBalanceAndTaxRowBalanceContainer,
                givingHistoryBalanceAndTaxRowCurrentBalanceAmountTextView,
                givingHistoryBalanceAndTaxRowCurrentBalanceTextView,
                givingHistoryBalanceAndTaxRowInfoImageView,
                givingHistoryBalanceAndTaxRowTaxAmountTextView,
                givingHistoryBalanceAndTaxRowTaxContainer,
                givingHistoryBalanceAndTaxRowTaxOverviewTextView);
        }
        // Example: if givingHistoryBalanceAndTaxRowTaxContainer is missing, the five earlier
        // lookups succeed, id is set to its ID, and the null result breaks here. getResourceName
        // turns that int into a package:type/entry name for the message, and the tax overview text
        // view is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
