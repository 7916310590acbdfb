/*
 * Adapts a state listener to a result listener: each state change is passed to resultCallback as a
 * MessageResult holding that state and an empty message, so resultCallback must not be null.
 */
package com.lanlevio.adapter.lemon;

public final class StateChangeForwarder2 implements BindStateListener {

    public final com.lanlevio.adapter.lemon.StateProvider stateSource;

    public final CloudResultListener resultCallback;

    public StateChangeForwarder2(com.lanlevio.adapter.lemon.StateProvider stateSource, CloudResultListener resultCallback) {
        this.stateSource = stateSource;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onStateChanged(int state) {
        resultCallback.onResult(new MessageResult(state, ""));
    }
}
