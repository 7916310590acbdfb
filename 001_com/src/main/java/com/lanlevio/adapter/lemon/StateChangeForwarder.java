/*
 * Adapts a StateChangeListener to a ResultCallback by wrapping each reported state int in a new
 * StateResult. The callback must be non-null, or onStateChanged throws.
 */
package com.lanlevio.adapter.lemon;

public final class StateChangeForwarder implements StateChangeListener {

    public final ViewStateTracker tracker;

    /** outer callback receiving int state. */
    public final ResultCallback callback;

    public StateChangeForwarder(ViewStateTracker tracker, ResultCallback callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(int state) {
        callback.onResult(new StateResult(state));
    }
}
