/*
 * Holds typed references to the children of the fundraiser_content_view layout, so callers reach
 * them without repeated id lookups. Both inflate methods build the view tree from that layout and
 * pass it to bind. bind finds each of the five required children by id, casts each to its widget
 * type, and hands them with the root to the private constructor. bind can also wrap a tree
 * inflated elsewhere, as long as its root is a ConstraintLayout and every child is present. All
 * fields are final and set once, so a binding stays tied to the one tree it was built from.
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
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.linkpreview.LinkPreviewView;

public final class FundraiserContentViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, read through getRoot to satisfy the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageAndVideoView fundraiserContentViewImageOrVideoView;

  @NonNull
  public final BetterTextView fundraiserContentViewMessageTextView;

  @NonNull
  public final PdfView fundraiserContentViewPdfView;

  @NonNull
  public final BetterTextView fundraiserContentViewTitleTextView;

  @NonNull
  public final LinkPreviewView fundraiserContentViewWebLinkPreview;

  private FundraiserContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageAndVideoView fundraiserContentViewImageOrVideoView,
      @NonNull BetterTextView fundraiserContentViewMessageTextView,
      @NonNull PdfView fundraiserContentViewPdfView,
      @NonNull BetterTextView fundraiserContentViewTitleTextView,
      @NonNull LinkPreviewView fundraiserContentViewWebLinkPreview) {
    this.rootView = rootView;
    this.fundraiserContentViewImageOrVideoView = fundraiserContentViewImageOrVideoView;
    this.fundraiserContentViewMessageTextView = fundraiserContentViewMessageTextView;
    this.fundraiserContentViewPdfView = fundraiserContentViewPdfView;
    this.fundraiserContentViewTitleTextView = fundraiserContentViewTitleTextView;
    this.fundraiserContentViewWebLinkPreview = fundraiserContentViewWebLinkPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundraiserContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FundraiserContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, so it returns the inflated root rather than parent;
    // a non-null parent still lets it build matching layout params. If attachToParent is true
    // while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fundraiser_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing child throws while the root is already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static FundraiserContentViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just tried;
    // finishing the block means every child was found and the method returns from inside it.
    missingId: {
      id = R.id.fundraiserContentViewImageOrVideoView;
      ImageAndVideoView fundraiserContentViewImageOrVideoView = (ImageAndVideoView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewImageOrVideoView == null) {
        break missingId;
      }

      id = R.id.fundraiserContentViewMessageTextView;
      BetterTextView fundraiserContentViewMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewMessageTextView == null) {
        break missingId;
      }

      id = R.id.fundraiserContentViewPdfView;
      PdfView fundraiserContentViewPdfView = (PdfView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewPdfView == null) {
        break missingId;
      }

      id = R.id.fundraiserContentViewTitleTextView;
      BetterTextView fundraiserContentViewTitleTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewTitleTextView == null) {
        break missingId;
      }

      id = R.id.fundraiserContentViewWebLinkPreview;
      LinkPreviewView fundraiserContentViewWebLinkPreview = (LinkPreviewView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewWebLinkPreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // was found.
      return new FundraiserContentViewBinding((ConstraintLayout) rootView,
          fundraiserContentViewImageOrVideoView, fundraiserContentViewMessageTextView,
          fundraiserContentViewPdfView, fundraiserContentViewTitleTextView,
          fundraiserContentViewWebLinkPreview);
    }
    // Example: if only the PDF view is absent, id holds R.id.fundraiserContentViewPdfView and the
    // message ends with its full resource name, in the form
    // package:id/fundraiserContentViewPdfView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
