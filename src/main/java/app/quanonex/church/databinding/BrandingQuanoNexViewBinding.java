/*
 * Wraps a layout that consists of one MaterialTextView. inflate loads the layout and hands its
 * root to bind. bind only checks for null and casts, with no child lookups, so this binding has no
 * missing-view message.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * The layout is a single MaterialTextView; the root and brandingQuanoNexTextView are the same
 * object.
 */
public final class BrandingQuanoNexViewBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView brandingQuanoNexTextView;

  private BrandingQuanoNexViewBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView brandingQuanoNexTextView) {
    this.rootView = rootView;
    this.brandingQuanoNexTextView = brandingQuanoNexTextView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingQuanoNexViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandingQuanoNexViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so parent must be non-null then.
    View root = inflater.inflate(R.layout.branding_donkey_mobile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandingQuanoNexViewBinding bind(@NonNull View rootView) {
    // A null root fails here, with a NullPointerException named rootView, instead of passing
    // through the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the root is not a MaterialTextView.
    MaterialTextView brandingQuanoNexTextView = (MaterialTextView) rootView;
    return new BrandingQuanoNexViewBinding((MaterialTextView) rootView,
        brandingQuanoNexTextView);
  }
}
