/*
 * Binds the view_enable_two_steps_verification layout to typed fields so callers reach its views
 * without repeated lookups. inflate builds the view tree from the layout resource and hands the
 * root to bind. bind finds four child views by id and passes them, with the root, to the private
 * constructor. The root must be a CoordinatorLayout and is held twice: as rootView, which getRoot
 * returns, and as the public contentCoordinator. All fields are final, so a binding keeps the
 * views it was built from.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

public final class ViewEnableTwoStepsVerificationBinding {
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField enableTwoStepsVerificationCountryCodeTextField;

  @NonNull
  public final MaterialTextView enableTwoStepsVerificationInfoTextView;

  @NonNull
  public final TextField enableTwoStepsVerificationPhoneNumberTextField;

  @NonNull
  public final MaterialTextView enableTwoStepsVerificationPlusTextView;

  @NonNull
  private final CoordinatorLayout rootView;

  private ViewEnableTwoStepsVerificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull TextField enableTwoStepsVerificationCountryCodeTextField,
      @NonNull MaterialTextView enableTwoStepsVerificationInfoTextView,
      @NonNull TextField enableTwoStepsVerificationPhoneNumberTextField,
      @NonNull MaterialTextView enableTwoStepsVerificationPlusTextView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.enableTwoStepsVerificationCountryCodeTextField = enableTwoStepsVerificationCountryCodeTextField;
    this.enableTwoStepsVerificationInfoTextView = enableTwoStepsVerificationInfoTextView;
    this.enableTwoStepsVerificationPhoneNumberTextField = enableTwoStepsVerificationPhoneNumberTextField;
    this.enableTwoStepsVerificationPlusTextView = enableTwoStepsVerificationPlusTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEnableTwoStepsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and the caller must add
    // getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnableTwoStepsVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout params and addView
    // below does the attaching. A true flag therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.view_enable_two_steps_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnableTwoStepsVerificationBinding bind(@NonNull View rootView) {
    CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

    int id;
    // Each step stores its id in id before searching. When a break leaves this labelled block, id
    // still names the first view that was not found, and the later lookups are skipped.
    missingId: {
      id = R.id.enableTwoStepsVerificationCountryCodeTextField;
      TextField enableTwoStepsVerificationCountryCodeTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (enableTwoStepsVerificationCountryCodeTextField == null) {
        break missingId;
      }

      id = R.id.enableTwoStepsVerificationInfoTextView;
      MaterialTextView enableTwoStepsVerificationInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enableTwoStepsVerificationInfoTextView == null) {
        break missingId;
      }

      id = R.id.enableTwoStepsVerificationPhoneNumberTextField;
      TextField enableTwoStepsVerificationPhoneNumberTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (enableTwoStepsVerificationPhoneNumberTextField == null) {
        break missingId;
      }

      id = R.id.enableTwoStepsVerificationPlusTextView;
      MaterialTextView enableTwoStepsVerificationPlusTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enableTwoStepsVerificationPlusTextView == null) {
        break missingId;
      }

      return new ViewEnableTwoStepsVerificationBinding((CoordinatorLayout) rootView,
          contentCoordinator, enableTwoStepsVerificationCountryCodeTextField,
          enableTwoStepsVerificationInfoTextView, enableTwoStepsVerificationPhoneNumberTextField,
          enableTwoStepsVerificationPlusTextView);
    }
    // getResourceName converts the int id into its resource name, so the message identifies the
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
