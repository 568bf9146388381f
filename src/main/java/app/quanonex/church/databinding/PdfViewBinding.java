/*
 * Gives callers typed references to the views of the pdf_view layout, so they don't have to look
 * each one up by ID. Both inflate overloads build the layout and pass its root to bind. bind finds
 * each required child by ID, in a fixed order, and throws on the first one it cannot find. The
 * root is cast to ConstraintLayout and stored twice, as the private root that getRoot() returns
 * and as pdfViewContainer, so those two are the same object. Every field is final and set once in
 * the private constructor, so a binding keeps pointing at the tree it was built from.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.textview.MaterialTextView;

public final class PdfViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Declared only as View, so bind accepts any view class carrying R.id.button and callers get no
   * button-specific API through this field.
   */
  public final View button;

  public final FrameLayout buttonsContainer;

  public final AppCompatImageButton deletePdfButton;

  public final AppCompatImageButton downloadPdfButton;

  public final ProgressBar downloadPdfProgressBar;

  public final AppCompatImageView pdfErrorImageView;

  public final ProgressBar pdfImageActivityIndicator;

  public final AppCompatImageView pdfImageView;

  public final MaterialTextView pdfTypeTextView;

  public final ConstraintLayout pdfViewContainer;

  public final MaterialTextView sizeTextView;

  public final BetterTextView titleTextView;

  private PdfViewBinding(ConstraintLayout rootView, View button,
      FrameLayout buttonsContainer, AppCompatImageButton deletePdfButton,
      AppCompatImageButton downloadPdfButton,
      ProgressBar downloadPdfProgressBar, AppCompatImageView pdfErrorImageView,
      ProgressBar pdfImageActivityIndicator, AppCompatImageView pdfImageView,
      MaterialTextView pdfTypeTextView, ConstraintLayout pdfViewContainer,
      MaterialTextView sizeTextView, BetterTextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.buttonsContainer = buttonsContainer;
    this.deletePdfButton = deletePdfButton;
    this.downloadPdfButton = downloadPdfButton;
    this.downloadPdfProgressBar = downloadPdfProgressBar;
    this.pdfErrorImageView = pdfErrorImageView;
    this.pdfImageActivityIndicator = pdfImageActivityIndicator;
    this.pdfImageView = pdfImageView;
    this.pdfTypeTextView = pdfTypeTextView;
    this.pdfViewContainer = pdfViewContainer;
    this.sizeTextView = sizeTextView;
    this.titleTextView = titleTextView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PdfViewBinding inflate(LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is not attached; the
    // two-argument path must never set attachToParent.
    return inflate(inflater, null, false);
  }

  public static PdfViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater uses parent only to build layout params and
    // returns the layout's own root. Passing true would return parent instead, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.pdf_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PdfViewBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so after any break it names exactly the view that
    // was absent.
    int id;
    // Any missing view breaks out of this labeled block to the exception at its end; falling
    // through to the return means every lookup succeeded. Lookups run in field order, so if both
    // button and titleTextView are absent, the message names button.
    missingId: {
      id = R.id.button;
      // The typed assignment casts the found view, so a view of the wrong class fails with
      // ClassCastException rather than with the missing-ID message.
      View button = ViewBindings.findChildViewById(rootView, R.id.button);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, R.id.buttonsContainer);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.deletePdfButton;
      AppCompatImageButton deletePdfButton = ViewBindings.findChildViewById(rootView, R.id.deletePdfButton);
      if (deletePdfButton == null) {
        break missingId;
      }

      id = R.id.downloadPdfButton;
      AppCompatImageButton downloadPdfButton = ViewBindings.findChildViewById(rootView, R.id.downloadPdfButton);
      if (downloadPdfButton == null) {
        break missingId;
      }

      id = R.id.downloadPdfProgressBar;
      ProgressBar downloadPdfProgressBar = ViewBindings.findChildViewById(rootView, R.id.downloadPdfProgressBar);
      if (downloadPdfProgressBar == null) {
        break missingId;
      }

      id = R.id.pdfErrorImageView;
      AppCompatImageView pdfErrorImageView = ViewBindings.findChildViewById(rootView, R.id.pdfErrorImageView);
      if (pdfErrorImageView == null) {
        break missingId;
      }

      id = R.id.pdfImageActivityIndicator;
      ProgressBar pdfImageActivityIndicator = ViewBindings.findChildViewById(rootView, R.id.pdfImageActivityIndicator);
      if (pdfImageActivityIndicator == null) {
        break missingId;
      }

      id = R.id.pdfImageView;
      AppCompatImageView pdfImageView = ViewBindings.findChildViewById(rootView, R.id.pdfImageView);
      if (pdfImageView == null) {
        break missingId;
      }

      id = R.id.pdfTypeTextView;
      MaterialTextView pdfTypeTextView = ViewBindings.findChildViewById(rootView, R.id.pdfTypeTextView);
      if (pdfTypeTextView == null) {
        break missingId;
      }

      // The root is cast here without a lookup, after nine lookups have already succeeded. A root
      // that is not a ConstraintLayout therefore fails with ClassCastException, not with a
      // missing-ID error.
      ConstraintLayout pdfViewContainer = (ConstraintLayout) rootView;

      id = R.id.sizeTextView;
      MaterialTextView sizeTextView = ViewBindings.findChildViewById(rootView, R.id.sizeTextView);
      if (sizeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      BetterTextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.titleTextView);
      if (titleTextView == null) {
        break missingId;
      }

      return new PdfViewBinding((ConstraintLayout) rootView, button, buttonsContainer,
          deletePdfButton, downloadPdfButton, downloadPdfProgressBar, pdfErrorImageView,
          pdfImageActivityIndicator, pdfImageView, pdfTypeTextView, pdfViewContainer, sizeTextView,
          titleTextView);
    }
    // getResourceName turns the numeric ID into its package:type/name form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
