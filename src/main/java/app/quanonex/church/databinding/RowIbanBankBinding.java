/*
 * Wraps the row_iban_bank layout in an immutable holder. inflate creates the tree and passes it to
 * bind, which finds the single text view by ID and pairs it with the root ConstraintLayout. bind
 * also accepts a tree inflated elsewhere, and getRoot gives the view to put into a list or
 * container.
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

public final class RowIbanBankBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView ibanBankNameTextView;

  private RowIbanBankBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView ibanBankNameTextView) {
    this.rootView = rootView;
    this.ibanBankNameTextView = ibanBankNameTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowIbanBankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowIbanBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView lets parent supply layout params
    // in both cases. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.row_iban_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowIbanBankBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its ID.
    int id;
    missingId: {
      id = R.id.ibanBankNameTextView;
      MaterialTextView ibanBankNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (ibanBankNameTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top-level view is not a
      // ConstraintLayout.
      return new RowIbanBankBinding((ConstraintLayout) rootView, ibanBankNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
