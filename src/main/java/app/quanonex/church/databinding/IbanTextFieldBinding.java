/*
 * Binds the iban_text_field layout to typed fields: a recycler view, a country code text view, an
 * IbanEditText and a hint text view, under a ConstraintLayout root. inflate builds the tree from
 * the layout and always passes it to bind. bind resolves the four children by id in field order
 * and passes them to the private constructor. The first absent child aborts binding with a
 * NullPointerException naming its resource.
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
import app.quanonex.church.common.ui.iban.IbanEditText;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class IbanTextFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required child found by id; its absence fails the whole binding, however the list is used.
   */
  @NonNull
  public final BetterRecyclerView ibanBanksRecyclerView;

  @NonNull
  public final MaterialTextView ibanCountryCodeTextView;

  @NonNull
  public final IbanEditText ibanEditText;

  @NonNull
  public final MaterialTextView ibanHintTextView;

  /**
   * Called only by bind, after all four lookups are non-null.
   */
  private IbanTextFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterRecyclerView ibanBanksRecyclerView,
      @NonNull MaterialTextView ibanCountryCodeTextView, @NonNull IbanEditText ibanEditText,
      @NonNull MaterialTextView ibanHintTextView) {
    this.rootView = rootView;
    this.ibanBanksRecyclerView = ibanBanksRecyclerView;
    this.ibanCountryCodeTextView = ibanCountryCodeTextView;
    this.ibanEditText = ibanEditText;
    this.ibanHintTextView = ibanHintTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IbanTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is detached and its layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IbanTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so root is always the inflated view; attachToParent true needs
    // a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.iban_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IbanTextFieldBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    // The first null breaks out with id set to that child's id; reaching the end means all four
    // exist.
    missingId: {
      id = R.id.ibanBanksRecyclerView;
      BetterRecyclerView ibanBanksRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ibanBanksRecyclerView == null) {
        break missingId;
      }

      id = R.id.ibanCountryCodeTextView;
      MaterialTextView ibanCountryCodeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (ibanCountryCodeTextView == null) {
        break missingId;
      }

      id = R.id.ibanEditText;
      IbanEditText ibanEditText = (IbanEditText) ViewBindings.findChildViewById(rootView, id);
      if (ibanEditText == null) {
        break missingId;
      }

      id = R.id.ibanHintTextView;
      MaterialTextView ibanHintTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (ibanHintTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, after all children were
      // found.
      return new IbanTextFieldBinding((ConstraintLayout) rootView, ibanBanksRecyclerView,
          ibanCountryCodeTextView, ibanEditText, ibanHintTextView);
    }
    // Example: if only ibanHintTextView is absent, the first three lookups succeed, id ends as
    // R.id.ibanHintTextView and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
