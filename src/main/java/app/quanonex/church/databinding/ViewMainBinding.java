/*
 * Wraps an inflated R.layout.view_main tree. inflate creates the tree, bind finds the bottom
 * navigation container, the navigation view and the content frame by id, and the private
 * constructor stores them with the root. contentCoordinator is not looked up like the other views;
 * it is the root itself, so it and getRoot return the same object.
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
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binds the views of R.layout.view_main by id; every field is filled once in the constructor.
 */
public final class ViewMainBinding implements ViewBinding {
  /**
   * Same object as contentCoordinator; both come from casting the root in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomNavigationContainer;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout contentCoordinator;

  private ViewMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomNavigationContainer,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull FrameLayout content,
      @NonNull CoordinatorLayout contentCoordinator) {
    this.rootView = rootView;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.bottomNavigationView = bottomNavigationView;
    this.content = content;
    this.contentCoordinator = contentCoordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes from XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.view_main, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Three id lookups can fail; a root that is not a CoordinatorLayout fails the casts with
   * ClassCastException instead.
   */
  @NonNull
  public static ViewMainBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup reports that view.
    int id;
    missingId: {
      id = R.id.bottomNavigationContainer;
      FrameLayout bottomNavigationContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root itself is the contentCoordinator, so no lookup is done.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // Passes rootView twice, once as the root and once as contentCoordinator.
      return new ViewMainBinding((CoordinatorLayout) rootView, bottomNavigationContainer, bottomNavigationView, content, contentCoordinator);
    }
    // Only a break from the block above reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
