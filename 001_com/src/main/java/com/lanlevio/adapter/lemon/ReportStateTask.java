/*
 * Runnable that, when run, reads the current state from AppComponents' state provider and passes
 * it to the listener's onStateChanged, if a listener was supplied.
 */
package com.lanlevio.adapter.lemon;

public final class ReportStateTask implements Runnable {

    public final PushMessageDispatcher dispatcher;

    public final BindStateListener listener;

    @Override
    public final void run() {
        int state = AppComponents.getInstance().getStateProvider().getState();
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }

    public ReportStateTask(PushMessageDispatcher dispatcher, BindStateListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }
}
