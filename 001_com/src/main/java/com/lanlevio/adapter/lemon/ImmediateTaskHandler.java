package com.lanlevio.adapter.lemon;

/**
 * Always enabled; execution is handed straight to the host.
 */
public final class ImmediateTaskHandler extends ActionBase {

    @Override
    public void execute(ActionHost host) {
        // The host is called directly. Nothing here queues or defers the work.
        host.perform();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
