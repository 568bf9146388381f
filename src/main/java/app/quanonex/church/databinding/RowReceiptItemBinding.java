/*
 * Gives typed access to the key and value text views of the row_receipt_item layout, whose root is
 * a ConstraintLayout. Both inflate overloads hand the inflated root to bind. bind finds the two
 * children by ID, in order, and throws, naming whichever is missing first.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowReceiptItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView receiptItemKeyTextView;

  @NonNull
  public final MaterialTextView receiptItemValueTextView;

  private RowReceiptItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView receiptItemKeyTextView,
      @NonNull MaterialTextView receiptItemValueTextView) {
    this.rootView = rootView;
    this.receiptItemKeyTextView = receiptItemKeyTextView;
    this.receiptItemValueTextView = receiptItemValueTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the call returns the row's own root, which bind needs; a
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.row_receipt_item, parent, false);
    // Requires a non-null parent when true; a null one makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowReceiptItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the missing view's ID.
    missingId: {
      id = R.id.receiptItemKeyTextView;
      MaterialTextView receiptItemKeyTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.receiptItemKeyTextView);
      if (receiptItemKeyTextView == null) {
        break missingId;
      }

      id = R.id.receiptItemValueTextView;
      MaterialTextView receiptItemValueTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.receiptItemValueTextView);
      if (receiptItemValueTextView == null) {
        break missingId;
      }

      // The root cast comes last; a root of another class throws ClassCastException only after
      // both lookups succeed.
      return new RowReceiptItemBinding((ConstraintLayout) rootView, receiptItemKeyTextView,
          receiptItemValueTextView);
    }
    // If the key view is missing, the value view is never looked up, so the message names
    // receiptItemKeyTextView even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
