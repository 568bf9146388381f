/*
 * Binds the report-UGC layout, whose root doubles as the content coordinator. bind finds three
 * children by id before building the binding, and the first missing one is named in a
 * NullPointerException.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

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

public final class ViewReportUgcBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, since bind sets both from the one root view.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField reportUGCTextField;

  @NonNull
  public final TextView reportUGCTextView;

  @NonNull
  public final ProgressBar ugcReportActivityIndicator;

  private ViewReportUgcBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull TextField reportUGCTextField,
      @NonNull TextView reportUGCTextView, @NonNull ProgressBar ugcReportActivityIndicator) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.reportUGCTextField = reportUGCTextField;
    this.reportUGCTextView = reportUGCTextView;
    this.ugcReportActivityIndicator = ugcReportActivityIndicator;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportUgcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportUgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is this layout's root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_report_ugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportUgcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Unlike the other fields, the root is cast before any lookup. A root that is not a
    // CoordinatorLayout therefore fails with ClassCastException before any id is checked.
    missingId: {
      // The root view itself serves as the content coordinator.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.reportUGCTextField;
      TextField reportUGCTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (reportUGCTextField == null) {
        break missingId;
      }

      id = R.id.reportUGCTextView;
      TextView reportUGCTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reportUGCTextView == null) {
        break missingId;
      }

      id = R.id.ugcReportActivityIndicator;
      ProgressBar ugcReportActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (ugcReportActivityIndicator == null) {
        break missingId;
      }

      // rootView is cast again here, so both fields end up holding the same CoordinatorLayout.
      return new ViewReportUgcBinding((CoordinatorLayout) rootView, contentCoordinator,
          reportUGCTextField, reportUGCTextView, ugcReportActivityIndicator);
    }
    // id holds the last id searched. For example, it is reportUGCTextView when the text field was
    // found but the text view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
