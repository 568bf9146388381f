/*
 * Binds the bank selection screen: a list of banks, a continue button, two progress bars and an
 * information text, all under a CoordinatorLayout root. The inflate overloads create the view from
 * its layout, and bind then resolves each child by id in a fixed order. Only a fully resolved set
 * of views becomes a binding. A missing child instead produces a NullPointerException naming the
 * id that failed.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds direct references to the five child views found under the root, so callers need no further
 * id lookups. Every field is final and is set once, in the constructor.
 */
public final class ViewSelectBankBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EasyRecyclerView banksRecyclerView;

  @NonNull
  public final FloatingActionButton continueButton;

  @NonNull
  public final ProgressBar selectBankActivityIndicator;

  @NonNull
  public final ProgressBar selectBankContinueActivityIndicator;

  @NonNull
  public final MaterialTextView selectBankInformationTextView;

  private ViewSelectBankBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EasyRecyclerView banksRecyclerView, @NonNull FloatingActionButton continueButton,
      @NonNull ProgressBar selectBankActivityIndicator,
      @NonNull ProgressBar selectBankContinueActivityIndicator,
      @NonNull MaterialTextView selectBankInformationTextView) {
    this.rootView = rootView;
    this.banksRecyclerView = banksRecyclerView;
    this.continueButton = continueButton;
    this.selectBankActivityIndicator = selectBankActivityIndicator;
    this.selectBankContinueActivityIndicator = selectBankContinueActivityIndicator;
    this.selectBankInformationTextView = selectBankInformationTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attach set to false, whatever the argument, and attaching
    // happens only through the explicit addView below. This means attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.view_select_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectBankBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order banksRecyclerView, continueButton, the two indicators, then the
    // information text. The first one that returns null stops the block, so only one missing id is
    // ever reported, even when several are absent.
    missingId: {
      id = R.id.banksRecyclerView;
      // Each view is cast to its declared type. A view that has the right id but a different class
      // fails with a ClassCastException rather than the missing-view error below.
      EasyRecyclerView banksRecyclerView = (EasyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (banksRecyclerView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FloatingActionButton continueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.selectBankActivityIndicator;
      ProgressBar selectBankActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (selectBankActivityIndicator == null) {
        break missingId;
      }

      id = R.id.selectBankContinueActivityIndicator;
      ProgressBar selectBankContinueActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (selectBankContinueActivityIndicator == null) {
        break missingId;
      }

      id = R.id.selectBankInformationTextView;
      MaterialTextView selectBankInformationTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (selectBankInformationTextView == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; the cast is unchecked, so another root type
      // throws here, after all children were found.
      return new ViewSelectBankBinding((CoordinatorLayout) rootView, banksRecyclerView,
          continueButton, selectBankActivityIndicator, selectBankContinueActivityIndicator,
          selectBankInformationTextView);
    }
    // Reached only by a break. At this point id holds the last id assigned, which is the id whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
