/*
 * An ActionBase that always reports itself enabled and, when applied, just calls proceed on the
 * host.
 */
package com.lanlevio.adapter.lemon;

public final class AlwaysEnabledAction extends ActionBase {
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void apply(ActionHost host) {
        host.proceed();
    }
}
