/*
 * Binds a search bar layout (a clear button, a close button and a text field inside a
 * ConstraintLayout root) to typed fields. Callers either inflate the layout through one of the
 * inflate overloads or hand an existing view to bind. Both paths end in bind, which looks up each
 * child by id and builds the binding once all are found. If any child is absent, bind throws
 * instead of returning a partly filled object.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;

public final class ViewSearchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same ConstraintLayout that
   * searchViewContainer holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton clearSearchButton;

  @NonNull
  public final AppCompatImageButton closeSearchButton;

  @NonNull
  public final BetterEditText searchEditText;

  /**
   * Not a child lookup: bind stores the root view itself here, so this field and getRoot refer to
   * one object.
   */
  @NonNull
  public final ConstraintLayout searchViewContainer;

  private ViewSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton clearSearchButton,
      @NonNull AppCompatImageButton closeSearchButton, @NonNull BetterEditText searchEditText,
      @NonNull ConstraintLayout searchViewContainer) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.closeSearchButton = closeSearchButton;
    this.searchEditText = searchEditText;
    this.searchViewContainer = searchViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the view is inflated without parent
    // layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and any attaching is done below with addView. A
    // true attachToParent therefore needs a non-null parent, because a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before it checks the result. A break therefore leaves id
    // naming the first view that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.clearSearchButton;
      AppCompatImageButton clearSearchButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.closeSearchButton;
      AppCompatImageButton closeSearchButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeSearchButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      BetterEditText searchEditText = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      ConstraintLayout searchViewContainer = (ConstraintLayout) rootView;

      return new ViewSearchBinding((ConstraintLayout) rootView, clearSearchButton, closeSearchButton,
          searchEditText, searchViewContainer);
    }
    // For example, if only closeSearchButton is absent, id still holds R.id.closeSearchButton
    // here, and the message ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
