/*
 * Binds the view_enter_direct_debit_amount layout to sixteen typed view fields plus the root.
 * inflate builds the tree and hands its root to bind. bind looks up fifteen descendants by id, in
 * the order the fields are declared, and passes them with the root to the private constructor.
 * Every lookup is required: the first one that finds nothing aborts the whole bind with a
 * NullPointerException naming that id, so no partly filled binding is ever returned. The root is
 * cast to CoordinatorLayout and serves as both rootView and contentCoordinator.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;
import app.quanonex.church.common.ui.NumericKeyboard;
import app.quanonex.church.common.ui.RoundedCornersView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewEnterDirectDebitAmountBinding {
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final MaterialTextView currencyTextView;

  @NonNull
  public final MaterialTextView descriptionAfterAmountTextView;

  @NonNull
  public final MaterialTextView descriptionBeforeAmountTextView;

  @NonNull
  public final RoundedCornersView enterDirectDebitAmountContainer;

  @NonNull
  public final FloatingActionButton enterDirectDebitAmountContinueButton;

  @NonNull
  public final AppCompatImageView enterDirectDebitAmountDottedImageView;

  @NonNull
  public final NestedScrollView enterDirectDebitAmountNestedScrollView;

  @NonNull
  public final MaterialTextView enterDirectDebitAmountNoEndDateTextView;

  @NonNull
  public final MaterialTextView enterDirectDebitAmountNumberOfTermsTextView;

  @NonNull
  public final NumericKeyboard enterDirectDebitAmountNumericKeyboard;

  @NonNull
  public final MaterialTextView enterDirectDebitAmountTermsTextView;

  @NonNull
  public final BetterEditText enterDirectDebitAmountTextField;

  @NonNull
  public final MaterialTextView enterDirectDebitAmountTotalAmountTextView;

  @NonNull
  public final MaterialTextView enterDirectDebitAmountTotalTextView;

  @NonNull
  public final ConstraintLayout enterDirectDebitAmountWithEndDateContainer;

  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Arguments are matched by position only, and eight parameters share the MaterialTextView type.
   * Reordering them here or in bind still compiles but binds the wrong views to the fields, so
   * this order must match the call at the end of bind.
   */
  private ViewEnterDirectDebitAmountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull MaterialTextView currencyTextView,
      @NonNull MaterialTextView descriptionAfterAmountTextView,
      @NonNull MaterialTextView descriptionBeforeAmountTextView,
      @NonNull RoundedCornersView enterDirectDebitAmountContainer,
      @NonNull FloatingActionButton enterDirectDebitAmountContinueButton,
      @NonNull AppCompatImageView enterDirectDebitAmountDottedImageView,
      @NonNull NestedScrollView enterDirectDebitAmountNestedScrollView,
      @NonNull MaterialTextView enterDirectDebitAmountNoEndDateTextView,
      @NonNull MaterialTextView enterDirectDebitAmountNumberOfTermsTextView,
      @NonNull NumericKeyboard enterDirectDebitAmountNumericKeyboard,
      @NonNull MaterialTextView enterDirectDebitAmountTermsTextView,
      @NonNull BetterEditText enterDirectDebitAmountTextField,
      @NonNull MaterialTextView enterDirectDebitAmountTotalAmountTextView,
      @NonNull MaterialTextView enterDirectDebitAmountTotalTextView,
      @NonNull ConstraintLayout enterDirectDebitAmountWithEndDateContainer) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.currencyTextView = currencyTextView;
    this.descriptionAfterAmountTextView = descriptionAfterAmountTextView;
    this.descriptionBeforeAmountTextView = descriptionBeforeAmountTextView;
    this.enterDirectDebitAmountContainer = enterDirectDebitAmountContainer;
    this.enterDirectDebitAmountContinueButton = enterDirectDebitAmountContinueButton;
    this.enterDirectDebitAmountDottedImageView = enterDirectDebitAmountDottedImageView;
    this.enterDirectDebitAmountNestedScrollView = enterDirectDebitAmountNestedScrollView;
    this.enterDirectDebitAmountNoEndDateTextView = enterDirectDebitAmountNoEndDateTextView;
    this.enterDirectDebitAmountNumberOfTermsTextView = enterDirectDebitAmountNumberOfTermsTextView;
    this.enterDirectDebitAmountNumericKeyboard = enterDirectDebitAmountNumericKeyboard;
    this.enterDirectDebitAmountTermsTextView = enterDirectDebitAmountTermsTextView;
    this.enterDirectDebitAmountTextField = enterDirectDebitAmountTextField;
    this.enterDirectDebitAmountTotalAmountTextView = enterDirectDebitAmountTotalAmountTextView;
    this.enterDirectDebitAmountTotalTextView = enterDirectDebitAmountTotalTextView;
    this.enterDirectDebitAmountWithEndDateContainer = enterDirectDebitAmountWithEndDateContainer;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterDirectDebitAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent: the root comes back detached and without parent
    // layout params, and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterDirectDebitAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so parent only contributes layout params
    // here. A true flag makes the next lines add the root, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_enter_direct_debit_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ViewEnterDirectDebitAmountBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a layout whose top element is not a CoordinatorLayout
    // throws ClassCastException here rather than the missing-view error.
    CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

    int id;
    // Labelled block used as a jump target. Every break lands after it at the throw, while success
    // returns from inside, so the throw is reached only when a lookup returned null.
    missingId: {
      id = R.id.currencyTextView;
      // findChildViewById searches the descendants of rootView and returns null when none carries
      // this id. If two descendants share the id, the first one found is bound.
      MaterialTextView currencyTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.descriptionAfterAmountTextView;
      MaterialTextView descriptionAfterAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionAfterAmountTextView == null) {
        break missingId;
      }

      id = R.id.descriptionBeforeAmountTextView;
      MaterialTextView descriptionBeforeAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionBeforeAmountTextView == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountContainer;
      // Storing the id before the search is what lets the throw report it. For example, if the
      // first three views exist but this container does not, the break happens here with id set to
      // R.id.enterDirectDebitAmountContainer, and the three views already found are discarded.
      RoundedCornersView enterDirectDebitAmountContainer = (RoundedCornersView) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountContainer == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountContinueButton;
      FloatingActionButton enterDirectDebitAmountContinueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountContinueButton == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountDottedImageView;
      AppCompatImageView enterDirectDebitAmountDottedImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountDottedImageView == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountNestedScrollView;
      NestedScrollView enterDirectDebitAmountNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountNestedScrollView == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountNoEndDateTextView;
      MaterialTextView enterDirectDebitAmountNoEndDateTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountNoEndDateTextView == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountNumberOfTermsTextView;
      MaterialTextView enterDirectDebitAmountNumberOfTermsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountNumberOfTermsTextView == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountNumericKeyboard;
      // The cast to the custom NumericKeyboard class assumes the layout declares that class, or a
      // subclass, for this id. A view of any other class here fails with ClassCastException.
      NumericKeyboard enterDirectDebitAmountNumericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountNumericKeyboard == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountTermsTextView;
      MaterialTextView enterDirectDebitAmountTermsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountTermsTextView == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountTextField;
      BetterEditText enterDirectDebitAmountTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountTextField == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountTotalAmountTextView;
      MaterialTextView enterDirectDebitAmountTotalAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountTotalAmountTextView == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountTotalTextView;
      MaterialTextView enterDirectDebitAmountTotalTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountTotalTextView == null) {
        break missingId;
      }

      id = R.id.enterDirectDebitAmountWithEndDateContainer;
      // Last lookup. Only when it succeeds are all fifteen views known to be non-null, which is
      // what lets the constructor's @NonNull parameters hold.
      ConstraintLayout enterDirectDebitAmountWithEndDateContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (enterDirectDebitAmountWithEndDateContainer == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as contentCoordinator, and both are
      // the reference cast at the start of bind.
      return new ViewEnterDirectDebitAmountBinding((CoordinatorLayout) rootView,
          contentCoordinator, currencyTextView, descriptionAfterAmountTextView,
          descriptionBeforeAmountTextView, enterDirectDebitAmountContainer,
          enterDirectDebitAmountContinueButton, enterDirectDebitAmountDottedImageView,
          enterDirectDebitAmountNestedScrollView, enterDirectDebitAmountNoEndDateTextView,
          enterDirectDebitAmountNumberOfTermsTextView, enterDirectDebitAmountNumericKeyboard,
          enterDirectDebitAmountTermsTextView, enterDirectDebitAmountTextField,
          enterDirectDebitAmountTotalAmountTextView, enterDirectDebitAmountTotalTextView,
          enterDirectDebitAmountWithEndDateContainer);
    }
    // Reached only through a break. id holds the first missing view's id, and getResourceName
    // turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
