/*
 * Holds typed references to the views of the search screen's layout, so callers reach them without
 * their own lookups. Either inflate overload loads the layout and passes its root to bind. bind
 * looks up nine required children in a fixed order and builds the binding only when every one is
 * found. The first missing view stops the lookups and raises a NullPointerException that names its
 * resource. After the private constructor sets the view references once, the binding holds no
 * other state.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterEditText;
import app.quanonex.church.common.ui.CreateGroupCard;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances come only from bind, because the constructor is private, so every field of a built
 * instance is non-null.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is typed ConstraintLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton clearSearchButton;

  @NonNull
  public final CreateGroupCard createGroupCard;

  /**
   * bind requires this container and recyclerView alike. This class never changes the visibility
   * of either.
   */
  @NonNull
  public final ConstraintLayout noResultsContainer;

  @NonNull
  public final MaterialTextView noResultsDescriptionTextView;

  @NonNull
  public final MaterialTextView noResultsTitleTextView;

  @NonNull
  public final BetterRecyclerView recyclerView;

  @NonNull
  public final BetterEditText searchEditText;

  @NonNull
  public final AppCompatImageView searchImageView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton clearSearchButton, @NonNull CreateGroupCard createGroupCard,
      @NonNull ConstraintLayout noResultsContainer,
      @NonNull MaterialTextView noResultsDescriptionTextView,
      @NonNull MaterialTextView noResultsTitleTextView, @NonNull BetterRecyclerView recyclerView,
      @NonNull BetterEditText searchEditText, @NonNull AppCompatImageView searchImageView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.createGroupCard = createGroupCard;
    this.noResultsContainer = noResultsContainer;
    this.noResultsDescriptionTextView = noResultsDescriptionTextView;
    this.noResultsTitleTextView = noResultsTitleTextView;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.searchImageView = searchImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params for that parent
    // type without attaching it. Attaching happens only in the branch below, which calls addView
    // on parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view that was inflated elsewhere from this layout. The lookups search below
   * rootView, and rootView must be a ConstraintLayout, or the cast in the return throws
   * ClassCastException.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    // A null lookup breaks out of this labelled block, which skips the return and reaches the
    // throw. The label and the String declared after the block share a name, but labels and
    // variables live in separate namespaces.
    missingId: {
      id = R.id.clearSearchButton;
      AppCompatImageButton clearSearchButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.createGroupCard;
      CreateGroupCard createGroupCard = (CreateGroupCard) ViewBindings.findChildViewById(rootView, id);
      if (createGroupCard == null) {
        break missingId;
      }

      id = R.id.noResultsContainer;
      ConstraintLayout noResultsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (noResultsContainer == null) {
        break missingId;
      }

      id = R.id.noResultsDescriptionTextView;
      MaterialTextView noResultsDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.noResultsTitleTextView;
      MaterialTextView noResultsTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsTitleTextView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BetterRecyclerView recyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      BetterEditText searchEditText = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchImageView;
      AppCompatImageView searchImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which is what lets the fields be
      // marked NonNull.
      return new ActivitySearchBinding((ConstraintLayout) rootView, clearSearchButton,
          createGroupCard, noResultsContainer, noResultsDescriptionTextView, noResultsTitleTextView,
          recyclerView, searchEditText, searchImageView, toolbar);
    }
    // getResourceName turns the integer id into its full package:type/entry name. For example, if
    // searchEditText and toolbar are both absent, the break at searchEditText leaves id set to it,
    // so only searchEditText is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
