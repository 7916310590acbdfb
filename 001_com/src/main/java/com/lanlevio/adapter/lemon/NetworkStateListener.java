/*
 * Forwards bind-state changes to the app's shared state handler. State 0 goes to onZeroState and
 * every other value goes to onNonZeroState, each with an empty string.
 */
package com.lanlevio.adapter.lemon;

public final class NetworkStateListener implements BindStateListener {
    public final ErrorReporter2 owner;

    @Override
    public final void onStateChanged(int state) {
		if (0 == state) {
			AppComponents.getInstance().getStateHandler().onZeroState("");
			return;
		}
		AppComponents.getInstance().getStateHandler().onNonZeroState("");
    }

    public NetworkStateListener(ErrorReporter2 instance) {
        owner = instance;
    }
}
