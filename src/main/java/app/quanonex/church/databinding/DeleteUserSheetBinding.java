/*
 * Holds typed references to the children of the delete_user_sheet layout plus its FrameLayout
 * root. inflate turns the layout resource into views and passes the root to bind. bind looks up
 * each child by id in a fixed order and stops at the first one that is absent, reporting its
 * resource name in a NullPointerException. Every field is final and set once through the private
 * constructor, so a binding that bind returns already holds all six looked-up children.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class DeleteUserSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar deleteUserSheetActivityIndicator;

  @NonNull
  public final MaterialButton deleteUserSheetCancelButton;

  @NonNull
  public final MaterialButton deleteUserSheetDeleteButton;

  @NonNull
  public final MaterialTextView deleteUserSheetDescriptionTextView;

  @NonNull
  public final NestedScrollView deleteUserSheetScrollView;

  @NonNull
  public final MaterialTextView deleteUserSheetTitleTextView;

  /**
   * Not a child lookup: bind assigns the root frame itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final FrameLayout shareSheetContainer;

  private DeleteUserSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar deleteUserSheetActivityIndicator,
      @NonNull MaterialButton deleteUserSheetCancelButton,
      @NonNull MaterialButton deleteUserSheetDeleteButton,
      @NonNull MaterialTextView deleteUserSheetDescriptionTextView,
      @NonNull NestedScrollView deleteUserSheetScrollView,
      @NonNull MaterialTextView deleteUserSheetTitleTextView,
      @NonNull FrameLayout shareSheetContainer) {
    this.rootView = rootView;
    this.deleteUserSheetActivityIndicator = deleteUserSheetActivityIndicator;
    this.deleteUserSheetCancelButton = deleteUserSheetCancelButton;
    this.deleteUserSheetDeleteButton = deleteUserSheetDeleteButton;
    this.deleteUserSheetDescriptionTextView = deleteUserSheetDescriptionTextView;
    this.deleteUserSheetScrollView = deleteUserSheetScrollView;
    this.deleteUserSheetTitleTextView = deleteUserSheetTitleTextView;
    this.shareSheetContainer = shareSheetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteUserSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets default layout parameters and stays detached
    // from any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteUserSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, inflate returns the inflated layout root instead of the parent, which is
    // what bind expects to receive. Attaching, if wanted, happens through addView below.
    View root = inflater.inflate(R.layout.delete_user_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteUserSheetBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with id set to that child's id.
    int id;
    missingId: {
      id = R.id.deleteUserSheetActivityIndicator;
      // Each lookup casts to the declared type, so a view of another class under this id fails
      // with ClassCastException rather than with the missing-view exception.
      ProgressBar deleteUserSheetActivityIndicator =
          (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetActivityIndicator == null) {
        break missingId;
      }

      id = R.id.deleteUserSheetCancelButton;
      MaterialButton deleteUserSheetCancelButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetCancelButton == null) {
        break missingId;
      }

      id = R.id.deleteUserSheetDeleteButton;
      MaterialButton deleteUserSheetDeleteButton =
          (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetDeleteButton == null) {
        break missingId;
      }

      id = R.id.deleteUserSheetDescriptionTextView;
      MaterialTextView deleteUserSheetDescriptionTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.deleteUserSheetScrollView;
      NestedScrollView deleteUserSheetScrollView =
          (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetScrollView == null) {
        break missingId;
      }

      id = R.id.deleteUserSheetTitleTextView;
      MaterialTextView deleteUserSheetTitleTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetTitleTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this cast and the one passed as rootView rely on the same
      // assumption.
      FrameLayout shareSheetContainer = (FrameLayout) rootView;

      return new DeleteUserSheetBinding((FrameLayout) rootView,
          deleteUserSheetActivityIndicator, deleteUserSheetCancelButton,
          deleteUserSheetDeleteButton, deleteUserSheetDescriptionTextView,
          deleteUserSheetScrollView, deleteUserSheetTitleTextView, shareSheetContainer);
    }
    // Reached only through a break. For example, if the cancel button is absent, id still holds
    // R.id.deleteUserSheetCancelButton, and the delete button and the later children are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
