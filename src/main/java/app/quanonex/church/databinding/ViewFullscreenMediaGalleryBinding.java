/*
 * Binds the view_fullscreen_media_gallery layout: inflate creates the tree, and bind finds the
 * status bar frame, toolbar and pager below its root and returns them with the root in an
 * immutable holder. Lookups run in declaration order, and the first id that finds nothing ends
 * bind with a NullPointerException naming it.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterViewPager;

import com.google.android.material.appbar.MaterialToolbar;

public final class ViewFullscreenMediaGalleryBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout statusBarView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final BetterViewPager viewPager;

  private ViewFullscreenMediaGalleryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout statusBarView, @NonNull MaterialToolbar toolbar,
      @NonNull BetterViewPager viewPager) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullscreenMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFullscreenMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind receives the layout's root, not parent; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_fullscreen_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFullscreenMediaGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The root is cast only when the holder is built, so a root that is not a CoordinatorLayout
    // passes all three lookups and then fails with a ClassCastException.
    missingId: {
      id = R.id.statusBarView;
      FrameLayout statusBarView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.statusBarView);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      BetterViewPager viewPager = (BetterViewPager) ViewBindings.findChildViewById(rootView, R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewFullscreenMediaGalleryBinding((CoordinatorLayout) rootView, statusBarView,
          toolbar, viewPager);
    }
    // Reached only through a break. For example, a missing toolbar leaves id at R.id.toolbar after
    // the status bar frame was found, and the message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
