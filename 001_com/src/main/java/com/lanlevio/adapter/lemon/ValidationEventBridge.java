/*
 * Adapts an ActionListener to an AdListener2: each received event is passed with the stored
 * listener to ActionHandler.dispatch.
 */
package com.lanlevio.adapter.lemon;

public class ValidationEventBridge implements ActionDispatcher.ActionListener {

    public final AdListener2 delegate;

    public ValidationEventBridge(AdListener2 adListener) {
        this.delegate = adListener;
    }

    @Override
    public void handleEvent(ActionEvent actionEvent) {
        ActionHandler.dispatch(actionEvent, this.delegate);
    }
}
