/*
 * Holds typed references to the view_welcome layout's ConstraintLayout root and fourteen views
 * found under it by id. Both inflate overloads build the layout and hand its root to bind. bind
 * looks the views up in a fixed order and stops at the first one missing, throwing with that
 * view's resource name. A binding is built only after all fourteen lookups succeed, so every field
 * of a returned instance is non-null and belongs to the same view tree. The fields are final and
 * set once in the private constructor.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView welcomeChurchImageView;

  /**
   * Declared as MaterialTextView, so bind's cast throws ClassCastException if the layout puts a
   * plain TextView under this id.
   */
  @NonNull
  public final MaterialTextView welcomeChurchMadeWithLoveTextView;

  /**
   * Declared as MaterialButton, so the view under this id must be a MaterialButton or a subclass,
   * or bind's cast fails.
   */
  @NonNull
  public final MaterialButton welcomeContinueButton;

  @NonNull
  public final AppCompatImageView welcomeQuanoNexLogoImageView;

  /**
   * A nested ConstraintLayout found under the root by id. It is a separate object from rootView.
   */
  @NonNull
  public final ConstraintLayout welcomeQuanoNexLogoView;

  @NonNull
  public final AppCompatImageView welcomeQuanoNexTextImageView;

  @NonNull
  public final AppCompatImageView welcomeMadeWithLoveImageView;

  /**
   * Typed as a plain TextView, unlike welcomeChurchMadeWithLoveTextView, so bind's cast accepts
   * any TextView subclass here.
   */
  @NonNull
  public final TextView welcomeTermsAndConditionsTextView;

  @NonNull
  public final AppCompatImageView welcomeWaveBottomDarkImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveBottomLightImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveBottomMiddleImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveTopDarkImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveTopLightImageView;

  @NonNull
  public final AppCompatImageView welcomeWaveTopMiddleImageView;

  /**
   * Private, so instances come only from bind. bind passes each argument only after its lookup
   * returned non-null.
   */
  private ViewWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView welcomeChurchImageView,
      @NonNull MaterialTextView welcomeChurchMadeWithLoveTextView,
      @NonNull MaterialButton welcomeContinueButton,
      @NonNull AppCompatImageView welcomeQuanoNexLogoImageView,
      @NonNull ConstraintLayout welcomeQuanoNexLogoView,
      @NonNull AppCompatImageView welcomeQuanoNexTextImageView,
      @NonNull AppCompatImageView welcomeMadeWithLoveImageView,
      @NonNull TextView welcomeTermsAndConditionsTextView,
      @NonNull AppCompatImageView welcomeWaveBottomDarkImageView,
      @NonNull AppCompatImageView welcomeWaveBottomLightImageView,
      @NonNull AppCompatImageView welcomeWaveBottomMiddleImageView,
      @NonNull AppCompatImageView welcomeWaveTopDarkImageView,
      @NonNull AppCompatImageView welcomeWaveTopLightImageView,
      @NonNull AppCompatImageView welcomeWaveTopMiddleImageView) {
    this.rootView = rootView;
    this.welcomeChurchImageView = welcomeChurchImageView;
    this.welcomeChurchMadeWithLoveTextView = welcomeChurchMadeWithLoveTextView;
    this.welcomeContinueButton = welcomeContinueButton;
    this.welcomeQuanoNexLogoImageView = welcomeQuanoNexLogoImageView;
    this.welcomeQuanoNexLogoView = welcomeQuanoNexLogoView;
    this.welcomeQuanoNexTextImageView = welcomeQuanoNexTextImageView;
    this.welcomeMadeWithLoveImageView = welcomeMadeWithLoveImageView;
    this.welcomeTermsAndConditionsTextView = welcomeTermsAndConditionsTextView;
    this.welcomeWaveBottomDarkImageView = welcomeWaveBottomDarkImageView;
    this.welcomeWaveBottomLightImageView = welcomeWaveBottomLightImageView;
    this.welcomeWaveBottomMiddleImageView = welcomeWaveBottomMiddleImageView;
    this.welcomeWaveTopDarkImageView = welcomeWaveTopDarkImageView;
    this.welcomeWaveTopLightImageView = welcomeWaveTopLightImageView;
    this.welcomeWaveTopMiddleImageView = welcomeWaveTopMiddleImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches under rootView for each id in declaration order, and the first null lookup ends the
   * search. For example, if the layout lacks welcomeContinueButton, the first two lookups succeed
   * and id still holds R.id.welcomeContinueButton when break runs. The exception then names that
   * resource, and the remaining eleven lookups are never made.
   */
  @NonNull
  public static ViewWelcomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.welcomeChurchImageView;
      AppCompatImageView welcomeChurchImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeChurchImageView == null) {
        break missingId;
      }

      id = R.id.welcomeChurchMadeWithLoveTextView;
      MaterialTextView welcomeChurchMadeWithLoveTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeChurchMadeWithLoveTextView == null) {
        break missingId;
      }

      id = R.id.welcomeContinueButton;
      MaterialButton welcomeContinueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (welcomeContinueButton == null) {
        break missingId;
      }

      id = R.id.welcomeQuanoNexLogoImageView;
      AppCompatImageView welcomeQuanoNexLogoImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeQuanoNexLogoImageView == null) {
        break missingId;
      }

      id = R.id.welcomeQuanoNexLogoView;
      ConstraintLayout welcomeQuanoNexLogoView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (welcomeQuanoNexLogoView == null) {
        break missingId;
      }

      id = R.id.welcomeQuanoNexTextImageView;
      AppCompatImageView welcomeQuanoNexTextImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeQuanoNexTextImageView == null) {
        break missingId;
      }

      id = R.id.welcomeMadeWithLoveImageView;
      AppCompatImageView welcomeMadeWithLoveImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeMadeWithLoveImageView == null) {
        break missingId;
      }

      id = R.id.welcomeTermsAndConditionsTextView;
      TextView welcomeTermsAndConditionsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeTermsAndConditionsTextView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveBottomDarkImageView;
      AppCompatImageView welcomeWaveBottomDarkImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveBottomDarkImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveBottomLightImageView;
      AppCompatImageView welcomeWaveBottomLightImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveBottomLightImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveBottomMiddleImageView;
      AppCompatImageView welcomeWaveBottomMiddleImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveBottomMiddleImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveTopDarkImageView;
      AppCompatImageView welcomeWaveTopDarkImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveTopDarkImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveTopLightImageView;
      AppCompatImageView welcomeWaveTopLightImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveTopLightImageView == null) {
        break missingId;
      }

      id = R.id.welcomeWaveTopMiddleImageView;
      AppCompatImageView welcomeWaveTopMiddleImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeWaveTopMiddleImageView == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The argument order must match the
      // constructor's parameters. Many of them share the AppCompatImageView type, so a swap would
      // still compile but put views in the wrong fields.
      return new ViewWelcomeBinding((ConstraintLayout) rootView, welcomeChurchImageView,
          welcomeChurchMadeWithLoveTextView, welcomeContinueButton,
          welcomeQuanoNexLogoImageView, welcomeQuanoNexLogoView,
          welcomeQuanoNexTextImageView, welcomeMadeWithLoveImageView,
          welcomeTermsAndConditionsTextView, welcomeWaveBottomDarkImageView,
          welcomeWaveBottomLightImageView, welcomeWaveBottomMiddleImageView,
          welcomeWaveTopDarkImageView, welcomeWaveTopLightImageView,
          welcomeWaveTopMiddleImageView);
    }
    // Reached only through a break, so id is the last id assigned, the one whose lookup returned
    // null. getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that inflate returns the layout's own root for bind. Passing
    // parent still lets it supply the root's layout params.
    View root = inflater.inflate(R.layout.view_welcome, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
