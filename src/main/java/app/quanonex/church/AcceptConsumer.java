/*
 * Adapts one ClickHandler to both ObjectConsumer and DateSelectionDialog.Listener: any object
 * passed to accept is handed, with that handler, to Application.applyHandler.
 */
package app.quanonex.church;

import consumer.ObjectConsumer;

import handler.ClickHandler;

import dateselection.DateSelectionDialog;

public final class AcceptConsumer implements ObjectConsumer, DateSelectionDialog.Listener {

    public final ClickHandler clickHandler;

    public AcceptConsumer(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override // consumer.ObjectConsumer, dateselection.DateSelectionDialog.Listener
    public final void accept(Object obj) {
        Application.applyHandler(obj, this.clickHandler);
    }
}
