/*
 * Wraps the page_fullscreen_media_view layout, which holds a zoomable image view and a player
 * view, behind typed fields. The inflate overloads inflate the layout and call bind. bind takes
 * the root as the content container, looks up the two media views by id and builds the binding. If
 * either view is absent it throws with the resource name of the missing id.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ortiz.touchview.TouchImageView;

public final class PageFullscreenMediaViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, so content and getRoot() return one instance.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TouchImageView fullscreenPageImageView;

  @NonNull
  public final PlayerView fullscreenPagePlayerView;

  private PageFullscreenMediaViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TouchImageView fullscreenPageImageView,
      @NonNull PlayerView fullscreenPagePlayerView) {
    this.rootView = rootView;
    this.content = content;
    this.fullscreenPageImageView = fullscreenPageImageView;
    this.fullscreenPagePlayerView = fullscreenPagePlayerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageFullscreenMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageFullscreenMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind receives the layout's own root; attaching
    // happens through addView only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.page_fullscreen_media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageFullscreenMediaViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because content is the root itself; a root that is not a
      // ConstraintLayout throws ClassCastException here, before any id is assigned.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // From here id holds the view currently being sought, so a break leaves the id of the first
      // missing view for the message below.
      id = R.id.fullscreenPageImageView;
      TouchImageView fullscreenPageImageView = (TouchImageView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPageImageView == null) {
        break missingId;
      }

      id = R.id.fullscreenPagePlayerView;
      PlayerView fullscreenPagePlayerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPagePlayerView == null) {
        break missingId;
      }

      return new PageFullscreenMediaViewBinding((ConstraintLayout) rootView, content,
          fullscreenPageImageView, fullscreenPagePlayerView);
    }
    // Reached only through a break, so id is always set here; getResourceName gives the
    // package:type/entry form of it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
