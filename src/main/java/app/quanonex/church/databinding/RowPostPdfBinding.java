/*
 * Gives typed access to the views of the row_post_pdf layout, so a caller can reach the creator
 * header, message text, PDF view, concept view, toolbar and button without looking each one up.
 * Both inflate overloads build the layout and pass its root to bind. bind finds each of the six
 * required children by ID in a fixed order and stops at the first one that is absent, throwing an
 * exception that names it. The root ConstraintLayout is returned by getRoot and is also the object
 * held in postContainer.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.post.PostConceptView;
import app.quanonex.church.post.PostCreatorView;
import app.quanonex.church.post.PostToolbarView;

public final class RowPostPdfBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of searching
   * for a child with this ID.
   */
  @NonNull
  public final ConstraintLayout postContainer;

  @NonNull
  public final View rowPostButton;

  @NonNull
  public final PostConceptView rowPostConceptView;

  @NonNull
  public final PostCreatorView rowPostCreatorView;

  @NonNull
  public final BetterTextView rowPostMessageTextView;

  @NonNull
  public final PdfView rowPostPdfView;

  @NonNull
  public final PostToolbarView rowPostToolbarView;

  private RowPostPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postContainer, @NonNull View rowPostButton,
      @NonNull PostConceptView rowPostConceptView, @NonNull PostCreatorView rowPostCreatorView,
      @NonNull BetterTextView rowPostMessageTextView, @NonNull PdfView rowPostPdfView,
      @NonNull PostToolbarView rowPostToolbarView) {
    this.rootView = rootView;
    this.postContainer = postContainer;
    this.rowPostButton = rowPostButton;
    this.rowPostConceptView = rowPostConceptView;
    this.rowPostCreatorView = rowPostCreatorView;
    this.rowPostMessageTextView = rowPostMessageTextView;
    this.rowPostPdfView = rowPostPdfView;
    this.rowPostToolbarView = rowPostToolbarView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout_ attributes on the XML root are not resolved against any
    // container; use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root and not parent, while a
    // non-null parent still supplies layout params; attaching, if wanted, happens just below.
    View root = inflater.inflate(R.layout.row_post_pdf, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostPdfBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves it holding the ID
    // that was not found.
    missingId: {
      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      ConstraintLayout postContainer = (ConstraintLayout) rootView;

      id = R.id.rowPostButton;
      // ViewBindings.findChildViewById searches the root's descendants, not the root view itself.
      View rowPostButton = ViewBindings.findChildViewById(rootView, R.id.rowPostButton);
      if (rowPostButton == null) {
        break missingId;
      }

      id = R.id.rowPostConceptView;
      PostConceptView rowPostConceptView = (PostConceptView) ViewBindings.findChildViewById(rootView, R.id.rowPostConceptView);
      if (rowPostConceptView == null) {
        break missingId;
      }

      id = R.id.rowPostCreatorView;
      PostCreatorView rowPostCreatorView = (PostCreatorView) ViewBindings.findChildViewById(rootView, R.id.rowPostCreatorView);
      if (rowPostCreatorView == null) {
        break missingId;
      }

      id = R.id.rowPostMessageTextView;
      BetterTextView rowPostMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, R.id.rowPostMessageTextView);
      if (rowPostMessageTextView == null) {
        break missingId;
      }

      id = R.id.rowPostPdfView;
      PdfView rowPostPdfView = (PdfView) ViewBindings.findChildViewById(rootView, R.id.rowPostPdfView);
      if (rowPostPdfView == null) {
        break missingId;
      }

      id = R.id.rowPostToolbarView;
      PostToolbarView rowPostToolbarView = (PostToolbarView) ViewBindings.findChildViewById(rootView, R.id.rowPostToolbarView);
      if (rowPostToolbarView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new RowPostPdfBinding((ConstraintLayout) rootView, postContainer, rowPostButton,
          rowPostConceptView, rowPostCreatorView, rowPostMessageTextView, rowPostPdfView,
          rowPostToolbarView);
    }
    // For example, if rowPostPdfView is missing, the four checks before it pass, id holds
    // R.id.rowPostPdfView, and the message ends with that ID's full resource name; getResourceName
    // throws Resources.NotFoundException instead if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
