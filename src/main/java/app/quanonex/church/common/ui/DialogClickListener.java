/*
 * Turns a click on a dialog item into a call to Dialogs.openMailApp. It passes the item list,
 * package manager and click handler captured at construction, together with the dialog and the
 * clicked index.
 */
package app.quanonex.church.common.ui;

import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.List;

import callback.ClickHandler;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final List items;
    public final PackageManager packageManager;
    public final ClickHandler listener;

    public DialogClickListener(List items, PackageManager packageManager, ClickHandler listener) {
        this.items = items;
        this.packageManager = packageManager;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        // The which index from the dialog is forwarded unchanged, so it is relative to the
        // dialog's own item order.
        Dialogs.openMailApp(items, packageManager, listener, dialogInterface, i2);
    }
}
