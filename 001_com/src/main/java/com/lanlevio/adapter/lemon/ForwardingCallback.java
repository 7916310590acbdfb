/*
 * Passes each ActionEvent result to ActionHandler.dispatch together with the stored AdListener2.
 */
package com.lanlevio.adapter.lemon;

public class ForwardingCallback implements ActionDispatcher.ActionListener {
    public final AdListener2 handler;

    public ForwardingCallback(AdListener2 handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(ActionEvent result) {
        ActionHandler.dispatch(result, handler);
    }
}
