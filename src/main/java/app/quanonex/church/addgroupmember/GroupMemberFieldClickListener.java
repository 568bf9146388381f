/*
 * Click listener that passes a fixed ClickHandler and the clicked view to one of two static
 * methods picked by id: 0 calls GroupMemberRowViewHolder.onRemoveClick, and any other value calls
 * TextField.invokeImageClickListener.
 */
package app.quanonex.church.addgroupmember;

import android.view.View;

import app.quanonex.church.common.ui.TextField;

import handler.ClickHandler;

public final class GroupMemberFieldClickListener implements View.OnClickListener {

    public final int id;

    public final ClickHandler clickHandler;

    /**
     * Takes the handler first and the id second, the reverse of the (id, target) order used by the
     * other dispatchers.
     */
    public GroupMemberFieldClickListener(ClickHandler clickHandler, int id) {
        this.id = id;
        this.clickHandler = clickHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.id;
        ClickHandler clickHandler = this.clickHandler;
        switch (id) {
            case 0:
                GroupMemberRowViewHolder.onRemoveClick(clickHandler, view);
                return;
            default:
                TextField.invokeImageClickListener(clickHandler, view);
                return;
        }
    }
}
