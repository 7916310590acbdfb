/*
 * Bridges ActionDispatcher events to an AdListener2 by passing each event, together with the
 * listener given at construction, to ActionHandler.handle.
 */
package com.lanlevio.adapter.lemon;

public class CommandResultListener implements ActionDispatcher.ActionListener {

    public final AdListener2 listener;

    public CommandResultListener(final AdListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(final ActionEvent event) {
        ActionHandler.handle(event, this.listener);
    }
}
