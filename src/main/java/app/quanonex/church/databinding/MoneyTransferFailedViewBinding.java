/*
 * Binds the money_transfer_failed_view layout. inflate builds the tree and bind looks up four
 * views by id, including a ConstraintLayout container that is a child, not the root. The binding
 * is built only after all four are found; otherwise bind throws a NullPointerException naming the
 * first id that is missing.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class MoneyTransferFailedViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id below the root, so unlike rootView it can be missing and trigger the error path.
   */
  @NonNull
  public final ConstraintLayout moneyTransferFailedContainer;

  @NonNull
  public final MaterialTextView moneyTransferFailedDescriptionTextView;

  @NonNull
  public final AppCompatImageView moneyTransferFailedImageView;

  @NonNull
  public final MaterialTextView moneyTransferFailedTitleTextView;

  private MoneyTransferFailedViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout moneyTransferFailedContainer,
      @NonNull MaterialTextView moneyTransferFailedDescriptionTextView,
      @NonNull AppCompatImageView moneyTransferFailedImageView,
      @NonNull MaterialTextView moneyTransferFailedTitleTextView) {
    this.rootView = rootView;
    this.moneyTransferFailedContainer = moneyTransferFailedContainer;
    this.moneyTransferFailedDescriptionTextView = moneyTransferFailedDescriptionTextView;
    this.moneyTransferFailedImageView = moneyTransferFailedImageView;
    this.moneyTransferFailedTitleTextView = moneyTransferFailedTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyTransferFailedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyTransferFailedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts; attaching,
    // if requested, happens next.
    View root = inflater.inflate(R.layout.money_transfer_failed_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyTransferFailedViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break lands after this block at the throw, with id holding the last id assigned before
    // the failed lookup.
    missingId: {
      id = R.id.moneyTransferFailedContainer;
      // The lookup searches beneath the root rather than the root itself, so this container must
      // be nested inside the layout root.
      ConstraintLayout moneyTransferFailedContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.moneyTransferFailedContainer);
      if (moneyTransferFailedContainer == null) {
        break missingId;
      }

      id = R.id.moneyTransferFailedDescriptionTextView;
      MaterialTextView moneyTransferFailedDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.moneyTransferFailedDescriptionTextView);
      if (moneyTransferFailedDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.moneyTransferFailedImageView;
      AppCompatImageView moneyTransferFailedImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.moneyTransferFailedImageView);
      if (moneyTransferFailedImageView == null) {
        break missingId;
      }

      id = R.id.moneyTransferFailedTitleTextView;
      MaterialTextView moneyTransferFailedTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.moneyTransferFailedTitleTextView);
      if (moneyTransferFailedTitleTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // after every lookup succeeded.
      return new MoneyTransferFailedViewBinding((ConstraintLayout) rootView,
          moneyTransferFailedContainer, moneyTransferFailedDescriptionTextView,
          moneyTransferFailedImageView, moneyTransferFailedTitleTextView);
    }
    // For example, if the title view is missing, the first three lookups pass, id is
    // R.id.moneyTransferFailedTitleTextView, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
