/*
 * An action that is always enabled and, when executed, asks its host to show controls.
 */
package com.lanlevio.adapter.lemon;

public final class ShowControlsAction extends ActionBase {

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void execute(ActionHost host) {
        host.showControls();
    }

}
