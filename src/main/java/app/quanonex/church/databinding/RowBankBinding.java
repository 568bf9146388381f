/*
 * Binds the row_bank layout: a ConstraintLayout root holding a required check box and a required
 * text view. inflate builds the tree and calls bind. bind looks up both children by ID, checking
 * the check box first, and either constructs the binding or throws an exception naming the first
 * missing ID.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/**
 * Both child fields and the root are final and non-null once the private constructor has run.
 */
public final class RowBankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox bankCheckBox;

  @NonNull
  public final MaterialTextView bankNameTextView;

  private RowBankBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox bankCheckBox, @NonNull MaterialTextView bankNameTextView) {
    this.rootView = rootView;
    this.bankCheckBox = bankCheckBox;
    this.bankNameTextView = bankNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBankBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, reported if it is missing.
    int id;
    missingId: {
      id = R.id.bankCheckBox;
      MaterialCheckBox bankCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (bankCheckBox == null) {
        break missingId;
      }

      id = R.id.bankNameTextView;
      MaterialTextView bankNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (bankNameTextView == null) {
        break missingId;
      }

      return new RowBankBinding((ConstraintLayout) rootView, bankCheckBox, bankNameTextView);
    }
    // Builds the message from the resource name of the ID that failed, in "package:type/entry"
    // form, for example one ending in ":id/bankNameTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
