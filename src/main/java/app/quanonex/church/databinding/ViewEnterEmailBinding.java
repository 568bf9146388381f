/*
 * Binds the view_enter_email layout to typed fields: six descendants found by id plus the root.
 * The root must be a CoordinatorLayout and is exposed both through getRoot and as
 * contentCoordinator. inflate builds the tree from the layout resource and passes its root to
 * bind. bind checks the views one at a time and either returns a fully populated binding or throws
 * a NullPointerException naming the first id it could not find.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

public final class ViewEnterEmailBinding {
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextView emailAttentionTextView;

  @NonNull
  public final TextView emailHintTextView;

  @NonNull
  public final TextField emailTextField;

  @NonNull
  public final ProgressBar enterEmailActivityIndicator;

  @NonNull
  public final FloatingActionButton enterEmailContinueButton;

  /**
   * Typed as the custom BetterNestedScrollView, so the layout must declare that class, or a
   * subclass, for this id, or the cast in bind fails.
   */
  @NonNull
  public final BetterNestedScrollView enterEmailNestedScrollView;

  @NonNull
  private final CoordinatorLayout rootView;

  private ViewEnterEmailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull TextView emailAttentionTextView,
      @NonNull TextView emailHintTextView, @NonNull TextField emailTextField,
      @NonNull ProgressBar enterEmailActivityIndicator,
      @NonNull FloatingActionButton enterEmailContinueButton,
      @NonNull BetterNestedScrollView enterEmailNestedScrollView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.emailAttentionTextView = emailAttentionTextView;
    this.emailHintTextView = emailHintTextView;
    this.emailTextField = emailTextField;
    this.enterEmailActivityIndicator = enterEmailActivityIndicator;
    this.enterEmailContinueButton = enterEmailContinueButton;
    this.enterEmailNestedScrollView = enterEmailNestedScrollView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller receives a detached root and must add getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only informs the root's layout params.
    // A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.view_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnterEmailBinding bind(@NonNull View rootView) {
    CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

    int id;
    // Every lookup writes id first, so a break out of this block leaves id at the first absent
    // view. For example, if emailHintTextView is missing, id is R.id.emailHintTextView, and
    // emailTextField and the later views are never searched.
    missingId: {
      id = R.id.emailAttentionTextView;
      TextView emailAttentionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailAttentionTextView == null) {
        break missingId;
      }

      id = R.id.emailHintTextView;
      TextView emailHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emailHintTextView == null) {
        break missingId;
      }

      id = R.id.emailTextField;
      TextField emailTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (emailTextField == null) {
        break missingId;
      }

      id = R.id.enterEmailActivityIndicator;
      ProgressBar enterEmailActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (enterEmailActivityIndicator == null) {
        break missingId;
      }

      id = R.id.enterEmailContinueButton;
      FloatingActionButton enterEmailContinueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (enterEmailContinueButton == null) {
        break missingId;
      }

      id = R.id.enterEmailNestedScrollView;
      BetterNestedScrollView enterEmailNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (enterEmailNestedScrollView == null) {
        break missingId;
      }

      return new ViewEnterEmailBinding((CoordinatorLayout) rootView, contentCoordinator,
          emailAttentionTextView, emailHintTextView, emailTextField, enterEmailActivityIndicator,
          enterEmailContinueButton, enterEmailNestedScrollView);
    }
    // Only reached by a break. getResourceName maps id to its resource name so the exception names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
