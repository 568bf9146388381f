/*
 * Sends touch events to one of two static handlers by kind and returns the handler's boolean,
 * which Android reads as whether the touch was consumed. Kind 0 goes to
 * LikeSelectorView.showTouchHandler, and anything else goes to PostDetailViewImpl.handleTouch.
 */
package app.quanonex.church.common.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.quanonex.church.post.detail.PostDetailViewImpl;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * Typed as KeyEvent.Callback, which both View and Activity implement, so either kind of target
     * fits this field.
     */
    public final KeyEvent.Callback target;

    public ViewTouchListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return LikeSelectorView.showTouchHandler(((LikeSelectorView) target), view, motionEvent);
            default:
                return PostDetailViewImpl.handleTouch(((PostDetailViewImpl) target), view, motionEvent);
        }
    }
}
