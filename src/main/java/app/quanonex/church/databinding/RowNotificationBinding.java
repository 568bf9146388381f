/*
 * Holds the views of the row_notification layout: a badge card with its image and text, a like
 * icon, date and message labels, and an image inside a container. inflate builds the tree and
 * hands it to bind. bind finds each child by ID in a fixed order and stops at the first absent
 * one. notificationRow is not looked up; it is the root itself, so it and getRoot always return
 * the same ConstraintLayout. A holder is only created once every lookup has succeeded.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class RowNotificationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView notificationCenterRowBadgeImageView;

  @NonNull
  public final MaterialTextView notificationCenterRowBadgeTextView;

  @NonNull
  public final MaterialCardView notificationCenterRowBadgeView;

  @NonNull
  public final AppCompatImageView notificationCenterRowLikeImageView;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for a child, so the
   * two references always agree.
   */
  @NonNull
  public final ConstraintLayout notificationRow;

  @NonNull
  public final MaterialTextView notificationRowDateTimeTextView;

  @NonNull
  public final FrameLayout notificationRowImageContainer;

  @NonNull
  public final AppCompatImageView notificationRowImageView;

  @NonNull
  public final MaterialTextView notificationRowMessageTextView;

  /**
   * Private so that only bind, after every child was found, can create a holder; the arguments are
   * stored unchanged.
   */
  private RowNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView notificationCenterRowBadgeImageView,
      @NonNull MaterialTextView notificationCenterRowBadgeTextView,
      @NonNull MaterialCardView notificationCenterRowBadgeView,
      @NonNull AppCompatImageView notificationCenterRowLikeImageView,
      @NonNull ConstraintLayout notificationRow,
      @NonNull MaterialTextView notificationRowDateTimeTextView,
      @NonNull FrameLayout notificationRowImageContainer,
      @NonNull AppCompatImageView notificationRowImageView,
      @NonNull MaterialTextView notificationRowMessageTextView) {
    this.rootView = rootView;
    this.notificationCenterRowBadgeImageView = notificationCenterRowBadgeImageView;
    this.notificationCenterRowBadgeTextView = notificationCenterRowBadgeTextView;
    this.notificationCenterRowBadgeView = notificationCenterRowBadgeView;
    this.notificationCenterRowLikeImageView = notificationCenterRowLikeImageView;
    this.notificationRow = notificationRow;
    this.notificationRowDateTimeTextView = notificationRowDateTimeTextView;
    this.notificationRowImageContainer = notificationRowImageContainer;
    this.notificationRowImageView = notificationRowImageView;
    this.notificationRowMessageTextView = notificationRowMessageTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so parent only affects layout params. Attaching is done
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotificationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below with its ID.
    int id;
    // When several views are missing, the first in this order is reported: the badge image, badge
    // text, badge card and like icon come before the date, container, image and message views.
    missingId: {
      id = R.id.notificationCenterRowBadgeImageView;
      AppCompatImageView notificationCenterRowBadgeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterRowBadgeImageView == null) {
        break missingId;
      }

      id = R.id.notificationCenterRowBadgeTextView;
      MaterialTextView notificationCenterRowBadgeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterRowBadgeTextView == null) {
        break missingId;
      }

      id = R.id.notificationCenterRowBadgeView;
      // If a view with this ID exists but is not a MaterialCardView, the cast throws
      // ClassCastException instead of taking the break.
      MaterialCardView notificationCenterRowBadgeView = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterRowBadgeView == null) {
        break missingId;
      }

      id = R.id.notificationCenterRowLikeImageView;
      AppCompatImageView notificationCenterRowLikeImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterRowLikeImageView == null) {
        break missingId;
      }

      // No lookup or null check here. The root serves as notificationRow, and the cast throws
      // ClassCastException before any later lookup if the root is not a ConstraintLayout.
      ConstraintLayout notificationRow = (ConstraintLayout) rootView;

      id = R.id.notificationRowDateTimeTextView;
      MaterialTextView notificationRowDateTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationRowDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.notificationRowImageContainer;
      FrameLayout notificationRowImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationRowImageContainer == null) {
        break missingId;
      }

      id = R.id.notificationRowImageView;
      AppCompatImageView notificationRowImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationRowImageView == null) {
        break missingId;
      }

      id = R.id.notificationRowMessageTextView;
      MaterialTextView notificationRowMessageTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationRowMessageTextView == null) {
        break missingId;
      }

      // rootView fills two slots, once as the root and once as notificationRow, alongside the
      // eight children that were found.
      return new RowNotificationBinding((ConstraintLayout) rootView,
          notificationCenterRowBadgeImageView, notificationCenterRowBadgeTextView,
          notificationCenterRowBadgeView, notificationCenterRowLikeImageView, notificationRow,
          notificationRowDateTimeTextView, notificationRowImageContainer, notificationRowImageView,
          notificationRowMessageTextView);
    }
    // Runs only after a break. By then id holds the ID of the view that was not found, and
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
