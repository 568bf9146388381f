/*
 * Drives per-frame animation updates for three kinds of widget from one listener class. A type
 * code chosen at construction decides whether each frame advances a progress bar, scales a text
 * field's icon or fades an icon's alpha. The target is stored as Object and cast on every frame,
 * so type and target must match or the first frame throws ClassCastException.
 */
package app.quanonex.church.common.extension.widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;

import textfield.AlphaAnimationPresenter;
import textfield.TextFieldPresenter;

public final class WidgetAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch: 0 expects a ProgressBar target, 1 a TextFieldPresenter, and any other
     * value an AlphaAnimationPresenter.
     */
    public final int type;

    public final Object target;

    public WidgetAnimationUpdateListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                ProgressBarUtilKt.applyProgressUpdate(
                        (ProgressBar) this.target,
                        valueAnimator);
                return;
            case 1:
                TextFieldPresenter textFieldPresenter = (TextFieldPresenter) this.target;
                // getClass throws NullPointerException here if the presenter is null, before any
                // view is touched.
                textFieldPresenter.getClass();
                // The animated value must be a Float, as from ValueAnimator.ofFloat. Both axes get
                // the same value, so 0.5 shrinks the icon evenly to half size.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = textFieldPresenter.iconView;
                view.setScaleX(floatValue);
                view.setScaleY(floatValue);
                return;
            default:
                AlphaAnimationPresenter alphaAnimationPresenter = (AlphaAnimationPresenter) this.target;
                alphaAnimationPresenter.getClass();
                alphaAnimationPresenter.iconView.setAlpha(
                        ((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
