/*
 * Serves two focus-change uses through one type code. Code 0 forwards the event to
 * BetterEditText.handleFocusChange, and any other value refreshes a TextFieldPresenter's icon.
 */
package app.quanonex.church.common.ui;

import android.view.View;

import textfield.TextFieldPresenter;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    public FocusChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (type) {
            case 0:
                BetterEditText.handleFocusChange((BetterEditText) target, view, z);
                return;
            default:
                TextFieldPresenter textFieldPresenter = (TextFieldPresenter) target;
                // The focus flag and view are ignored. Visibility comes from the presenter's
                // shouldShowIcon, so gaining and losing focus take the same path.
                textFieldPresenter.updateIcon(textFieldPresenter.shouldShowIcon());
                return;

        }
    }
}
