/*
 * Sends clicks on the account screen to the change-password or sign-out handler on
 * MyAccountViewImpl, picked by the final index set at construction. The handler is passed the
 * screen and the clicked view.
 */
package app.quanonex.church.myaccount;

import android.view.View;

public final class MyAccountClickListener implements View.OnClickListener {
    public final int index;
    public final MyAccountViewImpl target;

    public MyAccountClickListener(MyAccountViewImpl target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                MyAccountViewImpl.onChangePasswordItemClicked(this.target, view);
                return;
            // Any index except 0 triggers the sign-out handler.
            default:
                MyAccountViewImpl.onSignOutItemClicked(this.target, view);
                return;
        }
    }
}
