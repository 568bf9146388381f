/*
 * Binds the view_enter_iban layout to typed fields. bind finds five descendants by id, casts the
 * root to CoordinatorLayout for both getRoot and contentCoordinator, and hands them all to the
 * private constructor. inflate builds the tree from the layout resource and calls bind, so both
 * routes share the same checks. A missing view stops binding with a NullPointerException that
 * names its id.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.iban.IbanTextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewEnterIbanBinding {
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ProgressBar enterDirectDebitAmountActivityIndicator;

  @NonNull
  public final NestedScrollView enterDirectDebitAmountNestedScrollView;

  @NonNull
  public final FloatingActionButton enterIbanContinueButton;

  @NonNull
  public final MaterialTextView enterIbanQuestionTextView;

  /**
   * IbanTextField is a custom class, and the cast in bind requires the view with this id to be
   * that class or a subclass.
   */
  @NonNull
  public final IbanTextField enterIbanTextField;

  @NonNull
  private final CoordinatorLayout rootView;

  private ViewEnterIbanBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ProgressBar enterDirectDebitAmountActivityIndicator,
      @NonNull NestedScrollView enterDirectDebitAmountNestedScrollView,
      @NonNull FloatingActionButton enterIbanContinueButton,
      @NonNull MaterialTextView enterIbanQuestionTextView,
      @NonNull IbanTextField enterIbanTextField) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.enterDirectDebitAmountActivityIndicator = enterDirectDebitAmountActivityIndicator;
    this.enterDirectDebitAmountNestedScrollView = enterDirectDebitAmountNestedScrollView;
    this.enterIbanContinueButton = enterIbanContinueButton;
    this.enterIbanQuestionTextView = enterIbanQuestionTextView;
    this.enterIbanTextField = enterIbanTextField;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterIbanBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root gets no parent layout params, and the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterIbanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater. The explicit addView below runs only for a
    // true flag and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_enter_iban, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterIbanBinding bind(@NonNull View rootView) {
    CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

    int id;
    // id is set before each search so that, when a break exits this block, it names the first
    // missing view. Earlier matches are dropped and later ones are skipped.
    missingId: {
      id = R.id.enterDirectDebitAmountActivityIndicator;
      ProgressBar enterDirectDebitAmountActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountActivityIndicator == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountNestedScrollView;
      NestedScrollView enterDirectDebitAmountNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountNestedScrollView == null) {
        break missingId;
      }

      id = R.id.enterIbanContinueButton;
      FloatingActionButton enterIbanContinueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (enterIbanContinueButton == null) {
        break missingId;
      }

      id = R.id.enterIbanQuestionTextView;
      MaterialTextView enterIbanQuestionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enterIbanQuestionTextView == null) {
        break missingId;
      }

      id = R.id.enterIbanTextField;
      IbanTextField enterIbanTextField = (IbanTextField) ViewBindings.findChildViewById(rootView, id);
      if (enterIbanTextField == null) {
        break missingId;
      }

      return new ViewEnterIbanBinding((CoordinatorLayout) rootView, contentCoordinator,
          enterDirectDebitAmountActivityIndicator, enterDirectDebitAmountNestedScrollView,
          enterIbanContinueButton, enterIbanQuestionTextView, enterIbanTextField);
    }
    // Reached only after a break. The integer id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
