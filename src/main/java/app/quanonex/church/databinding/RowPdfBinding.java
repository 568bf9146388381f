/*
 * Wraps a row layout whose root is itself a PdfView, and exposes that one view both as the root
 * and as rowPdfView. Both inflate overloads end in bind, which checks for null and casts the root.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.PdfView;

public final class RowPdfBinding implements ViewBinding {
  @NonNull
  private final PdfView rootView;

  @NonNull
  public final PdfView rowPdfView;

  private RowPdfBinding(@NonNull PdfView rootView, @NonNull PdfView rowPdfView) {
    this.rootView = rootView;
    this.rowPdfView = rowPdfView;
  }

  @Override
  @NonNull
  public PdfView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent only supplies layout params. The
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.row_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPdfBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rowPdfView and the root are the same object. A root that is not a PdfView fails here with
    // ClassCastException.
    PdfView rowPdfView = (PdfView) rootView;

    return new RowPdfBinding((PdfView) rootView, rowPdfView);
  }
}
