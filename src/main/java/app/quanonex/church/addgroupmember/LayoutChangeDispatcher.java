/*
 * Layout-change listener that forwards each callback, with the new and old bounds unchanged and in
 * the same order, to one of two static handlers chosen by id. Id 0 goes to
 * AddGroupMemberViewImpl.handleLayoutChange, and any other value goes to
 * ViewUtilKt.invokeLayoutChangeAction.
 */
package app.quanonex.church.addgroupmember;

import android.view.View;

import app.quanonex.church.common.extension.android.ViewUtilKt;

import handler.ViewAction;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {

    public final int id;

    /**
     * Must be an AddGroupMemberViewImpl when id is 0 and a ViewAction otherwise, or the cast in
     * onLayoutChange throws.
     */
    public final Object target;

    public LayoutChangeDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int id = this.id;
        Object target = this.target;
        switch (id) {
            case 0:
                AddGroupMemberViewImpl.handleLayoutChange((AddGroupMemberViewImpl) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                ViewUtilKt.invokeLayoutChangeAction((ViewAction) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
